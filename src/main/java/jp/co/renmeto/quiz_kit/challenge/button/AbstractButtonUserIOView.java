/*
 * Pairs tappable input buttons, each showing one candidate string, with a list of output slots
 * that collect the user's picks in order. initButtons must run once to build both lists through
 * the subclass factories, before setQuestion fills the buttons and resets the slots for a
 * question. A tap links a button to the first slot accepting input through connectInputButton.
 * checkAnswer then rebuilds the guess from the filled slots and either submits it, rejects and
 * clears it, waits for more input, or schedules a shake effect. One Handler carries every delayed
 * step, and connectInputButton and clearInputButton remove a pending effectRunnable first.
 */
package jp.co.renmeto.quiz_kit.challenge.button;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengePanel;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public abstract class AbstractButtonUserIOView extends LinearLayout {
	private ChallengePanel owner;
	private Question question;
	private QKStyle qkStyle;
	/**
	 * Created with the view, so the delayed steps posted here run on the thread that constructed
	 * it.
	 */
	private Handler handler = new Handler();

	/**
	 * When true, a full-length guess is submitted only if it is MARU; any other kind plays the
	 * batsu sound and clears the slots instead.
	 */
	private boolean isAnswerToMaru;
	private boolean isRandomizeCandidates;
	private boolean isInputResultButtonEffect;
	private ButtonSlot effectingInputResultButtonView;
	private int iNumOfButtons;
	private int iRow;
	private int iCol;
	private int oNumOfButtons;
	private int oRow;
	private int oCol;
	private List<InputButton> inputButtons;
	private List<ButtonSlot> outputButtons;
	private List<View> answerLengthBarViews;

	public AbstractButtonUserIOView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Input and output grids start with the same column and row counts, both read from the
		// same integer resources.
		setGridSize(readICol(context), readIRow(context), readICol(context), readIRow(context));
		
		// Empty until initButtons runs; initButtons and updateAnswerLengthBars treat an empty list
		// as setup not yet done.
		setInputButtons(Collections.EMPTY_LIST);
		setOutputButtons(Collections.EMPTY_LIST);
		setAnswerLengthBarViews(Collections.EMPTY_LIST);
		setIsRandomizeCandidates(true);
		setIsAnswerToMaru(true);
	}

	private void setAnswerLengthBarViews(List<View> list) {
		answerLengthBarViews = list;
	}

	private void setInputButtons(List<InputButton> list) {
		inputButtons = list;
	}

	private void setOutputButtons(List<ButtonSlot> list) {
		outputButtons = list;
	}

	protected int readICol(Context context) {
		return context.getResources().getInteger(R.integer.qk_challenge_button_user_io_view_i_col);
	}

	public void updateAnswerLengthBars(int length) {
		if (getOutputButtons().size() == 0 || getAnswerLengthBarViews().size() != getORow()) // Layout is not complete yet
			return;
		if (length == 0) {
			for (int j = 0; j < getAnswerLengthBarViews().size(); j++)
				getAnswerLengthBarViews().get(j).setVisibility(View.INVISIBLE);
		} else {
			// Bars cover full rows, then a partial last row: with 6 columns and length 8, barCount
			// is 7/6 = 1 and remaining is 8%6 = 2, so bar 0 spans slots 0..5, bar 1 spans slots
			// 6..7 and later bars are hidden; with length 6, barCount is 0 and remaining becomes
			// 6, so only bar 0 spans slots 0..5.
			int count = getOCol(); // columns in a row
			int barCount = (length - 1) / count;
			int remaining = length % count;
			if (remaining == 0)
				remaining = count;
			for (int i = 0; i < barCount; i++)
				layoutAnswerLengthBar(i, i * count, (i + 1) * count - 1);
			if (remaining > 0)
				layoutAnswerLengthBar(barCount, barCount * count, barCount
						* count + remaining - 1);
			for (int i = barCount + 1; i < getAnswerLengthBarViews().size(); i++)
				getAnswerLengthBarViews().get(i).setVisibility(View.INVISIBLE);
		}
	}

	public void layoutAnswerLengthBar(int barIndex, int startIndex,
			int endIndex) {
		// The bar spans from the start slot's left edge to the end slot's right edge, widened by
		// the margin on each side, and is twice the margin tall, centred on the start slot's
		// vertical middle; the slots must already be laid out because their positions are read
		// directly.
		int margin = QuizUtils.DisplayConfig.dpToPx(4);
		View bar = getAnswerLengthBarViews().get(barIndex);
		ButtonSlot startButtonSlotView = getOutputButtons().get(startIndex);
		ButtonSlot endButtonSlotView = getOutputButtons().get(endIndex);
		int y = startButtonSlotView.getTop() + startButtonSlotView.getHeight()
				/ 2;
		bar.layout(startButtonSlotView.getLeft() - margin, y - margin,
				endButtonSlotView.getRight() + margin, y + margin);
		bar.setVisibility(View.VISIBLE);
	}

	public void setGridSize(int inputCol, int inputRow, int outputCol,
			int outputRow) {
		iCol = inputCol;
		iRow = inputRow;
		iNumOfButtons = iRow * iCol;
		oCol = outputCol;
		oRow = outputRow;
		oNumOfButtons = oRow * oCol;
	}

	public void clearInputButton(InputButton button) {
		stopInputResultEffect();
		// Cancels a shake still waiting in the handler, so it cannot start after the slots have
		// changed.
		handler.removeCallbacks(effectRunnable);
		button.setOutputButton(null);
	}

	public void initButtons(Challenge challenge) {
		if (getInputButtons().size() != 0) // Already initialized.
			return;

		setQKStyle(challenge.getQuizCategory().getQKStyle());
		setAnswerLengthBarViews(createAnswerLengthBarViews());
		setInputButtons(createInputButtons());
		setOutputButtons(createOutputButtons());
	}

	public void submitChoice(UserChoice choice) {
		getOwner().getHost().onUserAnswer(choice);
	}

	public boolean isRandomizeCandidates() {
		return isRandomizeCandidates;
	}

	protected int readIRow(Context context) {
		return context.getResources().getInteger(
				R.integer.qk_challenge_button_user_io_view_i_row);
	}

	// Links the button to the first output slot that accepts input.
	public void connectInputButton(InputButton button) {
		stopInputResultEffect();
		handler.removeCallbacks(effectRunnable);
		// Slots are scanned in list order, so the first accepting slot wins; if none accepts, the
		// button stays unlinked and no check runs.
		for (ButtonSlot obv : getOutputButtons()) {
			if (obv.isAcceptingInput()) {
				button.setOutputButton(obv);
				checkAnswer();
				break;
			}
		}
	}

	protected abstract List<InputButton> createInputButtons();

	protected abstract List<ButtonSlot> createOutputButtons();

	protected List<View> createAnswerLengthBarViews() {
		return Collections.emptyList();
	}

	public boolean isAnswerToMaru() {
		return isAnswerToMaru;
	}

	public boolean isInputResultButtonEffect() {
		return isInputResultButtonEffect;
	}

	public void clearAllButtons() {
		for (ButtonSlot vob : getOutputButtons())
			vob.setInputButton(null);
		for (InputButton vib : getInputButtons())
			vib.setOutputButton(null);
		getOwner().getRootView().invalidate();
	}

	public List<View> getAnswerLengthBarViews() {
		return answerLengthBarViews;
	}

	public ButtonSlot getEffectingInputResultButtonView() {
		return effectingInputResultButtonView;
	}

	public int getICol() {
		return iCol;
	}

	public int getINumOfButtons() {
		return iNumOfButtons;
	}

	public int getIRow() {
		return iRow;
	}

	public List<InputButton> getInputButtons() {
		return inputButtons;
	}

	public ButtonSlot getLastInputResultButton() {
		ButtonSlot result = null;
		for (final ButtonSlot obv : getOutputButtons()) {
			if (obv.getInputButton() != null)
				result = obv; // Keep replacing result as we go down the button
								// list. If the end of the button list is empty,
								// result will be left at the last used button.
			else
				break; // This first unused button should come right after the
						// last input button.
		}
		return result;
	}

	public int getOCol() {
		return oCol;
	}

	public int getONumOfButtons() {
		return oNumOfButtons;
	}

	public int getORow() {
		return oRow;
	}

	public List<ButtonSlot> getOutputButtons() {
		return outputButtons;
	}

	public ChallengePanel getOwner() {
		return owner;
	}

	public QKStyle getQKStyle() {
		return qkStyle;
	}

	public Question getQuestion() {
		return question;
	}

	public void checkAnswer() {
		// Construct choice from rendered buttons.
		List<CharSequence> buttonStrings = new ArrayList<CharSequence>(getOutputButtons().size());
		// Empty slots are skipped rather than ending the loop, so filled slots after a gap still
		// join the guess.
		for (ButtonSlot button : getOutputButtons())
			if (button.getInputButton() != null)
				buttonStrings.add(button.getInputButton().getText());
		String answerGuess = getQuestion().buildAnswer(buttonStrings);

		if (answerGuess.length() == 0)
			return; // User has not used button yet. No need to check the answer.

		// A guess as long as the normalized answer counts as complete; any other guess that is
		// still a prefix of the answer just waits for more input.
		if (answerGuess.length() == getQuestion().getNormalizedAnswer().length()) {
			// Case: Filled up with text
			final AnswerKind kind = getQuestion().answerForString(answerGuess);
			if (!isAnswerToMaru() || kind == AnswerKind.MARU) {
				handler.postDelayed(new Runnable() {
					public void run() {
						submitChoice(new UserChoice(getQuestion(), kind, ""));
					}
				}, 200);
			} else {
				// Case: Batsu
				handler.postDelayed(new Runnable() {
					public void run() {
						GR.i().getOGGSoundPlayer().play(R.raw.qk_challenge_user_io_button_input_result_batsu);
						clearAllButtons();
					}
				}, 300);
			}
		} else if (getQuestion().isAnswerStartingWith(answerGuess)) {
			// Case: Text partially filled up
		} else {
			// Posted rather than run at once, so a further link or unlink within two seconds can
			// cancel it.
			handler.postDelayed(effectRunnable, 2000);
		}
	}

	Runnable effectRunnable = new Runnable() {
		public void run() {
			playInputResultEffect();
		}
	};

	public void playInputResultEffect() {
		if (!isInputResultButtonEffect()) {
			setIsInputResultButtonEffect(true);
			setEffectingInputResultButtonView(getLastInputResultButton());
			// The slot just before the first empty slot, looking from index 1, shakes with true
			// and the loop ends; each earlier slot shakes with false. With slots 0..2 filled and
			// slot 3 empty, slots 0 and 1 get false and slot 2 gets true.
			for (int i = 0; i < getOutputButtons().size(); i++) {
				ButtonSlot vob = getOutputButtons().get(i);
				if (i < getOutputButtons().size() - 1) {
					if (getOutputButtons().get(i + 1).getInputButton() == null) {
						vob.shake(true);
						return;
					} else {
						vob.shake(false);
					}
				} else {
					vob.shake(false);
				}
			}
		}
	}

	public void stopInputResultEffect() {
		if (isInputResultButtonEffect()) {
			setIsInputResultButtonEffect(false);
			for (ButtonSlot vob : getOutputButtons())
				vob.reset();
		}
	}

	/**
	 * Called by an input button after each link change; does nothing here, and Button2UserIOView
	 * overrides it to reflow its slots.
	 */
	public void layoutOutputButtons() {
	}

	public void setEffectingInputResultButtonView(ButtonSlot v) {
		effectingInputResultButtonView = v;
	}

	public void setIsAnswerToMaru(boolean b) {
		isAnswerToMaru = b;
	}

	public void setIsInputResultButtonEffect(boolean b) {
		isInputResultButtonEffect = b;
	}

	public void setIsRandomizeCandidates(boolean b) {
		isRandomizeCandidates = b;
	}

	public void setOwner(ChallengePanel o) {
		owner = o;
	}

	public void setQKStyle(QKStyle s) {
		qkStyle = s;
	}

	public void setQuestion(Question q) {
		question = q;
		stopInputResultEffect();
		setIsInputResultButtonEffect(false);
		
		String answer = q.getNormalizedAnswer();
		String[] candidates = q.getCandidateStrings();
		String[] choices;
		// Candidates beyond the number of input buttons are dropped; cloning keeps the shuffle
		// from reordering the candidates array that the check below compares against.
		if (candidates.length <= getInputButtons().size()) {
			choices = candidates.clone();
		} else {
			choices = QuizUtils.subArray(candidates, 0, getInputButtons().size());
		}
		if (isRandomizeCandidates()) {
			QuizUtils.shuffle(choices);
			// A truncated array differs in length from candidates, so this forced swap only
			// applies when all candidates fit.
			if (Arrays.equals(candidates, choices)) // If no change, force at
													// least 1 swap
				QuizUtils.swap(choices, 0, choices.length - 1);
		}

		for (int i = 0; i < getInputButtons().size(); i++) {
			getInputButtons().get(i).setText(i < choices.length ? choices[i] : null);
		}
		for (int i = 0; i < getOutputButtons().size(); i++) {
			ButtonSlot vob = getOutputButtons().get(i);
			vob.setInputButton(null);
			// For a 4-character answer, slots 0..3 get updateSelection(true) and the rest false.
			vob.updateSelection(i < answer.length());
		}

		// This may return early if layout has not happened yet; ButtonUserIOView's onLayout calls
		// it again.
		updateAnswerLengthBars(answer.length());
		invalidate();
	}

}
