/*
 * Callbacks a painting view fires at each stroke's start and end.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki;

public interface StrokeListener {

	void onStrokeEnd();

	void onStrokeStart();

}
