/*
 * Holds the description view that initCell finds and bindCell fills.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi;

import jp.co.renmeto.quiz_kit.challenge.QuestionCellHolder;

public class KanjiYomiViewHolder extends QuestionCellHolder {

    public KanjiYomiQuestionDescriptionView descriptionView;

}
