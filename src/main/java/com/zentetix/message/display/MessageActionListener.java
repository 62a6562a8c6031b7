/*
 * Receives a message action or an error, with a completion hook.
 */
package com.zentetix.message.display;

public interface MessageActionListener {

	void onAction(CompletionCallback callback);

	void onError(String message);

	interface CompletionCallback {
		void onComplete();
	}
}
