/*
 * Implements AppType for drill-style apps. It answers the mode flags: arcade, card, survival,
 * tutorial and challenged questions are off, while quiz, progress and scoring are on. It also
 * picks the activity classes, list item view models, result view builder, question bar button and
 * interstitial holder. The two settings methods each add a PreferenceCategory to the given screen.
 * The debug entries' click handlers rewrite mantenCount and the cleared flag of loaded quizzes in
 * the QuizAppState singleton model, then call saveQuiz. The static helpers
 * drillBuildQuestionBarButtonItem and drillGetChallengeQuestionIndexString back the matching
 * instance overrides.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.service;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.widget.Button;

import java.lang.reflect.Constructor;
import java.util.Locale;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.AppKitAdInterstitial;
import jp.co.renmeto.app_kit.ad.AppKitBannerInterstitialViewHolder;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.SettingsActivity;
import jp.co.renmeto.quiz_kit.challenge.AnswerButtonHolder;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeButton;
import jp.co.renmeto.quiz_kit.challenge.PassButton;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellFactory;
import jp.co.renmeto.quiz_kit.challenge.result.ListViewChallengeResultViewHolder;
import jp.co.renmeto.quiz_kit.challenge.result.ResultViewBuilder;
import jp.co.renmeto.quiz_kit.challenge.result.SimpleChallengeResultViewHolder;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillInterstitialViewHolder;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudyAppActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectGroupActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.ChallengeQuizItem;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.DrillQuizItem;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.QuizChallenge;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.TestQuiz;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency;
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel;
import jp.co.renmeto.quiz_kit.model.award.AllQuestionsClearedAwardCertificate;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.service.AppType;
import jp.co.renmeto.quiz_kit.service.ChallengeService;
import jp.co.renmeto.quiz_kit.study.SyncFlag;
import jp.co.renmeto.quiz_kit.study.action.QuizCategoryStudyAction;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;
import jp.co.renmeto.quiz_kit.study.action.SubjectStudyAction;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class DrillAppType implements AppType {
    /**
     * Debug entry for one category. A click walks every category in model order and resets only
     * the first loaded quiz of target (mantenCount 0, questions uncleared). Every other loaded
     * quiz, in target and in all other categories, gets mantenCount 1 and all questions cleared.
     */
    private PreferenceScreen createAllClearPreference(final SettingsActivity.SettingsFragment fragment, final QuizCategory target) {
        PreferenceScreen item = fragment.getPreferenceManager().createPreferenceScreen(fragment.getActivity());
        item.setTitle(target.getName());
        item.setSummary("5問だけ残して全問正解にする");
        item.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Flipped after the first match, so only one quiz of target is reset. For example,
                // if target has loaded quizzes A, B and C, then A is reset and B and C are
                // cleared.
                boolean isTarget = true;
                for (QuizCategory category : QuizAppState.getInstance().getModel().getQuizCategories()) {
                    for (Quiz quiz : category.getQuizzes().getLoadedQuizzes()) {
                        // Reference comparison, so target must be the same instance the model
                        // returns at click time. If it is not, nothing matches and every loaded
                        // quiz ends up cleared.
                        if (target == category && isTarget) {
                            quiz.setMantenCount(0);
                            for (Question question : quiz.getQuestions()) {
                                question.isCleared(false);
                            }
                            isTarget = false;
                        } else {
                            quiz.setMantenCount(1);
                            for (Question question : quiz.getQuestions()) {
                                question.isCleared(true);
                            }
                        }
                    }
                }
                // Changes are persisted only once, after every quiz has been rewritten.
                QuizAppState.getInstance().getModel().saveQuiz();
                return true;
            }
        });
        return item;
    }

    /**
     * Debug entry that sets progress by category position. The first category is fully cleared,
     * the second has its first half cleared, the third has its first third cleared, and the fourth
     * onward are fully reset.
     */
    private PreferenceScreen createRandomClearPreference(final SettingsActivity.SettingsFragment fragment) {
        PreferenceScreen item = fragment.getPreferenceManager().createPreferenceScreen(fragment.getActivity());
        item.setTitle("適当な正解数にする（トップ画面スクリーンショット用）");
        item.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                int index = 0;
                for (QuizCategory category : QuizAppState.getInstance().getModel().getQuizCategories()) {
                    if (index == 0) {
                        for (Quiz quiz : category.getQuizzes().getLoadedQuizzes()) {
                            quiz.setMantenCount(1);
                            for (Question question : quiz.getQuestions()) {
                                question.isCleared(true);
                            }
                        }
                    } else if (index == 1) {
                        int count = 0;
                        // The split uses size() of the whole quiz collection with integer division
                        // while iterating loaded quizzes. For example, a size of 7 gives 7/2 = 3,
                        // so the first three iterated quizzes are cleared and the rest are reset.
                        int size = category.getQuizzes().size();
                        for (Quiz quiz : category.getQuizzes().getLoadedQuizzes()) {
                            if (count < size / 2) {
                                quiz.setMantenCount(1);
                                for (Question question : quiz.getQuestions()) {
                                    question.isCleared(true);
                                }
                            } else {
                                quiz.setMantenCount(0);
                                for (Question question : quiz.getQuestions()) {
                                    question.isCleared(false);
                                }
                            }
                            count++;
                        }
                    } else if (index == 2) {
                        int count = 0;
                        // With a size of 7, 7/3 = 2, so two quizzes are cleared. Any size below 3
                        // gives 0, so the whole category is reset.
                        int size = category.getQuizzes().size();
                        for (Quiz quiz : category.getQuizzes().getLoadedQuizzes()) {
                            if (count < size / 3) {
                                quiz.setMantenCount(1);
                                for (Question question : quiz.getQuestions()) {
                                    question.isCleared(true);
                                }
                            } else {
                                quiz.setMantenCount(0);
                                for (Question question : quiz.getQuestions()) {
                                    question.isCleared(false);
                                }
                            }
                            count++;
                        }
                    } else {
                        for (Quiz quiz : category.getQuizzes().getLoadedQuizzes()) {
                            quiz.setMantenCount(0);
                            for (Question question : quiz.getQuestions()) {
                                question.isCleared(false);
                            }
                        }
                    }
                    // Counts categories rather than quizzes, so only the first three get special
                    // treatment.
                    index++;
                }
                QuizAppState.getInstance().getModel().saveQuiz();
                return true;
            }
        });
        return item;
    }
    /**
     * Same as createAllClearPreference, except the single reset quiz is target's getLast() quiz
     * rather than its first loaded one. The match is by reference, so if that last quiz is not
     * among the loaded quizzes, no quiz is reset and every loaded quiz is cleared.
     */
    private PreferenceScreen createReverseAllClearPreference(final SettingsActivity.SettingsFragment fragment, final QuizCategory target) {
        PreferenceScreen item = fragment.getPreferenceManager().createPreferenceScreen(fragment.getActivity());
        item.setTitle(target.getName());
        item.setSummary("5問だけ残して全問正解にする(逆から)");
        item.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                for (QuizCategory category : QuizAppState.getInstance().getModel().getQuizCategories()) {
                    for (Quiz quiz : category.getQuizzes().getLoadedQuizzes()) {
                        if (target == category && quiz == category.getQuizzes().getLast()) {
                            quiz.setMantenCount(0);
                            for (Question question : quiz.getQuestions()) {
                                question.isCleared(false);
                            }
                        } else {
                            quiz.setMantenCount(1);
                            for (Question question : quiz.getQuestions()) {
                                question.isCleared(true);
                            }
                        }
                    }
                }
                QuizAppState.getInstance().getModel().saveQuiz();
                return true;
            }
        });
        return item;
    }

    /**
     * Backs buildQuestionBarButtonItem. Either branch wraps the given button in a ChallengeButton
     * bound to the activity.
     */
    public static final ChallengeButton drillBuildQuestionBarButtonItem(ChallengeActivity activity, Button button, boolean shouldShowDescription) {
        if (shouldShowDescription) {
            // With the answer description shown, a PassButton labeled with the answer string;
            // otherwise the standard answer button.
            return new PassButton(activity, button, R.string.qk_answer);
        } else {
            return new AnswerButtonHolder(activity, button);
        }
    }

	/**
	 * Formats a progress label with a 1-based current position, since status.index starts at 0.
	 * For example, index 4 of 20 gives "5 / 20", while index 99 of 120 gives "100/120" without
	 * spaces, because counts of 100 or more use the compact form. Locale.JAPAN fixes the digit
	 * formatting regardless of the device locale.
	 */
	public static final String drillGetChallengeQuestionIndexString(Context context, ChallengeService service) {
		int current = service.getChallenge().getStatus().index + 1;
		int count = service.getChallenge().getAnswerCount();
		return count >= 100 ? String.format(Locale.JAPAN, "%d/%d", current, count) : String.format(Locale.JAPAN, "%d / %d", current, count);
	}

    @Override
    public boolean arcadeEnabled() {
        return false;
    }

    @Override
    public StudyItem<Quiz> buildChallengeListQuizViewModel(Quiz quiz, SyncFlag syncFlag) {
        return new DrillQuizItem(quiz, syncFlag);
    }

    @Override
    public StudyItem<Quiz> buildChallengeListTestQuizViewModel(TestQuiz testQuiz, SyncFlag syncFlag) {
        return new ChallengeQuizItem(testQuiz, syncFlag);
    }

    /**
     * Chooses the result view. An EMPTY factory always gets the simple view. Otherwise, a
     * non-empty class name in the qk_feature_challenge_result_class_name resource is instantiated
     * reflectively. With no class name, a null factory gets the simple view and any other factory
     * gets the list view.
     */
    @Override
    public ResultViewBuilder buildChallengeResultViewHolder(ChallengeActivity activity, QuestionCellFactory factory) {
		ResultViewBuilder holder;
		// Compared by reference and checked before the resource, so EMPTY wins even when a class
		// name is configured.
		if (factory == QuestionCellFactory.EMPTY) {
			holder = new SimpleChallengeResultViewHolder(activity);
		} else {
			String className = activity.getString(R.string.qk_feature_challenge_result_class_name);
			if (AppKitHelper.isNotEmpty(className)) {
				// リソースでクラス名が指定されていればリフレクションで生成する
				try {
					//noinspection unchecked
					Class<ResultViewBuilder> cls = (Class<ResultViewBuilder>) Class.forName(className);
					// getConstructor finds only a public constructor whose single parameter type
					// is exactly ChallengeActivity.
					Constructor ctor = cls.getConstructor(ChallengeActivity.class);
					holder = (ResultViewBuilder) ctor.newInstance(activity);
				} catch (Exception e) {
					holder = new SimpleChallengeResultViewHolder(activity);
				}
			} else {
				// Reached only when no class name is configured; a null factory with a class name
				// goes through reflection instead.
				if (factory == null) {
					holder = new SimpleChallengeResultViewHolder(activity);
				} else {
					holder = new ListViewChallengeResultViewHolder(activity, factory);
				}
			}
		}
		return holder;
    }

    @Override
    public ChallengeButton buildQuestionBarButtonItem(ChallengeActivity activity, Button button, boolean shouldShowDescription) {
        return drillBuildQuestionBarButtonItem(activity, button, shouldShowDescription);
    }

    @Override
    public QuizChallenge buildQuizChallengeFrom(Quiz quiz) {
        // Builds a new QuizChallenge on every call; nothing is cached here.
        return new QuizChallenge(quiz);
    }

    @Override
    public boolean cardEnabled() {
        return false;
    }

    @Override
    public Class<?> challengeListActivityClass() {
        return DrillChallengeListActivity.class;
    }

    @Override
    public boolean challengeMusicPlayerIsPlayQuizResult() {
        return true;
    }

    @Override
    public AppKitAdInterstitial.AppKitBannerInterstitialViewHolderBuilder createBannerInterstitialViewHolderBuilder() {
        return new AppKitAdInterstitial.AppKitBannerInterstitialViewHolderBuilder() {
            @Override
            public AppKitBannerInterstitialViewHolder build(Activity activity, AdSpot spot) {
				// An equality check against API 16, so devices both below and above that level get
				// DrillInterstitialViewHolder.
				if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
					// API 16 では通常のビューホルダーを返す。
					return new AppKitBannerInterstitialViewHolder(activity, spot);
				}
                return new DrillInterstitialViewHolder(activity, spot);
            }

            @Override
            public boolean isForceOpenAdView() {
                return true;
            }
        };
    }

    @Override
    public PreferenceCategory createDebugSettings(final SettingsActivity.SettingsFragment fragment, PreferenceScreen settings) {
        PreferenceCategory debugSettings = new PreferenceCategory(fragment.getActivity());
        debugSettings.setTitle("デバッグ(正解状態)");
        settings.addPreference(debugSettings);
        debugSettings.addPreference(createRandomClearPreference(fragment));
        for (QuizCategory category : QuizAppState.getInstance().getModel().getQuizCategories()) {
            debugSettings.addPreference(createAllClearPreference(fragment, category));
            debugSettings.addPreference(createReverseAllClearPreference(fragment, category));
        }
        return debugSettings;
    }

    @Override
    public AwardCertificate createModelAwardCertificate(Context context) {
        // Returns null, not a disabled certificate, when the qk_award_certificate_enabled resource
        // is false, so callers must handle null.
        return !context.getResources().getBoolean(R.bool.qk_award_certificate_enabled) ? null : new AllQuestionsClearedAwardCertificate();
    }

    @Override
    public PreferenceCategory createResetSettings(final SettingsActivity.SettingsFragment fragment, PreferenceScreen settings) {
        final Activity activity = fragment.getActivity();
        final PreferenceCategory cat = new PreferenceCategory(fragment.getActivity());
        cat.setTitle(R.string.qk_settings_reset);
        settings.addPreference(cat);
        // With zero subjects, the else branch loops over an empty list and the category stays
        // empty.
        if (QuizAppState.getInstance().getModel().getSubjects().size() == 1) {
            Subject subject = QuizAppState.getInstance().getModel().getSubjects().get(0);
            for (final QuizCategory category : subject.getQuizCategories()) {
                PreferenceScreen item = fragment.getPreferenceManager().createPreferenceScreen(fragment.getActivity());
                item.setTitle(QuizUtils.DisplayConfig.stripHtmlTags(fragment.getActivity().getString(R.string.qk_settings_reset_study_object, category.getName())));
                item.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // fragment.getFlag() and getActivity() are read at click time, not when
                        // the entry is built.
                        QuizCategoryStudyAction action = new QuizCategoryStudyAction(category, fragment.getFlag());
                        action.confirmReset(fragment.getActivity());
                        return true;
                    }
                });
                cat.addPreference(item);
            }
        } else {
            for (final Subject subject : QuizAppState.getInstance().getModel().getSubjects()) {
                PreferenceScreen item = fragment.getPreferenceManager().createPreferenceScreen(activity);
                item.setTitle(activity.getString(R.string.qk_settings_reset_study_object, subject.getFullName()));
                item.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        SubjectStudyAction action = new SubjectStudyAction(subject, fragment.getFlag());
                        action.confirmReset(fragment.getActivity());
                        return true;
                    }
                });
                cat.addPreference(item);
            }
        }
        return cat;
    }

    @Override
    public String getChallengeQuestionIndexString(Context context, ChallengeService service) {
        return drillGetChallengeQuestionIndexString(context, service);
    }

    @Override
    public TegakiRecognitionLatency getDefaultTegakiLatency() {
        // Default for drill apps; subclasses can override these Tegaki defaults, as
        // PuzzleDrillAppType does for the level.
        return TegakiRecognitionLatency.Latency1000;
    }

    @Override
    public TegakiRecognitionLevel getDefaultTegakiRecognitionLevel() {
        return TegakiRecognitionLevel.MIDDLE;
    }

    @Override
    public boolean hasTutorial() {
        return false;
    }

    @Override
    public boolean isChallengedQuestionsEnabled() {
        return false;
    }

    @Override
    public boolean isProgressEnabled() {
        return true;
    }

    @Override
    public boolean isQuizChallengeScorePoint() {
        return true;
    }

    @Override
    public boolean quizEnabled() {
        return true;
    }

    @Override
    public Class<?> studyActivityClass() {
        // Checks in priority order and the first true flag wins: study app, then subject group,
        // then subject, then the challenge list as the fallback. For example, a model with both a
        // subject group and a subject opens DrillStudySubjectGroupActivity. The singleton model is
        // read on every call.
        return QuizAppState.getInstance().getModel().hasStudyApp() ? DrillStudyAppActivity.class :
                (QuizAppState.getInstance().getModel().hasStudySubjectGroup() ? DrillStudySubjectGroupActivity.class :
                 (QuizAppState.getInstance().getModel().hasStudySubject() ? DrillStudySubjectActivity.class : DrillChallengeListActivity.class));
    }

    @Override
    public boolean survivalEnabled() {
        return false;
    }
}
