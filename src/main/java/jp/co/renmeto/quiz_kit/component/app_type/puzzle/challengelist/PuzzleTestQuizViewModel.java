/*
 * Builds a challenge-list item for a test quiz by giving the parent's protected constructor a
 * test-quiz cell adapter styled from the quiz's category.
 */
package jp.co.renmeto.quiz_kit.component.app_type.puzzle.challengelist;

import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.SyncFlag;

/**
 * パズルクイズアプリ総合の確認テスト一覧における確認テストクイズ
 */
public class PuzzleTestQuizViewModel extends ChallengeListQuizViewModel {

    public PuzzleTestQuizViewModel(Quiz testQuiz, SyncFlag syncFlag) {
        super(testQuiz, syncFlag, new PuzzleTestQuizCellAdapter(testQuiz.getQuizCategory().getQKStyle()));
    }

}
