/*
 * Lays out image candidate buttons and answer slots as two fixed grids, slots above a centre band
 * and buttons below it, each button a fixed size with equal gaps. When a boolean resource enables
 * them, one bar per output row is drawn across the answer's slots and repositioned after every
 * layout. Only MARU guesses are submitted, since isAnswerToMaru is on.
 */
package jp.co.renmeto.quiz_kit.challenge.button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class ButtonUserIOView extends AbstractButtonUserIOView {
	private int centerLayoutHeight;
	private boolean hasAnswerLengthBars = false;
	
	public ButtonUserIOView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIsAnswerToMaru(true);
		centerLayoutHeight = context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_question_index_center_layout_height);
		hasAnswerLengthBars = context.getResources().getBoolean(R.bool.qk_challenge_button_question_has_answer_length_bars);
	}
	
	@Override
	protected List<InputButton> createInputButtons() {
		List<InputButton> result = new ArrayList<InputButton>(getINumOfButtons());
		for (int i = 0; i < getINumOfButtons(); i++) {
			ImageInputButton ib = new ImageInputButton(getContext(), null);
			ib.setOwner(this);
			addView(ib);
			result.add(ib);
		}
		return result;
	}
	
	@Override
	protected List<ButtonSlot> createOutputButtons() {
		List<ButtonSlot> result = new ArrayList<ButtonSlot>(getONumOfButtons());
		for (int i = 0; i < getONumOfButtons(); i++) {
			ImageButtonSlotView obv = new ImageButtonSlotView(getContext(), null);
			addView(obv);
			result.add(obv);
		}
		return result;		
	}
	
	@Override
	@SuppressLint("NewApi")
	protected List<View> createAnswerLengthBarViews() {
		// With bars off, this returns the empty list, so updateAnswerLengthBars never draws bars.
		if (!hasAnswerLengthBars) {
			return super.createAnswerLengthBarViews();
		} else {
			List<View> result = new ArrayList<View>(getORow());
			// Blue is used only when no style is set; initButtons sets the style before calling
			// this.
			int strokeColor = Color.BLUE;
			if (getQKStyle() != null)
				strokeColor = getQKStyle().getBaseColor(getContext());
			// One drawable, shading from the stroke colour to white and back, is shared by all the
			// bars.
			GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[] {  
			        strokeColor, Color.WHITE, strokeColor  
			});
			for (int i = 0; i < getORow(); i++) {
				View abv = new View(getContext());
				AppKitHelper.ViewHelper.setBackground(abv, gradientDrawable);
				addView(abv);
				result.add(abv);
			}
			return result;
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Skips placement until initButtons has built both lists in full.
		if (getInputButtons().size() != getINumOfButtons() || getOutputButtons().size() != getONumOfButtons())
			return;

		int totalWidth = r - l;
		int buttonSize = QuizUtils.DisplayConfig.dpToPxWidth(getContext().getResources().getDimensionPixelSize(R.dimen.qk_challenge_button_user_input_button_layout_height));
		int areaHeight = (b - t - centerLayoutHeight) / 2;
		Rect outputArea = QuizUtils.DisplayConfig.makeRect(0, 0, totalWidth, areaHeight);
		Rect inputArea = QuizUtils.DisplayConfig.makeRect(0, outputArea.bottom + centerLayoutHeight, totalWidth, areaHeight);
		
		int col = getICol();
		int row = getIRow();
		
		// The free width and height are split into col + 1 and row + 1 equal gaps: width 720 with
		// 6 buttons of 100 gives insetH (720 - 600) / 7 = 17, so column 0 starts at 17 and column
		// 1 at 2 * 17 + 100 = 134.
		int insetH = (totalWidth - col * buttonSize) / (col + 1);
		int insetV = (areaHeight - row * buttonSize) / (row + 1);

		for (int rowIndex = 0; rowIndex < row; rowIndex++) {
			for (int colIndex = 0; colIndex < col; colIndex++) {
				// Both grids use the input grid's rows and columns, so the output list must hold
				// at least col * row slots; the constructor gives both grids the same size.
				int index = rowIndex * col + colIndex;
				Rect or = QuizUtils.DisplayConfig.makeRect(outputArea.left + insetH * (colIndex + 1) + buttonSize * colIndex, outputArea.top + insetV * (rowIndex + 1) + buttonSize * rowIndex, buttonSize, buttonSize);
				Rect ir = QuizUtils.DisplayConfig.makeRect(inputArea.left + insetH * (colIndex + 1) + buttonSize * colIndex, inputArea.top + insetV * (rowIndex + 1) + buttonSize * rowIndex, buttonSize, buttonSize);
				getOutputButtons().get(index).setRectAndLayout(or);
				getInputButtons().get(index).setRectAndLayout(ir);
			}
		}

		// Bars come last because layoutAnswerLengthBar reads the slot positions just set.
		if (getQuestion() != null)
			updateAnswerLengthBars(getQuestion().getNormalizedAnswer().length());
		else
			updateAnswerLengthBars(0);
	}
	
}
