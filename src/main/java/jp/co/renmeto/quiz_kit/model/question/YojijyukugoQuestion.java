/*
 * An idiom question built on KanjiKakiQuestion that changes how the answer explanation and the
 * furigana are set.
 */
package jp.co.renmeto.quiz_kit.model.question;

//四字熟語問題
public class YojijyukugoQuestion extends KanjiKakiQuestion {
	public YojijyukugoQuestion(String[] datas) {
		super(datas);

		// Puts the description first, with each ● replaced by "(answer)", then a line break, then
		// the inherited explanation.
		mAnswerDescription = String.format("%s%n%s", mDescription.replace("●", String.format("(%s)", mAnswer)), mAnswerDescription);
	}

	@Override
	protected void initFurigana() {
		furigana = getDescription2();
		furiganaLocation = -1;
		furiganaLength = furigana.length();
	}
}
