/*
 * Starts the app again as each of two drill app types and checks what each adds. CardDrill shows
 * the master label in a quiz cell and scores a fully right quiz as count over count. After
 * PuzzleDrill's study screen is set up, the stored handwriting recognition level reads LOW. Both
 * first check that the app type's study screen is DrillStudyAppActivity.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntents;
import jp.co.renmeto.quiz_kit.component.app_type.AppTypeStartup;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudyAppActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.DrillQuizItem;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.QuizChallenge;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.AppType;

@RunWith(RobolectricTestRunner.class)
public class DrillVariantAppTypesTest {

    @Test
    public void cardDrillShowsMasterAndUnscoredResult() throws Exception {
        AppType appType = AppTypeStartup.startAs(CardDrillAppType.class);
        assertEquals(DrillStudyAppActivity.class, appType.studyActivityClass());
        // The study screen is set up before the list screen, as the app would open it; nothing on
        // it is checked here.
        Robolectric.buildActivity(DrillStudyAppActivity.class).setup();

        QuizCategory category = AppTypeStartup.category("chishiki_mc");
        Activity list = Robolectric.buildActivity(DrillChallengeListActivity.class,
                QuizCategoryIntents.putQuizCategory(new Intent(), category)).setup().get();
        TextView manten = AppTypeStartup.cell(list, DrillQuizItem.class).findViewById(R.id.qk_quiz_cell_manten);
        assertEquals(list.getString(R.string.qk_master), manten.getText().toString());

        // The challenge is driven without any activity: each current question gets a MARU choice,
        // then goNext, until isFinish.
        QuizChallenge challenge = appType.buildQuizChallengeFrom(category.getQuizzes().getLoadedQuizzes().get(0));
        while (!challenge.isFinish()) {
            challenge.addUserChoice(new UserChoice(challenge.getCurrentQuestion(), AnswerKind.MARU, ""));
            challenge.goNext();
        }
        // The result is calculated after the loop and before the score is asked for.
        challenge.calculateResult();
        String score = challenge.buildChallengeService().getScoreHTML(list);
        // With 10 answers, all MARU, the expected text is "10 / 10"; the score carries no points
        // unit.
        assertEquals(challenge.getAnswerCount() + " / " + challenge.getAnswerCount(), score);
    }

    @Test
    public void puzzleDrillRecognizesAtLowLevel() throws Exception {
        AppType appType = AppTypeStartup.startAs(PuzzleDrillAppType.class);
        assertEquals(DrillStudyAppActivity.class, appType.studyActivityClass());
        Robolectric.buildActivity(DrillStudyAppActivity.class).setup();
        // The level is read back from the application context once the study screen is set up.
        assertEquals(TegakiRecognitionLevel.LOW, TegakiRecognitionLevel.currentValue(RuntimeEnvironment.getApplication()));
    }
}
