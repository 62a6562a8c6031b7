/*
 * Shows the screen for one subject passed in the intent: its quiz categories, each opening the
 * challenge list, plus optional gallery rows and affiliated-app rows. readIntent fills the subject
 * field, which buildItems, getStyle and onCreate all dereference, so it must be set before they
 * run.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.intents.SubjectIntents;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.StudyObjectActivity;
import jp.co.renmeto.quiz_kit.study.action.GalleryStudyAction;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public class PracticeStudySubjectActivity extends StudyObjectActivity {

    Subject subject;

    @Override
    protected List<StudyItem<StudyObject>> buildItems() {
        // The +1 is only an initial capacity; affiliated-app and gallery rows can exceed it and
        // the list grows.
        List<StudyItem<StudyObject>> items = new ArrayList<>(subject.getQuizCategories().size() + 1);

        // Affiliated rows added with true come before the category rows; those added with false
        // come after all other rows.
        addAffiliatedAppItems(items, subject, R.layout.qk_style_image_text_study_object_cell, true);

        for (QuizCategory category : subject.getQuizCategories()) {
            items.add(new QuizCategoryItem(category, getFlag()));
        }

        // Gallery rows need both the app-wide resource switch and the category's own gallery flag.
        // Example: three categories, two with enabled galleries, give three category rows followed
        // by two gallery rows in category order.
        if (getResources().getBoolean(R.bool.qk_gallery_enabled)) {
            for (QuizCategory category : subject.getQuizCategories()) {
                if (category.getGallery().enabled()) {
                    items.add(new GalleryStudyAction(category.getGallery(), R.layout.qk_style_image_text_study_object_cell, getFlag()));
                }
            }
        }

        addAffiliatedAppItems(items, subject, R.layout.qk_style_image_text_study_object_cell, false);

        return items;
    }

    @Override
    protected void readIntent() {
        subject = SubjectIntents.getSubject(getIntent());
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    protected QKStyle getStyle() {
        return subject.getQKStyle();
    }

    @Override
    public boolean isRootActivity() {
        // When the model holds exactly one subject this screen is the root, and onCreate then
        // titles it with the app name instead of the subject name.
        return QuizAppState.getInstance().getModel().getSubjects().size() == 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(isRootActivity() ? getString(R.string.qk_app_name) : subject.getName());

        BaseQuizApplication.getInstance().getExternalCollaborator().sendGaTracker("subjects", subject.getID());
    }
}
