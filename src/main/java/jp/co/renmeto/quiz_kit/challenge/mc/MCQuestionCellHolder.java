/*
 * Holds the views of a text question row, filled by TextQuestionRow.initCell; soundButton is null
 * when the layout has no play-sound view.
 */
package jp.co.renmeto.quiz_kit.challenge.mc;

import android.widget.TextView;

import jp.co.renmeto.quiz_kit.challenge.PlaySoundButton;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellHolder;

public class MCQuestionCellHolder extends QuestionCellHolder {

    public TextView descriptionText;

    public TextView answerText;

    public PlaySoundButton soundButton;

}
