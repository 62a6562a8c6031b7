/*
 * Process-wide holder for the app information, style, ad manager and model. initialize creates the
 * singleton and registers the app type's banner interstitial view-holder builder with
 * AppKitAdInterstitial. loadModel then attaches the model and loads gallery and affiliated-app
 * data. getInstance returns null until initialize has run, and the model stays null until
 * loadModel.
 */
package jp.co.renmeto.quiz_kit;

import android.content.Context;

import java.io.IOException;

import jp.co.renmeto.app_kit.ad.AppKitAdInterstitial;
import jp.co.renmeto.quiz_kit.feature.AffiliatedApps;
import jp.co.renmeto.quiz_kit.feature.GalleryFeature;
import jp.co.renmeto.quiz_kit.ad.AdManager;
import jp.co.renmeto.quiz_kit.model.ApplicationInformation;
import jp.co.renmeto.quiz_kit.model.Model;
import jp.co.renmeto.quiz_kit.style.QuizStyle;

public class QuizAppState {

    /**
     * Public and static; each initialize call replaces it.
     */
    public static QuizAppState instance;

    Model               model;
    ApplicationInformation applicationInformation;
    QuizStyle           style;
    AdManager           adManager;

    private QuizAppState(ApplicationInformation applicationInformation, QuizStyle style, AdManager adManager) {
        this.applicationInformation = applicationInformation;
        this.style                  = style;
        this.adManager              = adManager;
    }

    public static QuizAppState getInstance() {
        return instance;
    }

    /**
     * Synchronized on the class, which serializes initialize calls; getInstance reads the field
     * without locking.
     */
    public static synchronized void initialize(ApplicationInformation applicationInformation, QuizStyle style, AdManager adManager) {
        instance = new QuizAppState(applicationInformation, style, adManager);

        AppKitAdInterstitial.registerBannerInterstitialViewHolderBuilder(applicationInformation.getAppType().createBannerInterstitialViewHolderBuilder());
    }

    /**
     * The model is stored before the feature data loads, so it stays attached even if
     * GalleryFeature.init or loadAffiliatedApps throws IOException.
     */
    public void loadModel(Context context, Model model) throws IOException {
        this.model = model;

        // ギャラリー機能情報を読み込み
        GalleryFeature.init(context, model.getSubjects());

        // 関連アプリを読み込み
        AffiliatedApps.loadAffiliatedApps(context);
    }

    public Model getModel() {
        return model;
    }

    public QuizStyle getStyle() {
        return style;
    }

    public ApplicationInformation getApplicationInformation() {
        return applicationInformation;
    }

    public AdManager getAdManager() {
        return adManager;
    }
}
