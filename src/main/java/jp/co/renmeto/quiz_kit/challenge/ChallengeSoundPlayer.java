/*
 * Plays a challenge's sound effects: a question cue or the question's own sound when a question
 * appears, a right or wrong effect after an answer, an optional explanation sound, and a
 * level-based result jingle. Sounds given by path play 300 ms later through one shared handler.
 * Starting a new question cancels any such sound still pending. Several lifecycle hooks are empty
 * here, and subclasses may override them.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.os.Handler;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.util.QuizUtils.DisplayConfig;

public class ChallengeSoundPlayer {

    private Handler handler = new Handler();
    private int maruSoundId;
    private int batsuSoundId;
    private boolean maruOnly;
    private boolean enabled;

    /**
     * Default: answer effects are on, and only the correct-answer sound plays.
     */
    public ChallengeSoundPlayer() {
        this(true, true);
    }

    public ChallengeSoundPlayer(boolean musicEnabled, boolean maruOnly) {
        this(musicEnabled,
             maruOnly,
             R.raw.qk_challenge_question_answer_maru,
             R.raw.qk_challenge_question_answer_batsu);
    }

    public ChallengeSoundPlayer(
            boolean musicEnabled,
            boolean maruOnly,
            int maruSoundId,
            int batsuSoundId) {
        // musicEnabled gates only playAnswerSound; the question, explanation and result sounds
        // ignore it.
        this.enabled = musicEnabled;
        this.maruOnly = maruOnly;
        this.maruSoundId = maruSoundId;
        this.batsuSoundId = batsuSoundId;
    }

    /**
     * 問題に音声が指定してある場合はその音声を少し遅らせて再生し、
     * ない場合は出題音を再生する
     */
    public void playQuestionSound(final Context context, Challenge challenge) {
        // Clears every pending delayed sound on this handler, including a previous question's
        // sound or explanation, so none of them plays over the new question.
        handler.removeCallbacksAndMessages(null);
        Question q = challenge.getCurrentQuestion();
        if (q.hasSound()) {
            // Weak sounds already playing are stopped before the question's own sound is
            // scheduled.
            GR.i().stopWeakSounds();
            playSoundDelayed(context, q.getSoundPath());
        }
        else {
            // OGG
            GR.i().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().challengeQuestionSoundResID());
        }
    }

    public void playAnswerSound(Context context, Challenge challenge, UserChoice choice) {
        if(enabled) {
            Question question = choice.getQuestion();
            // With maruOnly, every non-MARU answer is silent. Otherwise every kind other than
            // MARU, including SANKAKU and TIMEOVER, plays the batsu sound.
            if (maruOnly) {
                if (choice.getAnswerKind() == AnswerKind.MARU) {
                    GR.i().getOGGSoundPlayer().play(maruSoundId);
                }
            }
            else {
                if(choice.getAnswerKind()==AnswerKind.MARU){
                    GR.i().getOGGSoundPlayer().play(maruSoundId);
                }else{
                    GR.i().getOGGSoundPlayer().play(batsuSoundId);
                }
            }
        }
    }

    /**
     * 問題に解説音声が指定してある場合は少し遅らせて再生
     */
    public void playQuestionAnswerSound(final Context context, Question question) {
        if (question.hasAnswerSound()) {
            playSoundDelayed(context, question.getAnswerSoundPath());
        }
    }

    public void playFinishSound(Context context, Challenge challenge){

    }

    public void onChallengeFinished(Context context, Challenge challenge){

    }

    public void onChallengeSuspended(Context context, Challenge challenge){

    }

    public void onTimerStart(Context context, Challenge challenge){

    }

    public void setMaruOnly(boolean maruOnly) {
        this.maruOnly = maruOnly;
    }

    protected void playSoundDelayed(final Context context, final String path) {
        // The path is turned into a raw resource id when the delay fires, not when the sound is
        // scheduled.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GR.i().playWeak(context, DisplayConfig.rawId(path));
            }
        }, 300);
    }

    /**
     * Indexed by the result level, so the level must be 0 to 5; for example, level 3 plays
     * qk_challenge_result_level_3.
     */
    public static final int[] resultSoundIds = new int[] {
      R.raw.qk_challenge_result_level_0,
      R.raw.qk_challenge_result_level_1,
      R.raw.qk_challenge_result_level_2,
      R.raw.qk_challenge_result_level_3,
      R.raw.qk_challenge_result_level_4,
      R.raw.qk_challenge_result_level_5,
    };
    
    public void playResultSound(
            Context context, 
            Challenge challenge) {
        
        // No jingle plays when the result awards a certificate or when the app type turns result
        // music off.
        boolean play = challenge.getResult().awardCertificate == null &&
                QuizAppState.getInstance().getApplicationInformation().getAppType().challengeMusicPlayerIsPlayQuizResult();
        if (play) {
            GR.i().getOGGSoundPlayer().play(
                    resultSoundIds[challenge.getResult().level]);
        }
    }

    public void onTimerTick(Context context, Challenge challenge){
    }

}
