package jp.co.renmeto.quiz_kit.challenge.button;

public enum QKButtonStatus {
	/**
	 * USED means the button has text but no slot; SELECTED means it is linked to an output slot;
	 * UNUSED means it has no text.
	 */
	USED,   // Button has a candidate text.
	SELECTED, // Button is used as input for the current question.
	UNUSED; // Button is not used for the current question.
}
