/*
 * Shows the top screen, which lists every subject in the shared model as a SubjectItem that opens
 * that subject's screen, followed by affiliated-app rows. It takes no data from the intent, always
 * counts as the root screen, and sets a fixed title and background image after the base activity's
 * onCreate.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.activity;

import android.os.Bundle;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.StudyObjectActivity;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public class PracticeStudyAppActivity extends StudyObjectActivity {

    @Override
    protected List<StudyItem<StudyObject>> buildItems() {
        // Capacity covers only the subject rows; addAffiliatedAppItems may append more and the
        // list grows as needed.
        List<StudyItem<StudyObject>> items = new ArrayList<>(QuizAppState.getInstance().getModel().getSubjects().size());

        for (Subject subject : QuizAppState.getInstance().getModel().getSubjects()) {
            items.add(new SubjectItem(subject, getFlag()));
        }
        // Called once with false, after the subject rows; PracticeStudySubjectActivity calls it
        // with true before its own rows and with false after them.
        addAffiliatedAppItems(items, QuizAppState.getInstance().getModel(), R.layout.qk_style_image_text_study_object_cell, false);

        return items;
    }

    /**
     * Left empty because the rows come from the application-wide model, not from the intent.
     */
    @Override
    protected void readIntent() {

    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    protected QKStyle getStyle() {
        return null;
    }

    @Override
    public boolean isRootActivity() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.qk_app_name);

        ((ImageView) findViewById(R.id.qk_study_background)).setImageResource(R.drawable.qk_study_app_background);

        BaseQuizApplication.getInstance().getExternalCollaborator().sendGaTracker("");
    }
}
