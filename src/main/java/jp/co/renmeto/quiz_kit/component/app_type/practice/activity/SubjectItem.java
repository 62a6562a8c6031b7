/*
 * A list row for one subject. When tapped, it plays the style's selection sound and opens
 * PracticeStudySubjectActivity with the subject placed in the intent through SubjectIntents, where
 * that screen's readIntent reads it back. It draws with a fixed text cell layout and exposes the
 * subject as its StudyObject.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.activity;

import android.app.Activity;
import android.content.Intent;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.intents.SubjectIntents;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.SyncFlag;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.LayoutCellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyAction;

public class SubjectItem extends StudyAction {
    Subject subject;

    public SubjectItem(Subject subject, SyncFlag flag) {
        super(flag);
        this.subject = subject;
    }

    public StudyObject getSubject() {
        return subject;
    }

    @Override
    public void start(Activity activity) {
        GR.getInstance().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectStudyObjectResID());
        activity.startActivity(SubjectIntents.putSubject(new Intent(activity, PracticeStudySubjectActivity.class), subject));
    }

    @Override
    public CellRenderer<StudyObject> getCellRenderer() {
        // A new renderer is created on each call, using the same layout as QuizCategoryItem.
        return new LayoutCellRenderer(R.layout.qk_study_text_study_object_cell);
    }

    @Override
    public StudyObject getItem() {
        return getSubject();
    }
}
