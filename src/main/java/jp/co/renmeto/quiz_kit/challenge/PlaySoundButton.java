/*
 * Image button with a speaker icon that plays a question's sound from the raw resource named by
 * its path. It hides itself when there is no sound to play.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class PlaySoundButton
extends ImageButton {

	public PlaySoundButton(Context context) {
		super(context);
		initView();
	}

	public PlaySoundButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	// Private Fields

	private String soundPath;

	// Private Methods

	private void initView() {
		// set handler
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty path does nothing; other weak sounds are stopped first so playback does
				// not overlap.
				if (!AppKitHelper.isEmpty(soundPath)) {
					GR.i().stopWeakSounds();
					GR.i().playWeak(getContext(), QuizUtils.DisplayConfig.rawId(soundPath));
				}
			}
		});
		// set icon image
		setImageResource(R.drawable.qk_icon_speaker);
		// decorate
		setPadding(0,0,0,0);
		setBackgroundColor(Color.TRANSPARENT);
		setScaleType(ScaleType.FIT_XY);
	}
		
	// Public Method

	public void setSoundPath(String soundPath) {
		this.soundPath = soundPath;
		// decide visibility
		setVisibility(AppKitHelper.isNotEmpty(this.soundPath) ? View.VISIBLE : View.GONE);
	}
	
	public void setQuestionForDescription(Question question) {
		setSoundPath(question.getSoundPath());
	}

	public void setQuestionForQuestionResult(Question question) {
		String path;
		// On the result screen the question's own sound takes precedence, falling back to the
		// answer sound when the question has none.
		if (question.hasSound()) {
			path = question.getSoundPath();
		} else {
			path = question.getAnswerSoundPath();
		}
		setSoundPath(path);
	}

}
