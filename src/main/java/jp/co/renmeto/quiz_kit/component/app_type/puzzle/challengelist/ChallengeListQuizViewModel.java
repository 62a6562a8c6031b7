/*
 * Wraps a quiz as an item in the puzzle challenge list, keeping the drill item's behaviour and
 * changing only the cell renderer it reports.
 */
package jp.co.renmeto.quiz_kit.component.app_type.puzzle.challengelist;

import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.DrillQuizItem;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.SyncFlag;

/**
 * パズルクイズのクイズ表示
 */
public class ChallengeListQuizViewModel extends DrillQuizItem {
    private CellRenderer<Quiz> adapter;

    public ChallengeListQuizViewModel(Quiz quiz, SyncFlag syncFlag) {
        // Picks the puzzle cell adapter, styled by the quiz category's style. Subclasses pass
        // their own renderer through the protected constructor instead.
        this(quiz, syncFlag, new PuzzleQuizCellAdapter(quiz.getQuizCategory().getQKStyle()));
    }

    protected ChallengeListQuizViewModel(Quiz quiz, SyncFlag syncFlag, CellRenderer<Quiz> adapter) {
        super(quiz, syncFlag);
        this.adapter = adapter;
    }

    @Override
    public CellRenderer<Quiz> getCellRenderer() {
        return adapter;
    }
}
