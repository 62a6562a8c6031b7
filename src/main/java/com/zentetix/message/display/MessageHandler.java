/*
 * Handlers claim a message by returning true, then report readiness through ActionCallback.
 */
package com.zentetix.message.display;

import com.zentetix.message.model.Message;

public interface MessageHandler {

	public boolean handleMessage(Message message, ActionCallback callback);

	interface ActionCallback {

		void onReady(MessageActionListener.CompletionCallback callback);

	}

}
