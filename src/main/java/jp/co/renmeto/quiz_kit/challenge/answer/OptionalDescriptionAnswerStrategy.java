/*
 * Same as the description strategy, except that isDescriptionAnswer always returns false; the
 * description-visibility rule is inherited unchanged.
 */
package jp.co.renmeto.quiz_kit.challenge.answer;

import android.content.Context;

import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public class OptionalDescriptionAnswerStrategy extends DescriptionAnswerStrategy {

    public OptionalDescriptionAnswerStrategy(Challenge challenge, boolean showDescription) {
        super(challenge, showDescription);
    }

    @Override
    public boolean isDescriptionAnswer(Context context, UserChoice userChoice) {
        return false;
    }

}
