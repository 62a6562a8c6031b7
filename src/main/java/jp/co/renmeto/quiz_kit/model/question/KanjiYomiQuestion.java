/*
 * Reading question that rebuilds its explanation at construction: the answer is appended in
 * parentheses after the kanji, for example 漢字 with answer かんじ becomes 漢字(かんじ). The kanji is the
 * second description if that has text, otherwise the whole description. The old explanation and
 * the extra description follow on their own lines.
 */
package jp.co.renmeto.quiz_kit.model.question;

import jp.co.renmeto.app_kit.AppKitHelper;

public class KanjiYomiQuestion extends Question {

    public KanjiYomiQuestion(String[] elements) {
        super(elements);
        String kanji = AppKitHelper.hasText(mDescription2) ? mDescription2 : mDescription;
        String kanjiAndAnswer = String.format("%s(%s)", kanji, mAnswer);
        mAnswerDescription = String.format("%s%n%s%n%s", mDescription.replace(kanji, kanjiAndAnswer), mAnswerDescription, mExtraDescription);
    }
}
