/*
 * A list row for one quiz category. When tapped, it plays the selection sound from the current
 * style and opens PracticeChallengeListActivity with the category stored in the intent, where that
 * activity's readIntent reads it back through QuizCategoryIntents. It always draws with the same
 * text cell layout and exposes the category as its StudyObject.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.activity;

import android.app.Activity;
import android.content.Intent;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntents;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.SyncFlag;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.LayoutCellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyAction;

public class QuizCategoryItem extends StudyAction {
    QuizCategory category;

    public QuizCategoryItem(QuizCategory category, SyncFlag flag) {
        super(flag);
        this.category = category;
    }

    public StudyObject getCategory() {
        return category;
    }

    @Override
    public void start(Activity activity) {
        GR.getInstance().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectStudyObjectResID());
        // The intent is built with the tapping activity as its context, so the challenge list
        // opens on top of that activity.
        activity.startActivity(QuizCategoryIntents.putQuizCategory(new Intent(activity, PracticeChallengeListActivity.class), category));
    }

    @Override
    public CellRenderer<StudyObject> getCellRenderer() {
        return new LayoutCellRenderer(R.layout.qk_study_text_study_object_cell);
    }

    @Override
    public StudyObject getItem() {
        return getCategory();
    }
}
