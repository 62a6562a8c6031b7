/*
 * Sets up the trial app type on top of the drill app type: challenges are built as
 * TrialQuizChallenge objects, list and study screens are trial activities, tutorials and progress
 * are off, no award certificate is built, and challenged-question tracking is on. For debugging it
 * adds a settings category with a passing and a failing entry per subject. Tapping either one
 * rewrites the challenge state of that subject's loaded quizzes and saves the whole quiz model
 * through the shared app state.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.service;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import java.util.List;

import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.AppKitAdInterstitial;
import jp.co.renmeto.app_kit.ad.AppKitBannerInterstitialViewHolder;
import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.activity.SettingsActivity;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.DrillAppType;
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudyAppActivity;
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectActivity;
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectGroupActivity;
import jp.co.renmeto.quiz_kit.component.app_type.trial.model.TrialQuizChallenge;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.QuizChallenge;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class TrialAppType extends DrillAppType {

    /**
     * Builds the failing debug entry: a screen preference titled with the subject name whose click
     * overwrites the subject's progress with random results.
     */
    private PreferenceScreen createFailedPreference(SettingsActivity.SettingsFragment fragment, final Subject subject) {
        PreferenceScreen ps = fragment.getPreferenceManager().createPreferenceScreen(fragment.getActivity());
        ps.setTitle(subject.getName());
        ps.setSummary("不合格");
        ps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // the first quiz is left unchallenged, the rest get mixed results
                boolean flip = true;
                // flip is declared outside both loops, so only the first loaded quiz of the whole
                // subject is reset, not the first of each category. Quizzes not yet loaded are
                // never touched, and a subject without loaded quizzes still reaches the save.
                for (QuizCategory quizCategory : subject.getQuizCategories()) {
                    for (Quiz quiz : quizCategory.getQuizzes().getLoadedQuizzes()) {
                        if (flip) {
                            quiz.setMantenCount(0);
                            for (Question question : quiz.getQuestions()) {
                                question.isCleared(false);
                                question.isChallenged(false);
                            }
                            flip = false;
                        } else {
                            // Each later quiz gets mantenCount 1 and questions that are all
                            // challenged but randomly cleared, so repeated taps give different
                            // results.
                            quiz.setMantenCount(1);
                            for (Question question : quiz.getQuestions()) {
                                question.isCleared(AppKitHelper.randomBoolean());
                                question.isChallenged(true);
                            }
                        }
                        quiz.updateStatus();
                    }
                }
                // The model is saved once, after every quiz has been rewritten; returning true
                // tells the preference framework the click was handled.
                QuizAppState.getInstance().getModel().saveQuiz();
                return true;
            }
        });
        return ps;
    }

    /**
     * Builds the passing debug entry, which rewrites later quizzes only in categories that are not
     * yet cleared.
     */
    private PreferenceScreen createPassedPreference(SettingsActivity.SettingsFragment fragment, final Subject subject) {
        PreferenceScreen ps = fragment.getPreferenceManager().createPreferenceScreen(fragment.getActivity());
        ps.setTitle(subject.getName());
        ps.setSummary("合格");
        ps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // the first quiz is left unchallenged, the rest of uncleared categories are cleared
                boolean flip = true;
                for (QuizCategory quizCategory : subject.getQuizCategories()) {
                    for (Quiz quiz : quizCategory.getQuizzes().getLoadedQuizzes()) {
                        // The first loaded quiz is reset even if its category is cleared. A later
                        // quiz is rewritten only while quizCategory.isCleared() is false, and that
                        // check is made for each quiz rather than once per category. Example:
                        // category A (not cleared, quizzes a1 and a2) and category B (cleared,
                        // quiz b1). Here a1 is reset and a2 gets all questions cleared, while b1
                        // is left as it is and gets no updateStatus call.
                        if (flip || !quizCategory.isCleared()) {
                            if (flip) {
                                quiz.setMantenCount(0);
                                for (Question question : quiz.getQuestions()) {
                                    question.isCleared(false);
                                    question.isChallenged(false);
                                }
                                flip = false;
                            } else {
                                quiz.setMantenCount(1);
                                for (Question question : quiz.getQuestions()) {
                                    question.isCleared(true);
                                    question.isChallenged(true);
                                }
                            }
                            quiz.updateStatus();
                        }
                    }
                }
                QuizAppState.getInstance().getModel().saveQuiz();
                return true;
            }
        });
        return ps;
    }

    @Override
    public QuizChallenge buildQuizChallengeFrom(Quiz quiz) {
        return new TrialQuizChallenge(quiz);
    }

    @Override
    public Class<?> challengeListActivityClass() {
        return TrialChallengeListActivity.class;
    }

    @Override
    public AppKitAdInterstitial.AppKitBannerInterstitialViewHolderBuilder createBannerInterstitialViewHolderBuilder() {
        // Each build wraps the activity and ad spot in a plain banner interstitial holder, and the
        // ad view is not forced open.
        return new AppKitAdInterstitial.AppKitBannerInterstitialViewHolderBuilder() {

            @Override
            public AppKitBannerInterstitialViewHolder build(Activity activity, AdSpot adSpot) {
                return new AppKitBannerInterstitialViewHolder(activity, adSpot);
            }

            @Override
            public boolean isForceOpenAdView() {
                return false;
            }
        };
    }

    @Override
    public PreferenceCategory createDebugSettings(SettingsActivity.SettingsFragment fragment, PreferenceScreen rootPs) {
        // The category is attached to rootPs before entries go in, since Android preference groups
        // need to be in a hierarchy first. Each subject then adds the passing entry followed by
        // the failing one, so three subjects give six entries and no subjects give an empty
        // category.
        PreferenceCategory pc = new PreferenceCategory(fragment.getActivity());
        pc.setTitle("デバッグ(進捗・正解)");
        rootPs.addPreference(pc);
        List<Subject> subjects = QuizAppState.getInstance().getModel().getSubjects();
        for (Subject subject : subjects) {
            pc.addPreference(createPassedPreference(fragment, subject));
            pc.addPreference(createFailedPreference(fragment, subject));
        }
        return pc;
    }

    @Override
    public AwardCertificate createModelAwardCertificate(Context context) {
        return null;
    }

    @Override
    public boolean hasTutorial() {
        return false;
    }

    @Override
    public boolean isChallengedQuestionsEnabled() {
        return true;
    }

    @Override
    public boolean isProgressEnabled() {
        return false;
    }

    @Override
    public Class<?> studyActivityClass() {
        // Picks the study screen by priority: study app first, then subject group, then single
        // subject, with the challenge list as the fallback. Example: hasStudyApp false and
        // hasStudySubjectGroup true gives TrialStudySubjectGroupActivity, and hasStudySubject is
        // never checked.
        return QuizAppState.getInstance().getModel().hasStudyApp() ? TrialStudyAppActivity.class :
                QuizAppState.getInstance().getModel().hasStudySubjectGroup() ? TrialStudySubjectGroupActivity.class :
                        QuizAppState.getInstance().getModel().hasStudySubject() ? TrialStudySubjectActivity.class :
                                TrialChallengeListActivity.class;
    }

}
