package jp.co.renmeto.quiz_kit.component.app_type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.ApplicationInformation;
import jp.co.renmeto.quiz_kit.model.Model;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.service.AppType;

/**
 * Runs the app's own start-up steps (those of BaseQuizApplication.onCreate) again with another
 * AppType class, as a build with that qk_app_type would.
 */
public final class AppTypeStartup {
    private AppTypeStartup() {
    }

    public static AppType startAs(Class<? extends AppType> type) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        QuizAppState started = QuizAppState.getInstance();
        // The AppType class needs a public no-argument constructor; its failures propagate to the
        // test.
        ApplicationInformation info = new ApplicationInformation(context, BaseQuizApplication.packageInfo, type.newInstance());
        // Keeps the style and ad manager of the app already started; after this, getInstance
        // returns the new state and no longer the one held in started.
        QuizAppState.initialize(info, started.getStyle(), started.getAdManager());
        Model model = new Model(context, info.getID(), Subject.createSubjects(info.getID(), context));
        // The model is handed to the app state before it loads, in the order of the app's own
        // start-up.
        QuizAppState.getInstance().loadModel(context, model);
        model.load(context);
        return info.getAppType();
    }

    public static QuizCategory category(String id) {
        for (QuizCategory category : QuizAppState.getInstance().getModel().getQuizCategories()) {
            if (category.getID().equals(id)) {
                return category;
            }
        }
        throw new IllegalArgumentException(id);
    }

    /** The cell view of the first row of a study screen whose item is of itemClass. */
    public static View cell(Activity screen, Class<?> itemClass) {
        AdapterView<?> cells = screen.findViewById(R.id.qk_study_cells);
        Adapter adapter = cells.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (itemClass.isInstance(adapter.getItem(i))) {
                // A null convert view makes the adapter build a fresh cell.
                return adapter.getView(i, null, cells);
            }
        }
        throw new AssertionError("no " + itemClass.getSimpleName());
    }

    /** Taps the first row of itemClass and returns what it started; the screen is then resumed as on coming back. */
    public static Intent tap(ActivityController<? extends Activity> screen, Class<?> itemClass) {
        cell(screen.get(), itemClass).performClick();
        // The intent is read before pause and resume, so it is the one the tap started.
        Intent started = shadowOf(screen.get()).getNextStartedActivity();
        screen.pause().resume();
        return started;
    }
}
