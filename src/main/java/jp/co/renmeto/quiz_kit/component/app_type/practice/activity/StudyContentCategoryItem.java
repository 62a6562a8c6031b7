/*
 * A row that opens a quiz category's study content and hands every decision to the category's
 * study content manager: the online-check flag and offline prompt message passed to the base
 * action, the opening itself, and the cell renderer.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.activity;

import android.app.Activity;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.SyncFlag;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyAction;

public class StudyContentCategoryItem extends StudyAction {
    QuizCategory category;

    public StudyContentCategoryItem(QuizCategory category, SyncFlag flag) {
        // The manager is read while the super call is built, so a null category or manager fails
        // here; PracticeChallengeListActivity creates this row only when the manager is not
        // NullStudyContentManager.I.
        super(flag, category.getStudyContentManager().isCheckOnline(), category.getStudyContentManager().offlinePromptMessageResourceID());
        this.category = category;
    }

    public StudyObject getCategory() {
        return category;
    }

    @Override
    public void start(Activity activity) {
        GR.getInstance().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectStudyObjectResID());

        category.getStudyContentManager().openStudyContent(category, activity);
    }

    @Override
    public CellRenderer<StudyObject> getCellRenderer() {
        return category.getStudyContentManager().createChallengeListCellRenderer();
    }

    @Override
    public StudyObject getItem() {
        return getCategory();
    }
}
