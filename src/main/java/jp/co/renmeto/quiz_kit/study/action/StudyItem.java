/*
 * Base of the study cells, pairing an item with its renderer. execute guards taps with the shared
 * flag: while the flag is set it returns at once. Otherwise it sets the flag, then either shows
 * the offline message and clears the flag, or calls start, which leaves the flag set.
 */
package jp.co.renmeto.quiz_kit.study.action;

import android.app.Activity;
import android.widget.Toast;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.study.SyncFlag;

public abstract class StudyItem<T> {
	SyncFlag flag;

	boolean requiresNetwork;
	int offlineMessageResId;

	public StudyItem(SyncFlag flag) {
		this(flag, false, -1);
	}

	public StudyItem(SyncFlag flag, boolean requiresNetwork, int offlineMessageResId) {
		this.flag = flag;
		this.requiresNetwork = requiresNetwork;
		this.offlineMessageResId = offlineMessageResId;
	}

	public abstract void start(Activity context);
	public abstract CellRenderer<T> getCellRenderer();

	public final void execute(Activity context) {
		if (flag.isShown()) {
			return;
		}
		flag.markShown();
		if (requiresNetwork &&
				!AppKitHelper.isNetworkConnected(context)) {
			Toast.makeText(context,
					context.getString(offlineMessageResId),
					Toast.LENGTH_LONG).show();
			flag.reset();
		} else {
			start(context);
		}
	}

	public abstract T getItem();
	public SyncFlag getFlag() {
		return flag;
	}
}
