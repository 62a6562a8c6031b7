/*
 * Checks how a QuizChallenge turns a series of answers into a ChallengeResult: the score out of
 * 100, the level from 0 to 5, the clear flag, the manten count, the record time and the cleared
 * flags of questions. Each test builds its challenge through run. Run answers the current
 * question, moves on, adds the elapsed time and only then works out the result, and the asserts
 * depend on that order. Quiz objects come from the shared QuizAppState model, so manten counts and
 * record times build up across the runs inside one test.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.service.QuizChallengeService;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

/**
 * Scoring, level, manten and record rules of a quiz challenge.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizChallengeTest {

    /**
     * Looks the category up by its ID in the shared model; the cast assumes the ID names a
     * QuizCategory.
     */
    private static QuizCategory category(String id) {
        return (QuizCategory) QuizAppState.getInstance().getModel().findStudyObjectByID(id);
    }

    /** Answers with the given kinds in order, adds the time and works out the result. */
    private static QuizChallenge run(Quiz quiz, long millis, AnswerKind... kinds) {
        QuizChallenge c = new QuizChallenge(quiz);
        for (AnswerKind kind : kinds) {
            // Each choice is bound to the question that is current at that moment, so goNext must
            // come before the next choice is added.
            c.addUserChoice(new UserChoice(c.getCurrentQuestion(), kind, ""));
            c.goNext();
        }
        // Time is added after the last answer and before calculateResult, because the record-time
        // checks read it from the result.
        c.addAnsweringMillTime(millis);
        c.calculateResult();
        return c;
    }

    private static AnswerKind[] kinds(int maru, int sankaku, int total) {
        AnswerKind[] k = new AnswerKind[total];
        for (int i = 0; i < total; i++) {
            // Fills maru answers first, then sankaku, then alternates BATSU on even indexes and
            // TIMEOVER on odd ones; kinds(2, 1, 5) gives MARU, MARU, SANKAKU, TIMEOVER, BATSU.
            k[i] = i < maru ? AnswerKind.MARU : i < maru + sankaku ? AnswerKind.SANKAKU : i % 2 == 0 ? AnswerKind.BATSU : AnswerKind.TIMEOVER;
        }
        return k;
    }

    @Test
    public void scoreAndLevel_atTheBoundaries() {
        // The test quiz has 10 answers: a right answer is worth 10 points, a sankaku 5.
        Quiz test = category("chishiki_mc").getQuizzes().getTestQuiz();
        // Each pair of rows pins a level boundary: 15 stays at level 0 while 20 reaches 1, 25
        // stays at 1 while 30 reaches 2, 55 and 60 split levels 2 and 3, 75 and 80 split 3 and 4,
        // and only 100 gives 5.
        int[][] cases = { // maru, sankaku, score, level
                {0, 0, 0, 0}, {1, 1, 15, 0}, {2, 0, 20, 1}, {2, 1, 25, 1}, {3, 0, 30, 2}, {5, 1, 55, 2},
                {6, 0, 60, 3}, {7, 1, 75, 3}, {8, 0, 80, 4}, {9, 1, 95, 4}, {10, 0, 100, 5}};
        for (int[] c : cases) {
            ChallengeResult r = run(test, 1000, kinds(c[0], c[1], 10)).getResult();
            assertEquals("score of " + c[0] + "/" + c[1], c[2], r.score);
            assertEquals("level of " + c[0] + "/" + c[1], c[3], r.level);
            assertEquals(c[0], r.maruCount);
            // The clear flag is expected only at level 5, the full score.
            assertEquals(c[3] == 5, r.isClear);
        }
    }

    @Test
    public void allRightInThreeQuestions_isAPerfectHundred_andCountsManten() {
        Quiz quiz = category("chishiki_mc3").getQuizzes().get(0);
        // Three right answers out of three scale to 100, even though each answer counts 10 raw
        // points.
        QuizChallenge c = run(quiz, 4000, kinds(3, 0, 3));
        assertEquals(100, c.getResult().score);
        assertEquals(5, c.getResult().level);
        assertEquals(1, quiz.getMantenCount());
        // getScore keeps the raw sum, 3 × 10 = 30, while the result score is scaled to 100.
        assertEquals(30, c.getScore());
        // No challenge time in this category: no record is kept.
        assertFalse(c.getResult().isNewRecordTime);
        assertEquals(0, quiz.getRecordMillTime());
        assertFalse(new QuizChallengeService(c).hasSubScore());
        for (UserChoice choice : c.getUserChoices()) {
            assertTrue(choice.getQuestion().isCleared());
        }
    }

    @Test
    public void recordTime_onlyOnPerfectTimedRuns_andOnlyWhenFaster() {
        Quiz quiz = category("chishiki_mc").getQuizzes().get(0);
        int n = quiz.getAnswerCount();
        // A perfect run on a timed quiz sets the first record, 5000 ms.
        QuizChallenge first = run(quiz, 5000, kinds(n, 0, n));
        assertTrue(first.getResult().isNewRecordTime);
        assertEquals(5000, quiz.getRecordMillTime());
        QuizChallengeService service = new QuizChallengeService(first);
        assertTrue(service.hasSubScore());
        assertTrue(service.getSubScoreHTML(RuntimeEnvironment.getApplication())
                .contains(RuntimeEnvironment.getApplication().getString(R.string.qk_record_updated)));

        // A slower perfect run and a faster run with one miss both leave the record at 5000.
        assertFalse(run(quiz, 7000, kinds(n, 0, n)).getResult().isNewRecordTime);
        assertFalse(run(quiz, 1000, kinds(n - 1, 0, n)).getResult().isNewRecordTime);
        assertEquals(5000, quiz.getRecordMillTime());
        // A faster perfect run replaces the record.
        assertTrue(run(quiz, 3000, kinds(n, 0, n)).getResult().isNewRecordTime);
        assertEquals(3000, quiz.getRecordMillTime());
        // Three manten: the runs of 5000, 7000 and 3000 ms were perfect, and the run with one miss
        // was not.
        assertEquals(3, quiz.getMantenCount());
    }

    @Test
    public void result_onlyAfterAnAnswer_andWorkedOutOnce() {
        Quiz quiz = category("chishiki_mc").getQuizzes().get(0);
        // With no answers, no result is built at all.
        QuizChallenge none = run(quiz, 0);
        assertNull(none.getResult());
        QuizChallenge c = run(quiz, 0, AnswerKind.BATSU);
        ChallengeResult r = c.getResult();
        // Adding an answer and recalculating keeps the first result object, so the result is
        // worked out only once.
        c.addUserChoice(new UserChoice(c.getCurrentQuestion(), AnswerKind.MARU, ""));
        c.calculateResult();
        assertSame(r, c.getResult());
        assertEquals(0, r.score);
        // The single BATSU leaves a score of 0 and no manten.
        assertEquals(0, quiz.getMantenCount());
    }

    @Test
    public void testQuiz_recordsNoQuestionStatus() {
        Quiz test = category("chishiki_mc").getQuizzes().getTestQuiz();
        // A perfect run on the test quiz must not mark any question cleared or challenged, yet it
        // still counts a manten.
        QuizChallenge c = run(test, 0, kinds(10, 0, 10));
        for (UserChoice choice : c.getUserChoices()) {
            Question q = choice.getQuestion();
            assertFalse(q.isCleared() || q.isChallenged());
        }
        assertEquals(1, test.getMantenCount());
    }
}
