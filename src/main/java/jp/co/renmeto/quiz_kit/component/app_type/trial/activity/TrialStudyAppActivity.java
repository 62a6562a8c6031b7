/*
 * Sets up the top level of the trial study screens: subject-group rows are drawn by a
 * TrialButtonCellAdapter and lead to TrialStudySubjectGroupActivity. From there the chain goes on
 * to TrialStudySubjectActivity and then to TrialChallengeListActivity.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.activity;

import android.view.ViewGroup;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.component.app_type.trial.studyitem.TrialButtonCellAdapter;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.AppStudyActivity;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;

public class TrialStudyAppActivity extends AppStudyActivity {
    @Override
    protected CellRenderer<StudyObject> createSubjectGroupCellRenderer() {
        int cellHeight = getResources().getDimensionPixelSize(R.dimen.qk_challenge_list_quiz_cell_container_layout_height); // Height of Cell.
        // The width fills the parent and the height comes from the dimension resource. The
        // background, text size and text color are passed as resource IDs, not as resolved values.
        return new TrialButtonCellAdapter(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight, R.drawable.qk_study_subject_cell_background, R.dimen.qk_study_cell_textSize, R.color.qk_theme_description_text);
    }

    @Override
    protected Class<?> getSubjectGroupActivityClass() {
        return TrialStudySubjectGroupActivity.class;
    }
}
