/*
 * Grid screen for one subject group taken from the intent. It shows affiliated-app cells for the
 * before slot, one subject cell per subject built by the subclass, affiliated-app cells for the
 * after slot, and finally a gallery cell when a gallery category exists. It is the root screen
 * only when the model has no study app level but does have a subject-group level, and only then do
 * StudyObjectActivity's root duties apply.
 */
package jp.co.renmeto.quiz_kit.study;

import android.os.Bundle;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.feature.GalleryFeature;
import jp.co.renmeto.quiz_kit.activity.intents.SubjectGroupIntents;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.model.SubjectGroup;
import jp.co.renmeto.quiz_kit.study.action.GalleryStudyAction;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public abstract class SubjectGroupStudyActivity extends StudyObjectActivity {
	/**
	 * Set by readIntent and read by buildItems and by the title in onCreate, so it must be
	 * assigned before setupCells runs.
	 */
	SubjectGroup subjectGroup;

	public SubjectGroupStudyActivity() {
		super();
	}

	@Override
	protected List<StudyItem<StudyObject>> buildItems() {
		// The initial capacity counts only subjects; the affiliated-app and gallery items simply
		// grow the list.
		List<StudyItem<StudyObject>> items =
				new ArrayList<StudyItem<StudyObject>>(subjectGroup.getSubjects().size());

		// Affiliated apps before subjects
		addAffiliatedAppItems(items, subjectGroup,
				QuizAppState.getInstance().getStyle().drillAffliatedAppSubjectLayoutResID(), true);

		for (Subject subject: subjectGroup.getSubjects()) {
			items.add(createSubjectItem(subject));
		}
		// Affiliated apps after subjects
		addAffiliatedAppItems(items, subjectGroup,
				QuizAppState.getInstance().getStyle().drillAffliatedAppSubjectLayoutResID(), false);

		if (GalleryFeature.hasGalleryCategory()) {
			// The gallery cell always comes last and uses the special-cell layout, whatever the
			// subject count.
			items.add(new GalleryStudyAction(GalleryFeature.getGalleryCategory().getGallery(), R.layout.qk_study_object_special_cell, getFlag()));
		}
		return items;
	}

	@Override
	protected boolean shouldShowBackButton() {
		return true;
	}

	public abstract StudyItem<StudyObject> createSubjectItem(Subject subject);

	@Override
	protected void readIntent() {
		subjectGroup = SubjectGroupIntents.getSubjectGroup(getIntent());
	}

	@Override
	public boolean isRootActivity() {
		return !QuizAppState.getInstance().getModel().hasStudyApp() &&
				QuizAppState.getInstance().getModel().hasStudySubjectGroup();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate, so subjectGroup and the layout are both available by this
		// point.
		setTitleText(subjectGroup.getName());
		((ImageView)findViewById(R.id.qk_study_background)).setImageResource(R.drawable.qk_study_app_background);
		BaseQuizApplication.getInstance().getExternalCollaborator()
				.sendGaTracker("");
	}

	@Override
	protected QKStyle getStyle () { return null; }
}
