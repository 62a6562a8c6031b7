// Stand-in for com.zentetix.message.model.SwipeMessage of the in-app message SDK: pages swiped
// through one by one.
package com.zentetix.message.model;

public class SwipeMessage extends Message {
    private final String[] mPages;

    public SwipeMessage(String... pages) {
        super(pages.length > 0 ? pages[0] : null);
        mPages = pages;
    }

    public String[] getPages() {
        return mPages;
    }

    @Override
    public MessageType getType() {
        return MessageType.swipe;
    }
}
