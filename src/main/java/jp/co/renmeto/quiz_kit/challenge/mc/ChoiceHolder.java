/*
 * Base class for one multiple-choice button. It wraps a view, attaches a click listener during
 * construction, and forwards the bound choice to its listener only while the holder is selectable.
 * Subclasses render a choice in bindChoice and clear their state in reset.
 */
package jp.co.renmeto.quiz_kit.challenge.mc;

import android.os.Handler;
import android.view.View;

import jp.co.renmeto.quiz_kit.model.question.MCUserChoice;

public abstract class ChoiceHolder<V extends View> {
    public static int shownCount = 0;

    public interface ChoiceListener {
        void onChoice(MCUserChoice choice);
    }

    V view;
    public Handler handler = new Handler();
    boolean selectable;

    ChoiceListener listener;

    MCUserChoice choice;

    public ChoiceHolder(V view) {
        this.view = view;
        // Runs inside the base constructor, so a subclass override runs before the subclass's own
        // constructor body.
        attachClickListener();
    }

    public V getView() {
        return view;
    }

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    public void setChoice(MCUserChoice choice) {
        this.choice = choice;
        bindChoice(choice);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    protected abstract void bindChoice(MCUserChoice choice);

    public abstract void reset();

    public boolean isSelectable() {
        return selectable;
    }

    protected void onChoiceClicked() {
        if (isSelectable() && listener != null) {
            // Posting with a 1 ms delay makes the listener run on a later turn of the handler's
            // looper, after the click dispatch has returned; it reads whatever choice is bound at
            // that moment.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onChoice(choice);
                }
            }, 1);
        }
    }

    protected void attachClickListener() {
        // A holder with no view gets no click listener, so it never reports a choice.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onChoiceClicked();
                }
            });
        }
    }

}
