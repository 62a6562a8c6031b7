/*
 * Turns the extras of a push-notification intent into an alert dialog and the action behind its
 * positive button. The constructor reads the extras once. Unless "alert" is "false", it keeps the
 * url and aid and picks default button labels. The "t", "message"/"m", "ok" and "cancel" extras
 * can each override the title, message or labels. execute shows the dialog at most once per
 * instance, and the positive button calls doAction, which opens the URL or a store page built from
 * the aid.
 */
package jp.co.renmeto.quiz_kit.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.R;

public class PushNotificationProcessService {
	boolean mIsAlert = false;
	boolean mIsBooted = false;
	/**
	 * url and aid stay null when there are no extras or when the alert is suppressed, so doAction
	 * then does nothing.
	 */
	String mUrl, mAid;
	String mTitle, mMessage, mOK, mCancel;

	public PushNotificationProcessService(final Context context, Intent intent) {
		super();

		// bundle
		Bundle extras = intent.getExtras();
		if (extras != null) {
			String alert = extras.getString("alert");

			// A missing "alert" counts as on; only the exact string "false" suppresses the dialog.
			if (alert == null || ! alert.equals("false")) {
				mIsAlert = true;
				mUrl = extras.getString("url");
				mAid = extras.getString("aid");

				// url wins over aid, as it also does in doAction. With neither one set, the dialog
				// is only informational, with OK and no cancel.
				if (AppKitHelper.isNotEmpty(mUrl)) { // 指定された場合
					// URL優先
					mOK = context.getString(R.string.qk_push_notification_open);
					mCancel = context.getString(R.string.qk_cancel);
				} else if (AppKitHelper.isNotEmpty(mAid)) { // 指定された場合
					// AID優先
					mOK = context.getString(R.string.qk_push_notification_download);
					mCancel = context.getString(R.string.qk_cancel);
				} else { // 指定されなかった場合
					// インフォメーションメッセージ
					mOK = context.getString(R.string.qk_ok);
					mCancel = "";
				}

				mTitle = AppKitHelper.isNotEmpty(extras.getString("t"))
						? extras.getString("t")
								: context.getString(R.string.qk_push_notification_title);
				mMessage = AppKitHelper.isNotEmpty(extras.getString("message"))
						? extras.getString("message")
								: "";
				// "m" takes priority over "message". For example, message="A" with m="B" gives
				// "B", and message="A" alone gives "A".
				mMessage = AppKitHelper.isNotEmpty(extras.getString("m"))
						? extras.getString("m")
								: mMessage;
				mMessage = (mMessage == null ? "null" : mMessage);
				mOK = AppKitHelper.isNotEmpty(extras.getString("ok"))
						? extras.getString("ok")
								: mOK;
				// A non-empty "cancel" extra adds a negative button even to an informational
				// dialog.
				mCancel = AppKitHelper.isNotEmpty(extras.getString("cancel"))
						? extras.getString("cancel")
								: mCancel;
			}
		}
	}

	public void doAction(Context context) {
		// The market URL resource is used as a format string with the aid put in its place. With
		// no url or aid, pressing the button only closes the dialog.
		if (AppKitHelper.isNotEmpty(mUrl)) { // 指定された場合
			// URL優先
			context.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(mUrl)));
		} else if (AppKitHelper.isNotEmpty(mAid)) { // 指定された場合
			// AID優先
			context.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(String.format(context.getString(R.string.appirator_market_url), mAid))));
		}
	}

	public void execute(final Context context) {
		if (mIsAlert) {
			// Setting the flag before building the dialog means later calls on the same instance
			// show nothing.
			if (! mIsBooted) {
				mIsBooted = true;
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(mTitle);
				builder.setMessage(mMessage);
				builder.setPositiveButton(mOK, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						doAction(context);
					}
				});

				if (AppKitHelper.isNotEmpty(mCancel)) {
					// A null listener means the button only dismisses the dialog.
					builder.setNegativeButton(mCancel, null);
				}

				builder.show();
			}
		}
	}
}
