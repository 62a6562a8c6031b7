/*
 * Plain holder for a question row's views, filled by QuestionCellFactory.createCellView and stored
 * as the row's tag.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.view.View;
import android.widget.ImageView;

import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultQuestionBookmarkButton;

public class QuestionCellHolder {
    public View rootView;
    public ImageView resultIcon;
    public View rightButton;
    public ChallengeResultQuestionBookmarkButton bookmarkButton;
}
