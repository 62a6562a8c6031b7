/*
 * List item that plays the select sound, then opens the more-applications screen through the
 * external collaborator. It always asks for an online check with its own offline prompt and is
 * drawn with the style's more-apps renderer; the quiz is only returned as the item.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.cell;

import android.app.Activity;

import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.SyncFlag;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

public class DrillMoreAppsItem extends StudyItem {

    private Quiz quiz;
    
    public DrillMoreAppsItem(Quiz quiz, SyncFlag syncFlag) {
        // true turns on the online check, and the string resource is the prompt shown when
        // offline.
        super(syncFlag, true, R.string.qk_more_apps_cell_text_offline_prompt_message);
        this.quiz = quiz;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    @Override
    public void start(Activity callingActivity) {
        GR.i().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectStudyObjectResID());
        BaseQuizApplication.getInstance().getExternalCollaborator().openMoreApplications(callingActivity);
    }

    @Override
	public CellRenderer<Quiz> getCellRenderer() {
		return QuizAppState.getInstance().getStyle().drillChallengeListDeveloperMoreAppsCellRenderer();
	}

    @Override
	public Object getItem() {
		return getQuiz();
	}

    
}
