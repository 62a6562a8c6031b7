/*
 * Image button that shows whether its bound question is bookmarked. setQuestion stores the
 * question and redraws the icon. Each tap toggles the bookmark through the question's category
 * bookmarks and then redraws. With no question bound, taps do nothing and the icon is transparent.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class BookmarkButton extends ImageButton
{
	private Question question;

	public BookmarkButton(Context context) 
	{
		this(context, null);
	}

	public BookmarkButton(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		setBackgroundResource(android.R.color.transparent);
		// No padding, so the icon and its word fill the button (the default button padding stays otherwise).
		setPadding(0, 0, 0, 0);
		setScaleType(ScaleType.CENTER_INSIDE);
		setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(question != null){
					question.getQuizCategory().getBookmarks().toggleIsBookmarked(question);
					// Redraws from question.isBookmarked() after the toggle, so the icon follows
					// the stored state.
					updateIcon();
				}
			}
		});
	}
	
	private void updateIcon()
	{
		if(question != null){
			setImageResource(question.isBookmarked() ? 
					R.drawable.qk_challenge_question_bookmark_on : R.drawable.qk_challenge_question_bookmark_off);
		} else {
			setImageResource(android.R.color.transparent);
		}
	}

	public Question getQuestion() {
		return question;
	}

	public void setQuestion(Question question) 
	{
		this.question = question;
		updateIcon();
	}
}
