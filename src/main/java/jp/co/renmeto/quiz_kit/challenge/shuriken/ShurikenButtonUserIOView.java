/*
 * Lays out the shuriken answer board: a grid of answer slots in the upper part and a grid of the
 * same size of input buttons in the lower part, with a band for the question index between them.
 * The constructor sets a 5 by 2 grid for both inputs and outputs. The create methods build one
 * ShurikenInputButton per input, added as a child of this view, and one ButtonSlotView per output.
 * onLayout then places the output and input with the same index at the same column and row of
 * their own grids.
 */
package jp.co.renmeto.quiz_kit.challenge.shuriken;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.button.AbstractButtonUserIOView;
import jp.co.renmeto.quiz_kit.challenge.button.ButtonSlot;
import jp.co.renmeto.quiz_kit.challenge.button.ButtonSlotView;
import jp.co.renmeto.quiz_kit.challenge.button.InputButton;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class ShurikenButtonUserIOView extends AbstractButtonUserIOView {

	/**
	 * Pixel height of the question index band between the two grids, read from a dimension
	 * resource at construction.
	 */
	int indexLayoutHeight;

	public ShurikenButtonUserIOView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIsAnswerToMaru(true);
		// Grid sizes come from the getDefault methods so a subclass can override them; here both
		// grids are 5 columns by 2 rows.
		setGridSize(getDefaultICol(), getDefaultIRow(), getDefaultOCol(), getDefaultORow());
        indexLayoutHeight = context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_shuriken_question_index_layout_height);
	}

	@Override
	protected List createInputButtons() {
		return createInputButtonViews();
	}

	@Override
	protected List createOutputButtons() {
		return createOutputButtonViews();
	}

	protected int getDefaultICol() {
		return 5;
	}

	protected int getDefaultIRow() {
		return 2;
	}

	protected int getDefaultOCol() {
		return 5;
	}

	protected int getDefaultORow() {
		return 2;
	}

	public void startUserIO() {
	}

	public void stopUserIO() {

	}

	protected ArrayList<InputButton> createInputButtonViews() {
		ArrayList<InputButton> inputButtons = new ArrayList<InputButton>(
				getINumOfButtons());
		for (int i = 0; i < getINumOfButtons(); i++) {
			ShurikenInputButton button = new ShurikenInputButton(getContext(), null);
			button.setOwner(this);
			// Each input button is added as a child here so that onLayout can place it; the output
			// slots are only collected in their list.
			addView(button);
			inputButtons.add(button);
		}
		return inputButtons;
	}

	protected ArrayList<ButtonSlot> createOutputButtonViews() {
		ArrayList<ButtonSlot> outputButtons = new ArrayList<ButtonSlot>(
				getONumOfButtons());
		for (int i = 0; i < getONumOfButtons(); i++) {
			ButtonSlot button = new ButtonSlotView(getContext(), null);
			outputButtons.add(button);
		}
		return outputButtons;
	}

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        
        // Placement runs only once both lists hold their full counts; before that, only
        // super.onLayout takes effect.
        if (getInputButtons().size() == getINumOfButtons() && getOutputButtons().size() == getONumOfButtons()) {
        	int width = r - l;
        	// Side length used for both the width and the height of every button in both grids.
        	int buttonSize = QuizUtils.DisplayConfig
					.dpToPxWidth(getContext()
							.getResources()
							.getDimensionPixelSize(
									R.dimen.qk_challenge_shuriken_user_input_button_layout_height));
        	// 上半分に出力ボタン、問題番号の領域を挟んで下半分に入力ボタンを並べる
        	int gridHeight = (b - t - indexLayoutHeight) / 2;
        	Rect outputGridRect =  QuizUtils.DisplayConfig.makeRect(0,0, width, gridHeight);
        	Rect inputGridRect =  QuizUtils.DisplayConfig.makeRect(0,outputGridRect.bottom + indexLayoutHeight, width, gridHeight);
        	// The input grid's column and row counts serve for both grids, so each output index
        	// lines up with the input of the same index.
        	int col = getICol();
        	int row = getIRow();
        	// The spare width is split into col + 1 equal gaps; e.g. width 500, 5 columns and
        	// button 80 give (500 - 400) / 6 = 16 px before, between and after the buttons, with
        	// integer division dropping the remainder.
        	int paddingX = (width - col * buttonSize) / (col + 1);
        	int paddingY = (gridHeight - row * buttonSize) / (row + 1);
        	for (int i = 0; i < row; i++) {
        		for (int j = 0; j < col; j++) {
        			// Row-major index: in a 5-column grid, row 1 and column 2 give index 7, and
        			// output 7 and input 7 then sit in matching spots of the two grids.
        			int index = i * col + j;
        			Rect outputButtonRect = QuizUtils.DisplayConfig.makeRect(outputGridRect.left + (j + 1) * paddingX + j * buttonSize, 
        					outputGridRect.top+ (i + 1) * paddingY + i * buttonSize, 
        					buttonSize, buttonSize);
        			Rect inputButtonRect = QuizUtils.DisplayConfig.makeRect(inputGridRect.left + (j + 1) * paddingX + j * buttonSize, 
        					inputGridRect.top + (i + 1) * paddingY + i * buttonSize, 
        					buttonSize, buttonSize);
        			getOutputButtons().get(index).setRectAndLayout(outputButtonRect);
        			getInputButtons().get(index).setRectAndLayout(inputButtonRect);
        		}
        	}
        }
    }

}
