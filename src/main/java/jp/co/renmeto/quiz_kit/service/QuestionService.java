/*
 * Static helpers that check for and play a question's sounds through the shared GR player, mapping
 * each sound path to a raw resource ID.
 */
package jp.co.renmeto.quiz_kit.service;

import android.content.Context;
import android.os.Handler;

import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class QuestionService {
	
	/**
	 * 問題に効果音があるかどうかを確認
	 */
	public static final boolean hasQuestionResultSound(Question question) {
		return question.hasSound()
		|| question.hasAnswerSound();
	}
	
	/**
	 * The question's own sound comes first. Otherwise its answer sound is played; this method does
	 * not check hasAnswerSound.
	 */
	public static final void playQuestionResultSound(final Context context, final Handler handler, final Question question) {
		if (question.hasSound()) {
			playSound(context, question);
		} else {
			String sndPath = question.getAnswerSoundPath();
			// Weak sounds that are already playing are stopped first, so the answer sound starts
			// alone.
			GR.i().stopWeakSounds();
			GR.i().playWeak(context,
					QuizUtils.DisplayConfig.rawId(sndPath));
		}
	}
	
	public static final void playSound(final Context context, final Question question) {
		final String soundPath = question.getSoundPath();
		GR.i().play(context,
				QuizUtils.DisplayConfig.rawId(soundPath));
	}
}
