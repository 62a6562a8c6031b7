/*
 * Draws subject rows for a trial subject group. The score label is hidden, the play icon is always
 * the test-quiz drawable, and a finished subject shows a passed or failed icon. bindView adapts
 * the generic StudyItem interface to the typed Subject binding of TrialStudyObjectCellAdapter.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.studyitem;

import android.view.View;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

public class TrialSubjectCellStyle extends TrialStudyObjectCellAdapter<Subject> implements CellRenderer<StudyObject> {
    @Override
    public int getPlayIconResId(Subject model) {
        return R.drawable.qk_challenge_list_test_quiz;
    }

    @Override
    public void bindView(View view, StudyItem<StudyObject> item, int position) {
        // Casts item.getItem() to Subject, so only items that wrap a Subject can be bound here;
        // any other StudyObject throws ClassCastException.
        this.bindView(view, (Subject) item.getItem(), position);
    }

    @Override
    public void bindLabel(TextView scoreLabel, Subject model) {
        // Using INVISIBLE rather than GONE keeps the label's space, so the row layout does not
        // shift.
        scoreLabel.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getFinishedIconResId(Subject model) {
        int resID;

        // Reaching the passing mark counts as passed: with a mark of 60, a score of 60 picks the
        // passed icon and a score of 59 picks the failed one.
        if (model.getScore() >= model.getPassingMarkScore()) {
            resID = R.drawable.qk_trial_challenge_list_passed;
        } else {
            resID = R.drawable.qk_trial_challenge_list_failed;
        }

        return resID;
    }
}
