/*
 * Base for a section shown in ChallengeActivity: its container is either inflated from a layout
 * without attaching it to the host's content layout, or passed in. Subclasses bind the challenge,
 * question and user choice, and report events through the protected notify methods to a single
 * optional Listener. Each notify method does nothing while no listener is set.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

/**
 * ChallengeActivityに入る表示のViewクラス。
 */
public abstract class ChallengeSection {

    ChallengeActivity host;
    private ViewGroup container;
    private Listener listener;

    public ChallengeSection(ChallengeActivity host, int itemLayout) {
        this.host = host;
        // An itemLayout of -1 means no layout is inflated and the container stays null.
        if (itemLayout != -1) {
            this.container = (ViewGroup) LayoutInflater.from(host).inflate(itemLayout, host.getContentLayout(), false);
            disableClick();
        }
    }

    public ChallengeSection(ChallengeActivity host, ViewGroup container) {
        this.host = host;
        this.container = container;
        disableClick();
    }

    private void disableClick() {
        container.setClickable(false);
        container.setOnClickListener(null);
    }

    public ChallengeActivity getHost() {
        return host;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public Listener getListener() {
        return listener;
    }

    /**
     * Only one listener is held; setting another replaces the previous one.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Called by subclasses' users to show challenge-level state; each subclass decides what it
     * renders.
     */
    public abstract void bindChallenge(Challenge challenge);

    public abstract void bindQuestion(Challenge challenge, Question question);

    public abstract void bindChoice(Challenge challenge, UserChoice userChoice);

    public void onChallengeUpdated(Challenge challenge) {
    }

    protected final void notifyShown() {
        if (listener != null) {
            listener.onShown(this);
        }
    }

    protected final void notifyHidden() {
        if (listener != null) {
            listener.onHidden(this);
        }
    }

    protected final void notifyChanged() {
        if (listener != null) {
            listener.onChanged(this);
        }
    }

    protected final void notifySelected() {
        if (listener != null) {
            listener.onSelected(this);
        }
    }


    /**
     * Receives show, hide, select and change events, each with the section that raised it.
     */
    public interface Listener {
        void onShown(ChallengeSection section);

        void onHidden(ChallengeSection section);

        void onSelected(ChallengeSection section);

        void onChanged(ChallengeSection section);
    }
}
