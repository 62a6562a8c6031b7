/*
 * Lists a trial subject's quiz categories, each as a TrialStudyObjectViewModel row that opens
 * TrialChallengeListActivity, plus one extra TrialSubjectViewModel row for the subject itself. All
 * category rows share cellAdapter, which setupViews rebuilds from the highest category max score
 * after the base views are set up.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.activity;

import jp.co.renmeto.quiz_kit.component.app_type.trial.studyitem.TrialCategoryCellAdapter;
import jp.co.renmeto.quiz_kit.component.app_type.trial.studyitem.TrialStudyObjectViewModel;
import jp.co.renmeto.quiz_kit.component.app_type.trial.studyitem.TrialSubjectViewModel;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.SubjectStudyActivity;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

public class TrialStudySubjectActivity extends SubjectStudyActivity {
    /**
     * This is a placeholder until setupViews replaces it, so any item created before that point
     * uses this instance.
     */
    TrialCategoryCellAdapter cellAdapter = new TrialCategoryCellAdapter(100);

    @Override
    public StudyItem<StudyObject> createCategoryItem(QuizCategory category) {
        return new TrialStudyObjectViewModel<>(category, this.cellAdapter, TrialChallengeListActivity.class, getFlag());
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // Starting at 0 means a subject with no categories gets an adapter built with 0. With
        // category maxima of 20, 50 and 30, the loop leaves 50.
        int maxScore = 0;

        for (QuizCategory category : getSubject().getQuizCategories()) {
            maxScore = Math.max(maxScore, category.getMaxScore());
        }

        this.cellAdapter = new TrialCategoryCellAdapter(maxScore);
    }

    @Override
    public StudyItem<StudyObject> createExtraItem() {
        return new TrialSubjectViewModel(getSubject(), getFlag());
    }
}
