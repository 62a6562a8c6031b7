/*
 * Application entry point that wires the quiz app together when the process starts. onCreate
 * builds the style, external collaborator, ID service, local notification service and app type by
 * reflection from class names held in string resources. It also sets up sounds, display config and
 * kids mode, creates the QuizAppState singleton with an ad manager, and attaches and loads the
 * Model. It ends by calling the onAppReady hook for subclasses. Other code reaches the services
 * through getInstance, which is assigned before anything else in onCreate.
 */
package jp.co.renmeto.quiz_kit;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;

import jp.co.renmeto.quiz_kit.feature.KidsModeFeature;
import jp.co.renmeto.quiz_kit.ad.AdManager;
import jp.co.renmeto.quiz_kit.ad.InvalidAdManager;
import jp.co.renmeto.quiz_kit.util.QuizUtils;
import jp.co.renmeto.quiz_kit.external_collaboration.ExternalCollaborator;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.ApplicationInformation;
import jp.co.renmeto.quiz_kit.model.Model;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.service.AppType;
import jp.co.renmeto.quiz_kit.service.IDService;
import jp.co.renmeto.quiz_kit.service.LocalNotificationService;
import jp.co.renmeto.quiz_kit.service.PushNotificationProcessService;
import jp.co.renmeto.quiz_kit.style.QuizStyle;

public class BaseQuizApplication extends Application {

    /**
     * Filled in onCreate with meta-data included; null before that.
     */
    public static PackageInfo packageInfo;

    private static BaseQuizApplication instance;

    private PushNotificationProcessService pushNotificationProcessService;
    private LocalNotificationService localNotificationService;
    private ExternalCollaborator externalCollaborator;
    private IDService idService;

    @Override public void onCreate() {
        super.onCreate();

        try {
            // Assigned first so getInstance already returns this object to any code run during the
            // setup below.
            instance = this;

            // QuizStyle
            QuizStyle quizStyle = (QuizStyle)Class.forName(getResources().getString(R.string.qk_style_class_name)).newInstance();

            // 効果音を読み込み
            GR.reset(this, quizStyle.requiredSoundResIDs());

            // packageInfo
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
            // DisplayConfigを初期化
            QuizUtils.DisplayConfig.initFromPackage(getApplicationContext(), packageInfo);

            // 外部連携インスタンス生成
            externalCollaborator = (ExternalCollaborator)Class.forName(getResources().getString(R.string.qk_external_collaborator_class_name)).newInstance();
            // Every reflected class here needs an accessible no-argument constructor for
            // newInstance. A missing class or a failed cast goes to the catch block.
            externalCollaborator.init(getApplicationContext());

            // ID管理サービス初期化
            idService = (IDService)Class.forName(getResources().getString(R.string.qk_id_service_class_name)).newInstance();
            idService.init(this, getApplicationContext());

            // ローカルプッシュ通知管理サービス初期化
            localNotificationService = (LocalNotificationService)Class.forName(getResources().getString(R.string.qk_local_notificatoin_sevice_class_name)).newInstance();
            // Order matters below: QuizAppState.initialize must run before the Model is built,
            // because building it reads the app ID through QuizAppState.getInstance(). loadModel
            // attaches the model before model.load reads its data.
            localNotificationService.init(this, getApplicationContext());

            // キッズモード機能の準備
            KidsModeFeature.init(getApplicationContext());

            // アプリ情報
            ApplicationInformation applicationInformation = new ApplicationInformation(getApplicationContext(), packageInfo,
                    (AppType)Class.forName(getResources().getString(R.string.qk_app_type)).newInstance());

            // 状態に加える
            QuizAppState.initialize(applicationInformation, quizStyle, createAdManager(getApplicationContext()));

            // Model
            Model model = new Model(getApplicationContext(), QuizAppState.getInstance().getApplicationInformation().getID(),
                    Subject.createSubjects(QuizAppState.getInstance().getApplicationInformation().getID(), getApplicationContext()));

            // 状態に加える
            QuizAppState.getInstance().loadModel(getApplicationContext(), model);

            // モデル読み込み
            model.load(getApplicationContext());

            // 読み込み完了
            onAppReady();

        } catch (Exception e) {
            // 初期化に失敗したら意図的にクラッシュさせる
            String nullString = null;
            boolean isEmpty = nullString.isEmpty();
        }
    }

    /**
     * With qk_ad_enabled false, ads are disabled through InvalidAdManager. Otherwise one of two
     * classes is loaded by name, the movie-reward variant when qk_ad_movie_reward_enabled is true.
     * Either class needs a public constructor taking a Context. Reflection exceptions propagate to
     * onCreate's catch.
     */
    private AdManager createAdManager(Context context) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (!context.getResources().getBoolean(R.bool.qk_ad_enabled)) {
            return new InvalidAdManager(context);

        } else {
            Class<?> adManagerClass;
            if (context.getResources().getBoolean(R.bool.qk_ad_movie_reward_enabled)) {
                adManagerClass = Class.forName("jp.co.renmeto.quiz_kit.ad.ADFMovieRewardValidAdManager");
            } else {
                adManagerClass = Class.forName("jp.co.renmeto.quiz_kit.ad.ValidAdManager");
            }
            return (AdManager)adManagerClass.getConstructor(Context.class).newInstance(context);
        }
    }

    /**
     * Subclass hook, empty by default, called last in onCreate once the model has loaded; it is
     * not reached if any setup step threw.
     */
    protected void onAppReady() {
    }

    public static BaseQuizApplication getInstance() {
        return instance;
    }

    /**
     * Not created in onCreate, so the getter returns null until this setter has been called.
     */
    public void setPushNotificationProcessService(PushNotificationProcessService pushNotificationProcessService) {
        this.pushNotificationProcessService = pushNotificationProcessService;
    }

    public ExternalCollaborator getExternalCollaborator() {
        return externalCollaborator;
    }

    public LocalNotificationService getLocalNotificationService() {
        return localNotificationService;
    }

    public PushNotificationProcessService getPushNotificationProcessService() {
        return pushNotificationProcessService;
    }

    /**
     * Overrides without calling super, so nothing runs here.
     */
    @Override
    public void onTerminate() {
    }
}
