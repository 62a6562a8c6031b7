/*
 * Accepts only plain messages that are PlainMessage instances. No rendering is done, so readiness
 * is reported at once.
 */
package com.zentetix.message.display;

import android.content.Context;

import com.zentetix.message.model.Message;
import com.zentetix.message.model.PlainMessage;

public class PlainMessageHandler extends com.zentetix.message.display.BaseMessageHandler {

	public PlainMessageHandler(Context context) {
		super(context);
	}

	@Override
	public boolean handleMessage(final Message message, final ActionCallback callback) {
		if (message.getType() == Message.MessageType.plain && message instanceof PlainMessage) {
			// Called synchronously inside handleMessage. Completing the action opens the message
			// screen.
			callback.onReady(new MessageActionListener.CompletionCallback() {
				@Override
				public void onComplete() {
					openMessageActivity(message);
				}
			});
			return true;
		} else {
			return false;
		}
	}

}
