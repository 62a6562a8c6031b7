package jp.co.renmeto.quiz_kit.challenge.result;

import android.content.Context;
import android.util.AttributeSet;

import jp.co.renmeto.quiz_kit.challenge.BookmarkButton;

/**
 * Bookmark toggle of one row of the result list, inflated from the row layout.
 */
public class ChallengeResultQuestionBookmarkButton extends BookmarkButton {

    public ChallengeResultQuestionBookmarkButton(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this (Context, AttributeSet) constructor; without it the result row
     * cannot be inflated.
     */
    public ChallengeResultQuestionBookmarkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
