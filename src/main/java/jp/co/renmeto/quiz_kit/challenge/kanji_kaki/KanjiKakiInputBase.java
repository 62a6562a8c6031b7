/*
 * Runs a handwriting answer panel: the painting view reports stroke start and end through
 * StrokeListener, each stroke end shows the clear button and posts a delayed recognition task, and
 * each new stroke start cancels it, so recognition runs only after the pen pauses for the
 * configured latency. The task hands the painting view's ink array and size to TegakiRecognizer,
 * and onRecognized picks a candidate the current question accepts, shows it, and reports a correct
 * answer to the host. The constructor selects the recognizer's dictionary and mode from the quiz
 * category's kanji mode. Question changes cancel pending recognition and reset the display.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengePanel;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.KanjiMode;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.tegaki.R;
import jp.co.renmeto.quiz_kit.tegaki.TegakiRecognizer;

public abstract class KanjiKakiInputBase extends ChallengePanel implements StrokeListener {
	/**
	 * Built with no looper argument, so recognitionTask runs on the looper of the thread that
	 * constructs the panel.
	 */
	Handler handler = new Handler();
	private boolean answerRevealed;
	/**
	 * The same instance is posted and removed everywhere, so each removeCallbacks call cancels any
	 * pending run.
	 */
	Runnable recognitionTask;
	private KanjiKakiPaintingView paintingView;
	private CharacterDisplay characterView;
	ImageButton clearButton;
	
	/**
	 * A recongtionResultViewId of -1 means no separate result view; characterView then stays null
	 * and every use checks for it.
	 */
	public KanjiKakiInputBase(ChallengeActivity activity, int layoutResourceId, int descriptionViewId, int paintingViewId, int recongtionResultViewId) {
		super(activity, layoutResourceId, descriptionViewId, R.id.qk_challenge_question_share_button);
		answerRevealed = false;
		recognitionTask = new Runnable() {
			@Override
			public void run() {
				// Passes the live ink array returned by getInkDat together with the whole view's
				// width and height.
				String resultChars[] =  TegakiRecognizer.i().recogonize(getHost(), getPaintingView().getInkDat(), getPaintingView().getWidth(), getPaintingView().getHeight() );
				KanjiKakiInputBase.this.onRecognized(resultChars);
			}
		};

		paintingView = (KanjiKakiPaintingView)getRootView().findViewById(paintingViewId);
		// From here on, strokes drawn in the painting view call onStrokeStart and onStrokeEnd on
		// this panel.
		paintingView.setOwner(this);
		if (recongtionResultViewId != -1) {
			characterView = (CharacterDisplay)getRootView().findViewById(recongtionResultViewId);
			
		}
		
		clearButton = (ImageButton)getRootView().findViewById(R.id.qk_challenge_question_clear_button);
		getClearButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GR.getInstance().getOGGSoundPlayer().play(R.raw.qk_challenge_delete);

				// The button comes back on the next stroke end.
				getClearButton().setVisibility(View.INVISIBLE);
				clearInput();
			}
		});
		
		// セーフモードでは共有ボタンを隠す
		if (getHost().getResources().getBoolean(R.bool.qk_safe_mode)){
			if (getShareButton() != null) {
				getShareButton().setVisibility(View.INVISIBLE);
			}
		}
		
		
		// Any mode not matched below, null included, falls through to the kanji1 dictionary.
		KanjiMode kanjiMode = activity.getChallenge().getQuizCategory().getKanjiMode();
		if (kanjiMode == KanjiMode.KANJI1_KANJI2) {
			TegakiRecognizer.i().changeHwrMode(activity, R.string.qk_tegaki_all_kanji_dictionary_name, R.integer.qk_tegaki_all_kanji_hwr_mode);
		} else if (kanjiMode == KanjiMode.KYOIKU) {
			TegakiRecognizer.i().changeHwrMode(activity, R.string.qk_tegaki_kyoiku_kanji_dictionary_name, R.integer.qk_tegaki_kyoiku_kanji_hwr_mode);
		} else if (kanjiMode == KanjiMode.HIRAGANA) {
			TegakiRecognizer.i().changeHwrMode(activity, R.string.qk_tegaki_hiragana_dictionary_name, R.integer.qk_tegaki_hiragana_hwr_mode);
		} else if (kanjiMode == KanjiMode.KATAKANA) {
			TegakiRecognizer.i().changeHwrMode(activity, R.string.qk_tegaki_katakana_dictionary_name, R.integer.qk_tegaki_katakana_hwr_mode);
		} else {
			TegakiRecognizer.i().changeHwrMode(activity, R.string.qk_tegaki_kanji1_kanji_dictionary_name, R.integer.qk_tegaki_kanji1_kanji_hwr_mode);
		}
	}

	/**
	 * The painting view draws the character through its subclass's drawCharacter; the result view
	 * is updated only if present.
	 */
	public void showCharacter(String character) {
		paintingView.setCharacter(character);
		if (characterView != null) {
			characterView.setCharacter(character);
		}
	}
	
	@Override
	public void setShowAnswer(boolean answerShown) {
		super.setShowAnswer(answerShown);
		// The painting view clears its ink when the flag turns on and redraws with the answer.
		paintingView.setAnswerShown(answerShown);
	}
	
	/**
	 * Candidates are scanned in the recognizer's order and the first one the question grades MARU
	 * wins. If none matches, the first candidate is still shown but nothing is reported, so the
	 * user can keep writing or clear. Example: candidates {A, B, C} with only B accepted shows B
	 * and reports; with none accepted it shows A.
	 */
	public void onRecognized(String[] recognizedChars) {
		Question question = getChallenge().getCurrentQuestion();
		// An empty result only puts a full-width question mark in the result view, with no sound
		// and no change to the painting view.
		if (recognizedChars.length == 0) {
			if (characterView != null) {
				characterView.setCharacter("？");
			}
			return;
		}
		AnswerKind answerKind = AnswerKind.BATSU;
		String aChar = null;
		for(String recognizedChar: recognizedChars){
			if (AnswerKind.MARU == question.answerForString(recognizedChar)) {
				aChar = recognizedChar;
				answerKind = AnswerKind.MARU;
				break;
			}
		}
		if (aChar == null) {
			aChar = recognizedChars[0];
		}
		GR.getInstance().getOGGSoundPlayer().play(R.raw.qk_challenge_input);
		showCharacter(aChar);
		if (AnswerKind.MARU == answerKind) {
			// Once the answer has been shown, a correct writing is still reported, but as BATSU.
			getHost().onUserAnswer(new UserChoice(question, isShowAnswer() ? AnswerKind.BATSU : AnswerKind.MARU, ""));
		}
	}
	
	@Override
	protected void onBeforeQuestion(Question question) {
		// The task grades against getCurrentQuestion, so a pending run left over from old ink must
		// not fire after the question changes.
		handler.removeCallbacks(recognitionTask);
		super.onBeforeQuestion(question);
	}
	
	@Override
	protected void onAfterQuestion(Question question) {
		super.onAfterQuestion(question);
		// setQuestion on the painting view also clears the ink and the answer flag.
		paintingView.setQuestion(question);
		if (characterView != null) {
			characterView.setCharacter(null);
		}
		getClearButton().setVisibility(View.INVISIBLE);
		if (answerRevealed) {
			paintingView.setAnswerShown(true);
		}
	}

	
	public KanjiKakiPaintingView getPaintingView() {
		return paintingView;
	}

	public ImageButton getClearButton() {
		return clearButton;
	}

	/**
	 * Removing first keeps at most one pending run. Example: strokes ending closer together than
	 * the latency trigger one recognition, latency.getLatency() milliseconds after the last
	 * stroke.
	 */
	public void scheduleRecognition() {
		handler.removeCallbacks(recognitionTask);
		TegakiRecognitionLatency latency = TegakiRecognitionLatency.currentValue(getHost());
		handler.postDelayed(recognitionTask, latency.getLatency());
	}
	@Override
	public void onStrokeEnd() {
		getClearButton().setVisibility(View.VISIBLE);
		scheduleRecognition();
	}

	@Override
	public void onStrokeStart() {
		// Stops recognition from running on a half-drawn stroke.
		handler.removeCallbacks(recognitionTask);
	}

	public void clearInput() {
		// Cancelled first so a pending run cannot recognize the ink being erased; clearInk also
		// resets the painting view's character.
		handler.removeCallbacks(recognitionTask);
		paintingView.clearInk();
		if (characterView != null) {
			characterView.setCharacter(null);
		}
	}

}
