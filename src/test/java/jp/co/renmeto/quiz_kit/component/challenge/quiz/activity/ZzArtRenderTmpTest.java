package jp.co.renmeto.quiz_kit.component.challenge.quiz.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzArtRenderTmpTest {
    private static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }
    private static void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/artgen/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void render() throws Exception {
        Quiz quiz = ((QuizCategory) QuizAppState.getInstance().getModel().findStudyObjectByID("chishiki_mc")).getQuizzes().get(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QuizChallengeLauncher.start(host, quiz);
        idle(600);
        Intent intent = shadowOf(host).getNextStartedActivity();
        QuizChallengeActivity a = Robolectric.buildActivity(QuizChallengeActivity.class, intent).setup().get();
        idle(100);
        Dialog help = ShadowDialog.getLatestDialog();
        if (help instanceof AlertDialog && help.isShowing()) ((AlertDialog) help).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        shot(a.getWindow().getDecorView(), "quiz");
        int n = a.getChallenge().getAnswerCount();
        for (int i = 0; i < n; i++) {
            ((Button) a.findViewById(R.id.qk_challenge_mc_question_user_input_choice0_button)).performClick();
            idle(50);
            a.findViewById(R.id.qk_challenge_question_result_study_next_button).performClick();
            idle(50);
        }
        idle(2000);
        android.app.Fragment d = a.getFragmentManager().findFragmentByTag("resultInterstitial");
        if (d != null) { d.getView().findViewById(R.id.qk_challenge_result_interstitial_close).performClick(); idle(100); }
        shot(a.getWindow().getDecorView(), "result");
    }
}
