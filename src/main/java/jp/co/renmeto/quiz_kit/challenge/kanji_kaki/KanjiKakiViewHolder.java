/*
 * Row holder for kanji writing results that adds the description view, which
 * KanjiKakiQuestionRow's initCell assigns and bindCell fills.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki;

import jp.co.renmeto.quiz_kit.challenge.QuestionCellHolder;

public class KanjiKakiViewHolder extends QuestionCellHolder {
    public KanjiKakiQuestionDescriptionView descriptionView;
}
