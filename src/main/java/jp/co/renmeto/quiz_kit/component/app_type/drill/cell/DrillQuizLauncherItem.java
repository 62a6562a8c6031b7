/*
 * List item for an affiliated app: selecting it plays the select sound and lets the AffiliatedApp
 * open itself for the quiz. Its cell is a text-and-image cell built from the app's title and
 * image, with a fixed background, text colour and dimen4 value.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.cell;

import android.app.Activity;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.feature.AffiliatedApp;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.SyncFlag;
import jp.co.renmeto.quiz_kit.study.TextImageCell;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class DrillQuizLauncherItem extends StudyItem {

	AffiliatedApp launcher;

	private Quiz quiz;

	CellRenderer<Quiz> renderer;

	public DrillQuizLauncherItem(Quiz quiz, AffiliatedApp launcher, SyncFlag syncFlag) {
		super(syncFlag);
		this.launcher = launcher;
		this.quiz = quiz;
        // Built for each item because the title and the image come from that item's affiliated
        // app.
        renderer = new TextImageCell<Quiz>(launcher.title, launcher.imageResID,
                R.drawable.qk_drill_challenge_list_affilated_app_cell_background,
                R.color.qk_challenge_list_special_cell_text_color,
                QuizUtils.DisplayConfig.dimen4);
	}

	public Quiz getQuiz() {
		return quiz;
	}

    @Override
	public void start(Activity callingActivity) {
        GR.i().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectStudyObjectResID());
		// The quiz is passed along so the launcher can open the app for that quiz.
		launcher.openApp(callingActivity, quiz);
	}

	@Override
	public CellRenderer<Quiz> getCellRenderer() {
		return renderer;
	}

	@Override
	public Object getItem() {
		return getQuiz();
	}

    
    
}
