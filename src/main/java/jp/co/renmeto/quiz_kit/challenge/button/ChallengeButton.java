/*
 * Common contract for challenge buttons: layout bounds, shown text, cancel sound and a width
 * measurement.
 */
package jp.co.renmeto.quiz_kit.challenge.button;

import android.graphics.Rect;

public interface ChallengeButton {

	void setRectAndLayout(Rect bounds);

	Rect getRect();

	String getText();
	
	int getCancelSoundResourceID();

	int measureWidth(int wms, int hms);
}
