/*
 * Shows the challenge list for one quiz category. The category arrives through the launching
 * intent, and each row is a StudyItem that starts study content, a survival or arcade run, or the
 * own-records view. readIntent stores the category in a field that buildItems, getStyle and
 * onCreate all dereference, so each of them relies on readIntent having run first.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.feature.KidsModeFeature;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntents;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.service.ArcadeStudyChallenge;
import jp.co.renmeto.quiz_kit.component.challenge.survival.challenge.SurvivalStartAction;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.StudyObjectActivity;
import jp.co.renmeto.quiz_kit.study.action.OwnRecordsStudyAction;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;
import jp.co.renmeto.quiz_kit.study.action.MoreAppsStudyAction;
import jp.co.renmeto.quiz_kit.study.content.builder.NullStudyContentManager;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public class PracticeChallengeListActivity extends StudyObjectActivity {
    /**
     * Set only in readIntent, from the intent extra that a launcher such as QuizCategoryItem
     * writes.
     */
    private QuizCategory category;

    /**
     * Rows are built in a fixed order: more apps (hidden in kids mode), study content, survival,
     * arcade (only if the app type enables it), then the category's survival rankings.
     */
    @Override
    protected List<StudyItem<StudyObject>> buildItems() {
        List<StudyItem<StudyObject>> items = new ArrayList<>();

        if (!KidsModeFeature.isKidsMode()) {
            items.add(new MoreAppsStudyAction(getFlag()));
        }

        // Compared by identity with the shared NullStudyContentManager.I instance, so a category
        // without study content gets no content row.
        if (category.getStudyContentManager() != NullStudyContentManager.I) {
            items.add(new StudyContentCategoryItem(category, getFlag()));
        }

        items.add(new SurvivalStartAction(category.getParams().getSurvival(), getFlag()));

        // Reads the running application's app type, not a category flag;
        // PracticeAppType.arcadeEnabled returns true, so under that type the arcade row is always
        // added.
        if (QuizAppState.getInstance().getApplicationInformation().getAppType().arcadeEnabled()) {
            items.add(new ArcadeStudyChallenge(category.getParams().getArcade(), getFlag()));
        }

        items.add(new OwnRecordsStudyAction(category, this, getFlag()));

        return items;
    }

    @Override
    protected void readIntent() {
        category = QuizCategoryIntents.getQuizCategory(getIntent());
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    protected QKStyle getStyle() {
        return category.getQKStyle();
    }

    @Override
    public boolean isRootActivity() {
        // With exactly one quiz category in the model this screen counts as the root; with zero or
        // two or more it does not.
        return QuizAppState.getInstance().getModel().getQuizCategories().size() == 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(category.getName());

        // Reports the screen under the key quiz_categories together with the category's ID.
        BaseQuizApplication.getInstance().getExternalCollaborator().sendGaTracker("quiz_categories", category.getID());
    }
}
