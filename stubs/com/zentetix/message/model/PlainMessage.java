// Stand-in for com.zentetix.message.model.PlainMessage of the in-app message SDK: text only.
package com.zentetix.message.model;

public class PlainMessage extends Message {
    public PlainMessage(String text) {
        super(text);
    }

    @Override
    public MessageType getType() {
        return MessageType.plain;
    }
}
