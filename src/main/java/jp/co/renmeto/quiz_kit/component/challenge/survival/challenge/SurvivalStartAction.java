/*
 * Starts a survival challenge for one quiz category. start plays the style's selection sound, then
 * opens SurvivalChallengeActivity with the category's QuizCategory attached to the intent through
 * QuizCategoryIntents.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.challenge;

import android.app.Activity;
import android.content.Intent;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntents;
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.QuizCategorySurvival;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.study.action.StudyChallengeBase;
import jp.co.renmeto.quiz_kit.study.SyncFlag;

public class SurvivalStartAction extends StudyChallengeBase {
    /**
     * Kept with its concrete survival type, besides being handed to the base with the sync flag,
     * so start can call getQuizCategory.
     */
    QuizCategorySurvival quizCategory;

    public SurvivalStartAction(QuizCategorySurvival quizCategory, SyncFlag syncFlag) {
        super(quizCategory, syncFlag);
        this.quizCategory = quizCategory;
    }

    @Override
    public void start(Activity activity) {
        // The sound ID comes from the current style in the singleton app state.
        GR.getInstance().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectQuizResID());
        activity.startActivity(QuizCategoryIntents.putQuizCategory(new Intent(activity,
                SurvivalChallengeActivity.class), quizCategory.getQuizCategory()));
    }
}
