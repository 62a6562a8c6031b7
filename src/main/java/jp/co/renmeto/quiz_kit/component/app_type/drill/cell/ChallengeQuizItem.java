/*
 * DrillQuizItem that inherits all its behavior but draws its row with the shared
 * TestQuizCellRenderer instance and its test-quiz styling.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.cell;

import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.SyncFlag;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;

public class ChallengeQuizItem extends DrillQuizItem
{
    public ChallengeQuizItem(Quiz quiz, SyncFlag flag) {
        super(quiz, flag);
    }

    @Override
    public CellRenderer<Quiz> getCellRenderer()
    {
        return TestQuizCellRenderer.INSTANCE;
    }
}
