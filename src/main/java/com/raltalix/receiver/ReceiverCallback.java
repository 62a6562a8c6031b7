/*
 * Declares one callback that hands over a Context together with an Intent.
 */
package com.raltalix.receiver;

import android.content.Context;
import android.content.Intent;

public interface ReceiverCallback {

	public void onReceive(Context context, Intent intent);

}
