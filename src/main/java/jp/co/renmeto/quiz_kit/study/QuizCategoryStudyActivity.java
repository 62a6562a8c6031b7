/*
 * Lists the contents of one quiz category, which setupViews reads from the intent. buildItems
 * places optional special rows first (more-apps wall, web page, ad walls, category content, test
 * quiz, bookmarks), then one row per loaded quiz, then launchers for affiliated apps in the after
 * slot. Special rows carry the category's NullQuiz because they stand for no real quiz. Whether
 * the model has a study subject decides if this screen is the root, which in turn picks its title
 * and navigation options.
 */
package jp.co.renmeto.quiz_kit.study;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.app_kit.ad.MultipleAdWallsManager;
import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.feature.AffiliatedApp;
import jp.co.renmeto.quiz_kit.feature.AffiliatedApps;
import jp.co.renmeto.quiz_kit.feature.BookmarksFeature;
import jp.co.renmeto.quiz_kit.feature.KidsModeFeature;
import jp.co.renmeto.quiz_kit.feature.TestQuizFeature;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntents;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.BookmarksItem;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.ChallengeQuizItem;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.DrillCategoryItem;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.DrillMoreAppsItem;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.DrillQuizLauncherItem;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.DrillWebPageItem;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.MoreAppsItem;
import jp.co.renmeto.quiz_kit.model.NullQuiz;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;
import jp.co.renmeto.quiz_kit.study.content.builder.NullStudyContentManager;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public abstract class QuizCategoryStudyActivity extends ListStudyActivity<Quiz> {

	public abstract StudyItem<Quiz> createItem(Quiz quiz);
	private QuizCategory category;
	
	/**
	 * Chooses among three cases. With no apps found for the before slot, it adds a single
	 * more-apps row. When bookmarks are on and this is not the bookmarks subject, it adds a
	 * more-apps row if AppKitHelper reports support, otherwise one launcher per app. In all other
	 * cases it adds a more-apps row followed by one launcher per app, so two apps with bookmarks
	 * off give three rows.
	 */
	final void addAdWallItems(List<StudyItem<Quiz>> items, Quiz nullQuiz) {
		List<AffiliatedApp> apps = AffiliatedApps.findAffiliatedApps(null, true); 
		if(apps.size()==0)
			items.add(new DrillMoreAppsItem(nullQuiz,getFlag()));
		else if (shouldShowAdWalls()) {
			if (AppKitHelper.isSupported())
				items.add(new DrillMoreAppsItem(nullQuiz,getFlag()));
			else 
				for (AffiliatedApp app : apps) items.add(new DrillQuizLauncherItem(nullQuiz,app,getFlag()));
		} else {
			items.add(new DrillMoreAppsItem(nullQuiz,getFlag()));
			for (AffiliatedApp app : apps) items.add(new DrillQuizLauncherItem(nullQuiz,app,getFlag()));
		}
	}	
	
	/**
	 * Adds one launcher row per app found for the given slot; buildItems passes false to append
	 * the after-slot apps at the end of the list.
	 */
	protected final void addOptionalAdWallItem(List<StudyItem<Quiz>> items, Quiz nullQuiz,boolean first) {
		List<AffiliatedApp> apps = AffiliatedApps.findAffiliatedApps(null, first); 
		if(apps.size()==0)
			return;

		for (AffiliatedApp app : apps)
			items.add(new DrillQuizLauncherItem(nullQuiz,app,getFlag()));
	}	
	/**
	 * True when bookmarks are enabled and the current subject is not the bookmarks subject. The
	 * same test picks the ad-wall branch in addAdWallItems and adds the bookmarks row in
	 * buildItems.
	 */
	private boolean shouldShowAdWalls() {
	    return BookmarksFeature.isBookmarksEnabled(this) && !BookmarksFeature.isBookmarksSubject(this);
    }

	@Override
	protected List<StudyItem<Quiz>> buildItems() {
		final List<StudyItem<Quiz>> items = new ArrayList<StudyItem<Quiz>>();
		// The NullQuiz fills the quiz slot of every special row, because those rows need a Quiz
		// but do not belong to a real quiz.
		final NullQuiz nullQuiz = category.getQuizzes().getNullQuiz();
		if(QuizAppState.getInstance().getAdManager().moreAppsAdWallEnabled())
			items.add(new MoreAppsItem(nullQuiz,new MultipleAdWallsManager(QuizAppState.getInstance().getAdManager().MoreAppsWallAdSpots,this),getFlag()));
		if(getResources().getBoolean(R.bool.qk_feature_affliated_web_page_web_page_enabled)) 
			items.add(new DrillWebPageItem(nullQuiz,getFlag()));
		// Kids mode suppresses every ad-wall row, whatever the resource flag says.
		if (!KidsModeFeature.isKidsMode() && getResources().getBoolean(R.bool.qk_challenge_list_more_apps_enabled)) 
			addAdWallItems(items,nullQuiz);
		// Compares by identity against the shared NullStudyContentManager.I, so the category row
		// appears only when the category has a content manager of its own.
		if (category.getStudyContentManager() != NullStudyContentManager.I) {
			items.add(new DrillCategoryItem(nullQuiz,getFlag()));
		}
		if (TestQuizFeature.isTestQuizEnabled(this) && !TestQuizFeature.isTestQuizSubject(this))
		{
			// The test quiz is added as a challenge row ahead of the quiz rows, and it is left out
			// on the test quiz subject itself.
			Quiz test = category.getQuizzes().getTestQuiz();
			items.add(new ChallengeQuizItem(test,getFlag()));
		}
		if (shouldShowAdWalls())
		{
			items.add(new BookmarksItem(nullQuiz,category.getBookmarks(),getFlag()));
		}		
		// Only quizzes already loaded get rows, and createItem in the subclass decides each row's
		// item type and renderer.
		for (final Quiz quiz : category.getQuizzes().getLoadedQuizzes()) {
			items.add(createItem(quiz));
		}
		addOptionalAdWallItem(items, nullQuiz,false);

		return items;
	}

	@Override
	protected void setupViews() {
		this.category = QuizCategoryIntents.getQuizCategory(getIntent());
	}
	
	@Override
	protected boolean shouldShowFooterAd() {
		// The footer ad follows the category's own ad flag instead of the default true.
		return !category.isAdDisabled();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.qk_list;
	}

	@Override
	protected QKStyle getStyle() {
		return category.getQKStyle();
	}
		
	@Override
	protected boolean isRootActivity() {
		// The category list is the root when the model has no study subject level above it.
		return !QuizAppState.getInstance().getModel().hasStudySubject();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A root screen shows the app name, since no subject level sits above it; a non-root
		// screen shows the category name.
		setTitleText(isRootActivity() ? getString(R.string.qk_app_name) : category.getName());
		// Called again after the base call in StudyActivity.onCreate with both arguments set to
		// isRootActivity(), so shouldShowBackButton no longer affects the first argument on this
		// screen.
		setNavigationOptions(isRootActivity(), isRootActivity());
		
		// Google Analytics
		BaseQuizApplication.getInstance().getExternalCollaborator().sendGaTracker("quiz_categories", category.getID());
	}
}
