/*
 * Accepts only swipe messages that are SwipeMessage instances and renders them before reporting
 * readiness. It returns false for any other message.
 */
package com.zentetix.message.display;

import android.content.Context;

import com.zentetix.message.model.Message;
import com.zentetix.message.model.SwipeMessage;

public class SwipeMessageHandler extends com.zentetix.message.display.BaseMessageHandler {

	public SwipeMessageHandler(Context context) {
		super(context);
	}

	@Override
	public boolean handleMessage(final Message message, final ActionCallback callback) {
		if (message.getType() == Message.MessageType.swipe && message instanceof SwipeMessage) {
			renderMessage(message, callback);
			return true;
		} else {
			return false;
		}
	}


}
