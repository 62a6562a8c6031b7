// Stand-in for com.zentetix.message.model.Message of the in-app message SDK: a message of one of
// three kinds, passed to the message screen as an intent extra.
package com.zentetix.message.model;

import java.io.Serializable;

public abstract class Message implements Serializable {
    public enum MessageType {
        plain, card, swipe
    }

    private final String mText;

    protected Message(String text) {
        mText = text;
    }

    public abstract MessageType getType();

    public String getText() {
        return mText;
    }
}
