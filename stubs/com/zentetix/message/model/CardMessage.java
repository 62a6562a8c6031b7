// Stand-in for com.zentetix.message.model.CardMessage of the in-app message SDK: a card with a
// title over its text.
package com.zentetix.message.model;

public class CardMessage extends Message {
    private final String mTitle;

    public CardMessage(String title, String text) {
        super(text);
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public MessageType getType() {
        return MessageType.card;
    }
}
