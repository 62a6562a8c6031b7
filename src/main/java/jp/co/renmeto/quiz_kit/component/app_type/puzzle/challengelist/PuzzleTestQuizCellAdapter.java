/*
 * Cell adapter for test quizzes in the puzzle challenge list. It keeps the parent's view creation
 * and name binding but shows one fixed test-quiz image, whatever the perfect-score count or row
 * position.
 */
package jp.co.renmeto.quiz_kit.component.app_type.puzzle.challengelist;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public class PuzzleTestQuizCellAdapter extends PuzzleQuizCellAdapter {

    public PuzzleTestQuizCellAdapter(QKStyle style) {
        super(style);
    }

    @Override
    protected void bindQuizCell(PuzzleQuizCellHolder holder, Quiz quiz, int position) {
        if (holder.image != null) {
            holder.image.setImageResource(R.drawable.qk_challenge_list_test_quiz);
        }
    }

}
