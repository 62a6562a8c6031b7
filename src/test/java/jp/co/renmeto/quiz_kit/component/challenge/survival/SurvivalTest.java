/*
 * Drives the survival challenge both through its activity and directly through SurvivalChallenge,
 * checking points, combo, life, rounds, game over and the top-five ranking kept in the category
 * params. The activity test sends answers with onUserAnswer and moves the Robolectric main looper
 * on by fake time so that posted steps run; timer ticks are handed to the timer's listeners by the
 * test. The model tests call addUserChoice and then goNext for each answer, through the answer
 * helper. Each test first sets the app up as the practice type with AppTypeStartup.startAs.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntents;
import jp.co.renmeto.quiz_kit.challenge.ChallengeTimer;
import jp.co.renmeto.quiz_kit.component.app_type.AppTypeStartup;
import jp.co.renmeto.quiz_kit.component.app_type.practice.service.PracticeAppType;
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalRankingActivity;
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalRankingCell;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallenge;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalRanking;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

@RunWith(RobolectricTestRunner.class)
public class SurvivalTest {

    @Test
    public void runPlaysToGameOverAndItsScoreStaysInTheRanking() throws Exception {
        AppTypeStartup.startAs(PracticeAppType.class);
        QuizCategory category = AppTypeStartup.category("chishiki_mc");
        SurvivalChallengeActivity screen = Robolectric.buildActivity(SurvivalChallengeActivity.class,
                QuizCategoryIntents.putQuizCategory(new Intent(), category)).setup().get();
        // Lets the screen finish its start steps before the challenge is read.
        idle(5);
        SurvivalChallenge run = (SurvivalChallenge) screen.getChallenge();
        // Life at the start, compared with life after the misses below.
        int life = run.getStatus().life;
        screen.onUserAnswer(new UserChoice(run.getCurrentQuestion(), AnswerKind.MARU, ""));
        idle(2);
        // The point display pads the 1000 points of one right answer to nine digits.
        assertEquals("000001000", ((TextView) screen.findViewById(R.id.qk_challenge_survival_status_point)).getText().toString());
        // The question after the first right answer; the check near the end expects it to be the
        // first kept choice.
        Question missed = run.getCurrentQuestion();
        for (int i = 0; i < 4; i++) {
            screen.onUserAnswer(new UserChoice(run.getCurrentQuestion(), AnswerKind.BATSU, ""));
            idle(2);
        }
        assertTrue(run.getStatus().life < life);
        // Each tick of the question timer drains life; the ticks go to the timer's listeners as the timer sends them.
        ChallengeTimer timer = screen.getTimer();
        // Up to 300 ticks, each followed by 100 ms of looper time, until the run reports it is
        // over; the bound stops the loop if life never runs out.
        for (int i = 0; i < 300 && !run.isFinish(); i++) {
            for (ChallengeTimer.ChallengeTimerListener listener : timer.getListeners()) {
                // Every listener gets the same elapsed and remaining values on every tick.
                listener.onTick(timer, 100, 19900);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("time drains life to game over", run.isFinish());
        // Gives the game-over steps time to run before the choices and the ranking are read.
        idle(10);
        long point = run.getStatus().point;
        // The first kept choice is the first BATSU, not the opening MARU, so only the missed
        // answers are expected to stay.
        assertEquals(missed, run.getUserChoices().get(0).getQuestion());
        // The finished run's point is expected at the head of the ranking.
        assertEquals(point, category.getParams().getSurvival().getRankings().get(0).getPoint());

        // After a restart the record is read back and shown first in the ranking.
        AppTypeStartup.startAs(PracticeAppType.class);
        category = AppTypeStartup.category("chishiki_mc");
        assertEquals(point, category.getParams().getSurvival().getRankings().get(0).getPoint());
        Activity ranking = Robolectric.buildActivity(SurvivalRankingActivity.class,
                QuizCategoryIntents.putQuizCategory(new Intent(), category)).setup().get();
        // The first ranking cell shows the formatted point of the top entry.
        TextView score = AppTypeStartup.cell(ranking, SurvivalRankingCell.class).findViewById(R.id.qk_study_study_quiz_category_param_score_value);
        assertEquals(category.getParams().getSurvival().getRankings().get(0).getPointString(), score.getText().toString());
    }

    @Test
    public void lifeComboAndRoundRules() throws Exception {
        AppTypeStartup.startAs(PracticeAppType.class);
        SurvivalChallenge run = new SurvivalChallenge(AppTypeStartup.category("chishiki_mc"));
        SurvivalParams params = run.getParams();
        ChallengeStatus status = run.getStatus();
        // A new run starts with the configured startLife.
        assertEquals(params.startLife, status.life);

        answer(run, AnswerKind.MARU);
        // The first right answer, with no combo yet, is worth 1000 points.
        assertEquals(1000, run.getDiff().point);
        // Its life bonus is the first entry of maruLifeTable, capped at maxLife.
        assertEquals(Math.min(params.startLife + params.maruLifeTable[0], params.maxLife), status.life);
        answer(run, AnswerKind.MARU);
        assertEquals("combo 1 adds 100 a point", 1100, run.getDiff().point);
        int before = status.life;
        // A miss resets the combo and changes life by batsuLifeTable[0].
        answer(run, AnswerKind.BATSU);
        assertEquals(0, status.combo);
        assertEquals(before + params.batsuLifeTable[0], status.life);

        // The tenth answer closes round 1; points of round 2 count double.
        for (int i = 3; i < 10; i++) {
            answer(run, AnswerKind.MARU);
        }
        assertEquals(2, status.round);
        assertEquals(0, status.index);
        assertEquals(1, run.getDiff().round);
        long point = status.point;
        // Worked example: the miss reset the combo, then seven right answers built it up to 7, so
        // this first answer of round 2 scores (1000 + 700) × 2 = 3400.
        answer(run, AnswerKind.MARU);
        assertEquals((1000 + 100 * 7) * 2, status.point - point);

        while (!run.isFinish()) {
            answer(run, AnswerKind.BATSU);
        }
        // The run ends only once life is at or below -4500.
        assertTrue(status.life <= -4500);
        // Even though the run began with right answers, the kept choices are expected to hold only
        // the misses.
        run.calculateResult();
        assertFalse(run.getUserChoices().isEmpty());
        for (UserChoice choice : run.getUserChoices()) {
            assertEquals(AnswerKind.BATSU, choice.getAnswerKind());
        }
    }

    @Test
    public void roundEndingAtExactlyTheDeadLineGivesNoRecovery() throws Exception {
        AppTypeStartup.startAs(PracticeAppType.class);
        SurvivalChallenge run = new SurvivalChallenge(AppTypeStartup.category("chishiki_mc"));
        // Nine right answers, so the next answer is the tenth and closes round 1.
        for (int i = 0; i < 9; i++) {
            answer(run, AnswerKind.MARU);
        }
        // Sets life so that the miss lands exactly on -4500.
        run.getStatus().life = -4500 - run.getParams().batsuLifeTable[0];
        answer(run, AnswerKind.BATSU);
        // Life stays at -4500 with no round-end recovery, and the run ends, so reaching -4500
        // exactly on a round boundary is still game over.
        assertEquals(-4500, run.getStatus().life);
        assertTrue(run.isFinish());
    }

    @Test
    public void rankingKeepsTheTopFive() throws Exception {
        AppTypeStartup.startAs(PracticeAppType.class);
        QuizCategory category = AppTypeStartup.category("chishiki_mc");
        List<SurvivalRanking> rankings = category.getParams().getSurvival().getRankings();
        ChallengeStatus zero = new ChallengeStatus();
        // A run with zero points gets no ranking place, so the index is -1.
        assertEquals(-1, category.getParams().getSurvival().updateRanking(zero).newRankingIndex);
        // Six runs, one more than the ranking keeps, so 100, the lowest, falls out.
        for (int point : new int[] {300, 100, 500, 200, 400, 600}) {
            ChallengeStatus status = new ChallengeStatus();
            status.point = point;
            category.getParams().getSurvival().updateRanking(status);
        }
        // Five entries are left, highest first: 600, 500, 400, 300, 200.
        assertEquals(5, rankings.size());
        assertEquals(600, rankings.get(0).getPoint());
        assertEquals(200, rankings.get(4).getPoint());
        ChallengeStatus low = new ChallengeStatus();
        low.point = 150;
        // 150 is below the lowest kept point, so it is not clear and the list is unchanged.
        assertFalse(category.getParams().getSurvival().updateRanking(low).isClear);
        assertEquals(200, rankings.get(4).getPoint());

        // A tie takes the earlier place: the reported index holds the new run, also at the minimum.
        ChallengeStatus tie = new ChallengeStatus();
        tie.point = 400;
        tie.maruCount = 7;
        // The new 400 goes in before the old 400 at index 2 and pushes 200 out, giving 600, 500,
        // 400 (new), 400, 300.
        assertEquals(2, category.getParams().getSurvival().updateRanking(tie).newRankingIndex);
        assertEquals(7, rankings.get(2).getMaruCount());
        ChallengeStatus minTie = new ChallengeStatus();
        minTie.point = 300;
        minTie.maruCount = 9;
        // A 300 equal to the lowest kept point still enters at index 4 and pushes the old 300 out.
        assertTrue(category.getParams().getSurvival().updateRanking(minTie).isClear);
        assertEquals(9, rankings.get(4).getMaruCount());
    }

    private static void answer(SurvivalChallenge run, AnswerKind kind) {
        run.addUserChoice(new UserChoice(run.getCurrentQuestion(), kind, ""));
        run.goNext();
    }

    /**
     * Moves the main looper's fake clock forward, running the tasks posted to fire within that
     * time.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
