/*
 * Sets out the hooks one app uses to customize the shared quiz code. It chooses the activity
 * classes for the challenge list and for study, and switches features on or off (tutorial, quiz,
 * card, arcade, survival, progress, point scoring). It also acts as a factory for the challenge
 * model, list items, result view, question bar button and award certificate. Finally it supplies
 * the default TegakiRecognition latency and level, extra settings groups, and the builder for the
 * interstitial banner view holder.
 */
package jp.co.renmeto.quiz_kit.service;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.widget.Button;

import jp.co.renmeto.app_kit.ad.AppKitAdInterstitial;
import jp.co.renmeto.quiz_kit.activity.SettingsActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeButton;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellFactory;
import jp.co.renmeto.quiz_kit.challenge.result.ResultViewBuilder;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.QuizChallenge;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.TestQuiz;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency;
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;
import jp.co.renmeto.quiz_kit.study.SyncFlag;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

public interface AppType {
	/**
	 * Builds the question index text shown for a challenge, using the given ChallengeService.
	 */
	String getChallengeQuestionIndexString(Context context, ChallengeService challengeService);
	boolean hasTutorial();
	boolean isChallengedQuestionsEnabled();
	Class<?> challengeListActivityClass();
	Class<?> studyActivityClass();
	
	/**
	 * Turns a Quiz model into the QuizChallenge that is run.
	 */
	QuizChallenge buildQuizChallengeFrom(Quiz q);
	/**
	 * The SyncFlag passed in goes into the list item built for a quiz or a test quiz.
	 */
	StudyItem<Quiz> buildChallengeListQuizViewModel(Quiz quiz, SyncFlag flag);
	StudyItem<Quiz> buildChallengeListTestQuizViewModel(TestQuiz quiz, SyncFlag flag);
	ResultViewBuilder buildChallengeResultViewHolder(ChallengeActivity activity, QuestionCellFactory factory);
	ChallengeButton buildQuestionBarButtonItem(ChallengeActivity challengeActivity, Button challengableButton, boolean shouldShowDescription);
	AwardCertificate createModelAwardCertificate(Context context);
	boolean isQuizChallengeScorePoint();
	boolean isProgressEnabled();
	boolean quizEnabled();
	boolean cardEnabled();
	boolean arcadeEnabled();
	boolean survivalEnabled();
	TegakiRecognitionLatency getDefaultTegakiLatency();
	TegakiRecognitionLevel getDefaultTegakiRecognitionLevel();
	/**
	 * When this returns true, the challenge music player plays the result level sound.
	 */
	boolean challengeMusicPlayerIsPlayQuizResult();
	
	/**
	 * This returns the debug preference group to add to the settings screen.
	 */
	PreferenceCategory createDebugSettings(SettingsActivity.SettingsFragment settingsFragment, PreferenceScreen preferenceScreen);
	/**
	 * Returns a preference group with reset options to add to the given settings screen.
	 */
	PreferenceCategory createResetSettings(SettingsActivity.SettingsFragment settingsFragment, PreferenceScreen preferenceScreen);
	
	AppKitAdInterstitial.AppKitBannerInterstitialViewHolderBuilder createBannerInterstitialViewHolderBuilder();
}
