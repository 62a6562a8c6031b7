/*
 * Puzzle-app settings layered over the drill app type, where each override answers one question
 * that the shared challenge and list code asks. These overrides turn off the result sound and
 * supply no result view builder. They also put a pass button in the question bar, title questions
 * with the challenge service's name and score quizzes by points. Finally, they build puzzle list
 * items for both normal quizzes and test quizzes.
 */
package jp.co.renmeto.quiz_kit.component.app_type.puzzle.service;

import android.content.Context;
import android.widget.Button;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.PassButton;
import jp.co.renmeto.quiz_kit.challenge.ChallengeButton;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellFactory;
import jp.co.renmeto.quiz_kit.challenge.result.ResultViewBuilder;
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.DrillAppType;
import jp.co.renmeto.quiz_kit.component.app_type.puzzle.challengelist.ChallengeListQuizViewModel;
import jp.co.renmeto.quiz_kit.component.app_type.puzzle.challengelist.PuzzleTestQuizViewModel;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.TestQuiz;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.service.ChallengeService;
import jp.co.renmeto.quiz_kit.study.SyncFlag;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

/**
 * 総合パズルアプリの共通処理
 */
public abstract class PuzzleAppType extends DrillAppType {
	
	/**
	 * Turns off the result level sound of the challenge music player.
	 */
	@Override
	public boolean challengeMusicPlayerIsPlayQuizResult() {
		return false;
	}
	
	@Override
	public ResultViewBuilder buildChallengeResultViewHolder(ChallengeActivity activity, QuestionCellFactory cellFactory) {
		// Returns null rather than a builder, so this app type supplies no result view.
		return null;
	}
	
	/**
	 * 総合パズルアプリの挑戦UIでは、問題バーのボタンは「PASSボタン」になる
	 * @param context 挑戦UI用の Activity
	 * @return ゲームアプリタイプに応じたボタン種別を返す
	 */
	@Override
    public ChallengeButton buildQuestionBarButtonItem(ChallengeActivity context, Button overrideButton, boolean shouldShowDescription) {
    	// The override button and the description flag are ignored; the pass button uses the
    	// answer string resource.
    	return new PassButton(context, overrideButton, R.string.qk_answer);
    }
	
	@Override
	public String getChallengeQuestionIndexString(Context context, ChallengeService challengeService) {
		// The question bar shows the challenge's name instead of a question index.
		return challengeService.getName(context);
	}
	
    @Override
    public boolean isQuizChallengeScorePoint() {
        return true;
    }
    
    @Override
    public StudyItem<Quiz> buildChallengeListQuizViewModel(Quiz quiz, SyncFlag syncFlag) {
        return new ChallengeListQuizViewModel(quiz, syncFlag);
    }
    
    @Override
    public StudyItem<Quiz> buildChallengeListTestQuizViewModel(TestQuiz testQuiz, SyncFlag syncFlag) {
        // A TestQuiz is accepted as a Quiz here, so the test item gets the fixed test-quiz cell
        // adapter.
        return new PuzzleTestQuizViewModel(testQuiz, syncFlag);
    }
    
}
