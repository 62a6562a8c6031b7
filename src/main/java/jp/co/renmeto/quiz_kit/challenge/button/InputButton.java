/*
 * Contract for a choosable button: its text, target slot, owning view and input sound.
 */
package jp.co.renmeto.quiz_kit.challenge.button;

public interface InputButton extends ChallengeButton {
	public void setText(String text);
	public void setOutputButton(ButtonSlot button);
	public AbstractButtonUserIOView getOwner();
	public int getInputSoundResourceID();
}
