/*
 * List item for a single quiz: selecting it plays the quiz-select sound and starts the quiz
 * challenge through QuizChallengeLauncher. Its renderer can be given, or it defaults to the shared
 * DrillQuizCellRenderer.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.cell;

import android.app.Activity;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.SyncFlag;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

public class DrillQuizItem extends StudyItem {

    private Quiz quiz;

    CellRenderer<Quiz> renderer;

    public DrillQuizItem(Quiz quiz, CellRenderer<Quiz> renderer, SyncFlag syncFlag) {
        // Uses the parent constructor that takes only the sync flag, so no online-check setting is
        // passed here.
        super(syncFlag);
        this.quiz = quiz;
        this.renderer = renderer;
    }

    public DrillQuizItem(Quiz quiz, SyncFlag syncFlag) {
        this(quiz, DrillQuizCellRenderer.INSTANCE, syncFlag);
        this.quiz = quiz;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    @Override
    public void start(Activity callingActivity) {
        GR.i().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectQuizResID());
        QuizChallengeLauncher.start(callingActivity, quiz);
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
