/*
 * Subject-group screen where each Subject row becomes a SubjectStudyAction given this activity's
 * SyncFlag, so every row shares that one flag.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity;

import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.SubjectGroupStudyActivity;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;
import jp.co.renmeto.quiz_kit.study.action.SubjectStudyAction;

public class DrillStudySubjectGroupActivity extends SubjectGroupStudyActivity
{
  @Override
  public StudyItem<StudyObject> createSubjectItem(Subject object)
  {
    return new SubjectStudyAction(object, getFlag());
  }
}
