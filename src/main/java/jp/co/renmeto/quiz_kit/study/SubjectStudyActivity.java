/*
 * Builds the ordered list of study cells for one subject and titles the screen. The subject comes
 * from the launching intent in readIntent and is read through getSubject by buildItems, onCreate
 * and subclasses, so readIntent must run before any of them. The cells appear in a fixed order: an
 * optional random quiz, the prior affiliated apps, bookmarks, the test quiz, an optional extra
 * cell, one cell per category from the subclass, the later affiliated apps, then gallery cells.
 */
package jp.co.renmeto.quiz_kit.study;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.feature.BookmarksFeature;
import jp.co.renmeto.quiz_kit.feature.GalleryFeature;
import jp.co.renmeto.quiz_kit.feature.TestQuizFeature;
import jp.co.renmeto.quiz_kit.activity.intents.SubjectIntents;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.action.BookmarksStudyAction;
import jp.co.renmeto.quiz_kit.study.action.GalleryStudyAction;
import jp.co.renmeto.quiz_kit.study.action.QuizStudyAction;
import jp.co.renmeto.quiz_kit.study.action.RandomQuizStudyAction;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public abstract class SubjectStudyActivity extends StudyObjectActivity {
	private Subject subject;

	@Override
	protected List<StudyItem<StudyObject>> buildItems() {
		boolean quickStartQuizEnabled = getResources()
				.getBoolean(R.bool.qk_quick_start_quiz_enabled);
		// The initial capacity counts only the random-quiz and category cells; the list grows when
		// the other cells are added.
		List<StudyItem<StudyObject>> items = new ArrayList<StudyItem<StudyObject>>(
				(quickStartQuizEnabled ? 1 : 0) + getSubject().getQuizCategories().size());

		if (quickStartQuizEnabled) {
			items.add(new RandomQuizStudyAction(getFlag()));
		}

		// Prior
		addAffiliatedAppItems(items, getSubject(), QuizAppState.getInstance().getStyle()
				.drillAffliatedAppQuizCategoryLayoutResID(), true);

		// The bookmarks and test quiz cells each need both their feature switched on and this
		// subject marked as using it.
		if (BookmarksFeature.isBookmarksEnabled(this) && BookmarksFeature.isBookmarksSubject(this)) {
			items.add(new BookmarksStudyAction(getSubject().getBookmarks(), getFlag()));
		}
		if (TestQuizFeature.isTestQuizEnabled(this) && TestQuizFeature.isTestQuizSubject(this)) {
			items.add(new QuizStudyAction(getSubject().getTestQuiz(),  getFlag()));
		}

		StudyItem<StudyObject> extra = createExtraItem();
		if (extra != null) {
			items.add(extra);
		}

		for (QuizCategory category : getSubject().getQuizCategories()) {
			items.add(createCategoryItem(category));
		}

		// After
		addAffiliatedAppItems(items, getSubject(), QuizAppState.getInstance().getStyle()
				.drillAffliatedAppQuizCategoryLayoutResID(), false);

		// Gallery cells come last, and only when galleries are enabled and there is no separate
		// gallery category; one cell is added for each category whose own gallery is enabled.
		if (GalleryFeature.isGalleryEnabled()) {
			if (!GalleryFeature.hasGalleryCategory()) {
				for (QuizCategory category : getSubject().getQuizCategories()) {
					if (category.getGallery().enabled()) {
						items.add(new GalleryStudyAction(category.getGallery(), R.layout.qk_study_object_special_cell, getFlag()));
					}
				}
			}
		}
		return items;
	}

	/**
	 * Subclasses override this to add one cell just before the category cells; the default null
	 * adds none.
	 */
	public StudyItem<StudyObject> createExtraItem() {
		return null;
	}

	/**
	 * Called once for each quiz category, in the subject's order, to make that category's cell.
	 */
	public abstract StudyItem<StudyObject> createCategoryItem(
			QuizCategory quizCategory);

	@Override
	protected void readIntent() {
		subject = SubjectIntents.getSubject(getIntent());
	}

	@Override
	public boolean isRootActivity() {
		// With exactly one subject in the model this screen is the root, and onCreate then shows
		// the app name as the title instead of the subject name.
		return QuizAppState.getInstance().getModel().getSubjects().size() == 1;
	}

	public Subject getSubject() {
		return subject;
	}

	@Override
	protected boolean shouldShowBackButton() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(isRootActivity() ? getString(R.string.qk_app_name) : subject.getName());
		// The subject ID is reported under "subjects" through the external collaborator each time
		// the screen is created.
		BaseQuizApplication.getInstance().getExternalCollaborator()
				.sendGaTracker("subjects", subject.getID());
	}

	@Override
	protected QKStyle getStyle() { return null; }
}
