/*
 * Holds an optional overlay view inflated from a layout and tells a callback when the overlay is
 * done. finish is the public trigger, and notifyListener is the hook that subclasses can call
 * directly.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public class ChallengeOverlayViewHolder {
    public interface Callback {
        void onViewFinished(ChallengeOverlayViewHolder vh);
    }

    private Callback listener;
    ViewGroup rootView; 

    /**
     * A rootViewResId of -1 skips inflation, so getRootView returns null. A null listener makes
     * finish do nothing.
     */
    public ChallengeOverlayViewHolder(Callback listener, ViewGroup parent, int rootViewResId) {
        this.listener = listener;
        if (rootViewResId != -1) {
            // Not attached to parent, so the caller must add rootView itself.
            rootView = (ViewGroup)LayoutInflater.from(parent.getContext()).inflate(rootViewResId, parent, false);
        }
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    protected void notifyListener() {
        if (listener != null) {
            listener.onViewFinished(this);
        }
    }

    public void finish() {
        notifyListener();
    }
}
