/*
 * List item for a quiz category in the drill list: selecting it plays the select sound and asks
 * the category's study content manager to open the category's content. That same manager decides
 * whether the item needs an online check, which offline prompt it shows and which cell renderer
 * draws it.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.cell;

import android.app.Activity;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.SyncFlag;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

public class DrillCategoryItem extends StudyItem {

    Quiz quiz;

    public DrillCategoryItem(Quiz quiz, SyncFlag syncFlag) {
        // The online-check flag and the offline message both come from the category's manager
        // rather than being fixed here.
        super(syncFlag, quiz.getQuizCategory().getStudyContentManager().isCheckOnline(),
                quiz.getQuizCategory().getStudyContentManager().offlinePromptMessageResourceID());
        this.quiz = quiz;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    @Override
    public void start(Activity callingActivity) {
        GR.i().getOGGSoundPlayer()
                .play(QuizAppState.getInstance().getStyle().selectStudyObjectResID());
        quiz.getQuizCategory().getStudyContentManager().openStudyContent(
                quiz.getQuizCategory(), callingActivity);
    }

    @Override
    public CellRenderer<Quiz> getCellRenderer() {
        return quiz.getQuizCategory().getStudyContentManager().createDrillChallengeListCellRenderer();
    }

    @Override
    public Object getItem() {
        return getQuiz();
    }

}
