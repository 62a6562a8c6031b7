// Stand-in for com.zentetix.message.MessageRenderer of the in-app message SDK: checks that a card
// or swipe message has content to lay out, then reports rendered or failed.
package com.zentetix.message;

import com.zentetix.message.model.CardMessage;
import com.zentetix.message.model.Message;
import com.zentetix.message.model.SwipeMessage;

public class MessageRenderer {
    public interface RenderListener {
        void onRendered();

        void onFailed();
    }

    private final Message mMessage;
    private final float mDensity;
    private final RenderListener mListener;

    public MessageRenderer(Message message, float density, RenderListener listener) {
        mMessage = message;
        mDensity = density;
        mListener = listener;
    }

    public void render() {
        boolean hasContent;
        if (mMessage instanceof CardMessage) {
            hasContent = notEmpty(((CardMessage) mMessage).getTitle()) || notEmpty(mMessage.getText());
        } else if (mMessage instanceof SwipeMessage) {
            hasContent = ((SwipeMessage) mMessage).getPages().length > 0;
        } else {
            hasContent = notEmpty(mMessage.getText());
        }
        if (hasContent && mDensity > 0) {
            mListener.onRendered();
        } else {
            mListener.onFailed();
        }
    }

    private static boolean notEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
