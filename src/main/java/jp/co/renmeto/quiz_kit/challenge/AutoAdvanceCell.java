/*
 * A challenge section with no layout (resource id -1) that fires listener callbacks without user
 * input. Binding a challenge reports the section as selected and changed at once. Binding a choice
 * reports it as shown half a second later, through the handler created with the cell.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.os.Handler;

import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public class AutoAdvanceCell extends ChallengeSection {

    private Handler handler = new Handler();
    /**
     * Delay in milliseconds between bindChoice and the onShown report.
     */
    private int delayMillis = 500;

    public AutoAdvanceCell(ChallengeActivity activity) {
        super(activity, -1);
    }

    public void reportShown() {
        if (getListener() != null) {
            getListener().onShown(this);
        }
    }

    @Override
    public void bindChallenge(Challenge challenge) {
        if (getListener() != null) {
            getListener().onSelected(this);
            getListener().onChanged(this);
        }
    }

    @Override
    public void bindQuestion(Challenge challenge, Question question) {
    }

    @Override
    public void bindChoice(Challenge challenge, UserChoice choice) {
        // Each bound choice posts its own report and earlier pending posts are not removed, so two
        // quick choices give two onShown calls.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportShown();
            }
        }, delayMillis);
    }
}
