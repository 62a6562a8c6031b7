/*
 * Category study list in which each Quiz row is created as a DrillQuizItem given this activity's
 * SyncFlag.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity;

import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.DrillQuizItem;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.QuizCategoryStudyActivity;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

public class DrillChallengeListActivity extends QuizCategoryStudyActivity {
    @Override
    public StudyItem<Quiz> createItem(Quiz object) {
        return new DrillQuizItem(object, getFlag());
    }
}
