/*
 * Builds a quiz challenge screen from its launching intent. createChallenge reads three integer
 * extras (quiz type, category index and quiz index) and resolves them through QuizLocator to a
 * Quiz. The current app type then builds the Challenge from that quiz. The overlay wraps the
 * content layout, no loading view is supplied, and refreshQuestion does nothing.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.activity;

import android.content.Intent;
import android.view.View;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.activity.intents.QuizLocator;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeOverlayViewHolder;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;

public class QuizChallengeActivity extends ChallengeActivity {

    @Override
    protected ChallengeOverlayViewHolder createOverlay() {
        return new ChallengeOverlayViewHolder(this, getContentLayout(), -1);
    }

    @Override
    protected Challenge createChallenge(Intent intent) {
        // Any missing extra falls back to 0, so an intent without extras locates type 0, category
        // 0, quiz 0.
        QuizLocator quizLocator = new QuizLocator(intent.getIntExtra("jp.co.renmeto.quiz_kit.quiz_type", 0),
                intent.getIntExtra("jp.co.renmeto.quiz_kit.quiz_category_index", 0),
                intent.getIntExtra("jp.co.renmeto.quiz_kit.quiz_index", 0));
        Quiz quiz = quizLocator.getQuiz();
        // The concrete Challenge depends on the app type held in the singleton app state, not on
        // this activity.
        return QuizAppState.getInstance().getApplicationInformation().getAppType().buildQuizChallengeFrom(quiz);
    }

    @Override
    protected View createLoadingView() {
        return null;
    }

    @Override
    protected void refreshQuestion() {

    }
}
