/*
 * Lets a panel show a recognized character on another view.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki;

public interface CharacterDisplay {

	void setCharacter(String character);

}
