/*
 * Abstract base for one choice item: it holds a view of type V, either inflated from a layout or
 * passed in, and subclasses build the view, bind the question and answer, and switch
 * interactivity.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;

/**
 * 選択肢の表示を立案する
 */
public abstract class ChallengeItem<V extends View> {
	
	/**
	 * Starts true and is only stored here; setInteractive is a separate abstract switch that does
	 * not read or change this flag.
	 */
	private boolean enabled = true;
	
	private V view;

	public V getView() {
		return view;
	}

	private void setView(V newView) {
		view = newView;
	}

	public ChallengeItem(Context context, int layoutId) {
		// Inflates with no parent and without attaching, so the view stays detached; the layout's
		// root must be a V or typed use of getView fails.
		setView((V)LayoutInflater.from(context).inflate(layoutId, null, false));
	}
	
	public ChallengeItem(V view) {
		setView(view);
	}
	
	public abstract View createView();

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public abstract void setInteractive(boolean enabled);
	
	public abstract void bindQuestion(Question question);
	
	public abstract void bindAnswer(Challenge challenge, AnswerKind answer);
}
