/*
 * Subject screen of the drill study flow. Each QuizCategory becomes a QuizCategoryStudyAction with
 * this activity's SyncFlag, and the layout resource is taken from the current app style rather
 * than a fixed id.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.SubjectStudyActivity;
import jp.co.renmeto.quiz_kit.study.action.QuizCategoryStudyAction;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

public class DrillStudySubjectActivity extends SubjectStudyActivity {
    @Override
    public StudyItem<StudyObject> createCategoryItem(QuizCategory object) {
        // Category rows here open the category's challenge list.
        return new QuizCategoryStudyAction(object, getFlag());
    }

    @Override
    protected int getLayoutResId()
    {
        return QuizAppState.getInstance().getStyle().drillSubjectLayoutResID();
    }
}
