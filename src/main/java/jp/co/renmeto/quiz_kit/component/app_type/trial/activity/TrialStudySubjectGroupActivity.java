/*
 * Lists the subjects of a trial subject group: each subject becomes a TrialStudyObjectViewModel
 * that renders through one shared TrialSubjectCellStyle, opens TrialStudySubjectActivity and
 * passes along this activity's flag.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.activity;

import jp.co.renmeto.quiz_kit.component.app_type.trial.studyitem.TrialStudyObjectViewModel;
import jp.co.renmeto.quiz_kit.component.app_type.trial.studyitem.TrialSubjectCellStyle;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.SubjectGroupStudyActivity;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

public class TrialStudySubjectGroupActivity extends SubjectGroupStudyActivity {
    TrialSubjectCellStyle cellStyle = new TrialSubjectCellStyle();

    @Override
    public StudyItem<StudyObject> createSubjectItem(Subject subject) {
        return new TrialStudyObjectViewModel<>(subject, this.cellStyle, TrialStudySubjectActivity.class, getFlag());
    }
}
