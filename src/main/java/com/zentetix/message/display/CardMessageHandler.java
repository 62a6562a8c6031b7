/*
 * Accepts only messages typed card that are also CardMessage instances and renders them before
 * signaling readiness. It returns false otherwise so that another handler can take the message.
 */
package com.zentetix.message.display;

import android.content.Context;

import com.zentetix.message.model.CardMessage;
import com.zentetix.message.model.Message;

public class CardMessageHandler extends com.zentetix.message.display.BaseMessageHandler {

	public CardMessageHandler(Context context) {
		super(context);
	}

	@Override
	public boolean handleMessage(final Message message, final ActionCallback callback) {
		if (message.getType() == Message.MessageType.card && message instanceof CardMessage) {
			renderMessage(message, callback);
			return true;
		} else {
			return false;
		}
	}

}
