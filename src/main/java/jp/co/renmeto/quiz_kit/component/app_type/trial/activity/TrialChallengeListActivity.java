/*
 * Supplies the quiz rows for a trial category's challenge list: each quiz becomes a
 * TrialRetryViewModel that shares one TrialQuizCellAdapter and carries this activity's flag.
 * TrialStudySubjectActivity names this class as the destination of its category rows.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.activity;

import jp.co.renmeto.quiz_kit.component.app_type.trial.studyitem.TrialQuizCellAdapter;
import jp.co.renmeto.quiz_kit.component.app_type.trial.studyitem.TrialRetryViewModel;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.QuizCategoryStudyActivity;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

public class TrialChallengeListActivity extends QuizCategoryStudyActivity {
    CellRenderer<Quiz> cellRenderer = new TrialQuizCellAdapter();

    @Override
    public StudyItem<Quiz> createItem(Quiz quiz) {
        return new TrialRetryViewModel(quiz, this.cellRenderer, getFlag());
    }
}
