/*
 * Contract for a slot that holds one InputButton and reports its edges, selection, input
 * acceptance, shaking and reset.
 */
package jp.co.renmeto.quiz_kit.challenge.button;

public interface ButtonSlot extends ChallengeButton {
	public int getLeft();
	public int getTop();
	public int getRight();
	public int getHeight();
	public void setInputButton(InputButton inputButton);
	void updateSelection(boolean b);
	void shake(boolean onOff);
	boolean isAcceptingInput();
	void reset();
	InputButton getInputButton();

}
