/*
 * Lays out candidate buttons and answer slots as wrapping lines of text-width buttons instead of a
 * fixed grid. onLayout only records the output area, the input area and the button height. Input
 * buttons are placed when setQuestion assigns their texts, and slots are placed in
 * layoutOutputButtons, which runs after every link change. Any full-length guess is submitted,
 * since isAnswerToMaru is off.
 */
package jp.co.renmeto.quiz_kit.challenge.button;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class Button2UserIOView extends AbstractButtonUserIOView {
	/**
	 * A stateless comparator shared by all instances that puts filled slots before empty ones.
	 */
	static InputFirstComparator outputOrder = new InputFirstComparator();

	public final int columnCount = 3;
	private int padding;
	private int buttonSize;
	private int centerLayoutHeight;
	private Rect inputArea = new Rect(0, 0, 0, 0);
	private Rect outputArea = new Rect(0, 0, 0, 0);
	
	public Button2UserIOView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIsAnswerToMaru(false);
		centerLayoutHeight = context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_question_index_center_layout_height);
		padding = context.getResources().getDimensionPixelSize(R.dimen.qk_padding_s);
	}
	
	@Override
	protected List<InputButton> createInputButtons() {
		List<InputButton> result = new ArrayList<InputButton>(getINumOfButtons());
		for (int i = 0; i < getINumOfButtons(); i++) {
			RoundTextButton ib = new RoundTextButton(getContext(), null);
			ib.setOwner(this);
			addView(ib);
			result.add(ib);
		}
		return result;
	}
	
	@Override
	protected List createOutputButtons() {
		return createOutputButtonViews();
	}
	
	@Override
	public void layoutOutputButtons() {
		// This reorders the shared slot list itself: filled slots move to the front in their
		// current order, because the sort is stable, and the next free slot follows them;
		// checkAnswer and connectInputButton then read this new order.
		Collections.sort(getOutputButtons(), outputOrder);
		int left = outputArea.left;
		int top = outputArea.top;
		int currentX = left + padding;
		int currentY = top + padding;
		for (ButtonSlot obv : getOutputButtons()) {
			int buttonWidth = obv.measureWidth(0, buttonSize);
			Rect rect = obv.getRect();
			QuizUtils.DisplayConfig.setRect(rect, currentX, currentY, buttonWidth, buttonSize);			
			// A slot that would pass the right edge starts a new line at the left, one padding
			// below the current slot, and the next slot continues after it.
			if (rect.right > inputArea.right) {
				currentX = inputArea.left + padding;
				currentY = rect.bottom + padding;
				rect.offsetTo(currentX, currentY);
			}
			obv.setRectAndLayout(rect);
			currentX += rect.width() + padding;			
		}		
	}
	
	static class InputFirstComparator implements Comparator {
		public int compareOutputButtons(ButtonSlot bv1, ButtonSlot bv2) {
			// Returns 0 for two filled or two empty slots, so their relative order is kept.
			if (bv1.getInputButton() != null && bv2.getInputButton() == null)
				return -1;
			else if (bv2.getInputButton() != null && bv1.getInputButton() == null)
				return 1;
			else
				return 0;
		}
		
		@Override
		public int compare(Object lhs, Object rhs) {
			return compareOutputButtons((ButtonSlot)lhs, (ButtonSlot)rhs);
		}		
	}
	
	protected ArrayList<ButtonSlot> createOutputButtonViews() {
		ArrayList<ButtonSlot> result = new ArrayList<ButtonSlot>(getONumOfButtons());
		for (int i = 0; i < getONumOfButtons(); i++) {
			ThinRoundTextSlot obv = new ThinRoundTextSlot(getContext(), null);
			obv.setHideWhenEmpty(true);
			addView(obv);
			result.add(obv);
		}
		return result;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int boxWidth = r - l;
		// The height above and below the centre band is split equally, and buttonSize fits three
		// rows with four paddings: height 1000, band 200 and padding 10 give boxHeight 400 and
		// buttonSize (400 - 40) / 3 = 120.
		int boxHeight = (b - t - centerLayoutHeight) / 2;

		buttonSize = (boxHeight - (padding * 4)) / 3;
		// The output area sits at the top and the input area directly below the centre band; both
		// span the full width.
		outputArea = QuizUtils.DisplayConfig.makeRect(0, 0, boxWidth, boxHeight);
		inputArea = QuizUtils.DisplayConfig.makeRect(0, outputArea.bottom + centerLayoutHeight, boxWidth, boxHeight);
	}
	
	@Override
	public void setQuestion(Question question) {
		super.setQuestion(question); // This sets InputButtons texts.
		
		int left = inputArea.left;
		int top = inputArea.top;
	
		int currentX = left + padding;
		int currentY = top + padding;
		for (InputButton ibv : getInputButtons()) {
			// Buttons with no text keep their old position and take no space in the flow.
			if (AppKitHelper.isNotEmpty(ibv.getText())) {
				int buttonWidth = ibv.measureWidth(0, buttonSize);

				Rect rect = ibv.getRect();
				QuizUtils.DisplayConfig.setRect(rect, currentX, currentY, buttonWidth, buttonSize);
				
				if (rect.right > inputArea.right) {
					currentX = inputArea.left + padding;
					currentY = rect.bottom + padding;
					rect.offsetTo(currentX, currentY);
				}
				
				ibv.setRectAndLayout(rect);
				currentX += rect.width() + padding;				
			}
		}
		getOwner().getRootView().invalidate();
	}
}
