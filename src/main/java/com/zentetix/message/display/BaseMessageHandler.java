/*
 * Gives message handlers a shared Context and two helpers. One renders a message and signals
 * readiness only once rendering succeeds. The other opens the message screen with that message
 * attached.
 */
package com.zentetix.message.display;

import android.content.Context;
import android.content.Intent;

import com.zentetix.message.MessageRenderer;
import com.zentetix.message.model.Message;
import com.zentetix.message.view.MessageActivity;

public abstract class BaseMessageHandler implements MessageHandler {

	protected Context context;

	public BaseMessageHandler(Context context) {
		this.context = context;
	}

	/**
	 * The callback's onReady runs only from onRendered, so a failed render never reaches the
	 * callback.
	 */
	protected void renderMessage(final Message message, final ActionCallback callback) {
		// Held per call, so each render hands out the action for its own message.
		final MessageActionListener.CompletionCallback completion = new MessageActionListener.CompletionCallback() {
			@Override
			public void onComplete() {
				openMessageActivity(message);
			}
		};
		final MessageRenderer.RenderListener listener = new MessageRenderer.RenderListener() {
			@Override
			public void onRendered() {
				callback.onReady(completion);
			}

			@Override
			public void onFailed() {
			}
		};
		// The display density is passed so the renderer can size the content for the screen.
		new MessageRenderer(message, context.getResources().getDisplayMetrics().density, listener).render();
	}

	protected void openMessageActivity(Message message) {
		Intent intent = new Intent(context, MessageActivity.class);
		intent.putExtra("message", message);
		// A new task is required because context may not be an Activity, and Android rejects
		// startActivity from a non-Activity context without this flag.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}


}
