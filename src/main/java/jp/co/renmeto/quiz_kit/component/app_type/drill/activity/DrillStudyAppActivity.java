package jp.co.renmeto.quiz_kit.component.app_type.drill.activity;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.AppStudyActivity;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;

public class DrillStudyAppActivity extends AppStudyActivity {
  @Override
  protected CellRenderer<StudyObject> createSubjectGroupCellRenderer() {
    // The subject-group cell renderer comes from the current app style, so its look follows the
    // active theme.
    return QuizAppState.getInstance().getStyle().drillSubjectCellViewRenderer();
  }

  @Override
  protected Class<?> getSubjectGroupActivityClass()
  {
    // Tapping a subject cell opens the drill subject-group screen.
    return DrillStudySubjectGroupActivity.class;
  }
}
