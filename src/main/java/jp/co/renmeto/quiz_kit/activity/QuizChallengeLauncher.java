/*
 * Opens the quiz challenge screen for one quiz after a delay. The study background music is
 * stopped at once, and the quiz's type, category index and quiz index go to the new screen as
 * intent extras.
 */
package jp.co.renmeto.quiz_kit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.QuizChallengeActivity;
import jp.co.renmeto.quiz_kit.activity.intents.QuizLocator;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;

public class QuizChallengeLauncher {
  public final static void start(final Context context, final Quiz quiz) {
    // Fixed delay of 500 milliseconds before the challenge screen opens.
    startWithDelay(context, quiz, 500);
  }
  
  public final static void startWithDelay(final Context context, final Quiz quiz, int delay) {
    // Runs right away, before the delay, so the music is already off while the caller waits.
    GR.getInstance().stopStudyBGM(context);

    // new Handler() binds to the calling thread's looper, so the caller must be on a thread that
    // has one, such as the main thread; the delay is in milliseconds.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        Intent intent = new Intent(context, QuizChallengeActivity.class);
        
        QuizLocator locator = new QuizLocator(quiz);
        intent.putExtra("jp.co.renmeto.quiz_kit.quiz_type", locator.getType());
        intent.putExtra("jp.co.renmeto.quiz_kit.quiz_category_index", locator.getCategoryIndex());
        intent.putExtra("jp.co.renmeto.quiz_kit.quiz_index", locator.getQuizIndex());
        
        context.startActivity(intent);
      }
    }, delay);
  }
}
