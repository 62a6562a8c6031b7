/*
 * Handles incoming push messages for the quiz app. The constructor gives the superclass a callback
 * whose onOpen reads a notification id from the intent's JSON extra and passes it on. It then
 * stores a PushNotificationProcessService on the application before the default open handling
 * runs. addNotification drops intents without a usable message, builds a Notification from the
 * extras through customized_generateNotification, and posts it under a package-based tag with a
 * fixed id of 1. Because the tag and id do not change, each posted message replaces the one
 * already shown instead of stacking.
 */
package jp.co.renmeto.quiz_kit.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.zentetix.b.g;
import com.raltalix.receiver.a_2;
import com.raltalix.receiver.b;
import com.raltalix.view.AlertActivity;
import com.raltalix.view.DialogType;

import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.id_service.R;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizKitRaltaLixReceiveHandler extends b{

	public QuizKitRaltaLixReceiveHandler(final BaseQuizApplication quizApplication) {
		// The anonymous callback captures quizApplication so that onOpen can store the pending
		// push work on it. A root study screen later reads a service of the same type from
		// BaseQuizApplication.getInstance() and executes it.
		super(new a_2.a_3() {

			// Falls back to "no notification id" when there is no "raltalix" extra or its JSON
			// cannot be parsed, so callers always get a non-null string.
			private String getNotificationId(Intent intent){				
				Bundle extras = intent.getExtras();
				String raltaLix = extras.getString("raltalix");

				String result = "no notification id";

				if (raltaLix != null) {
					try {
						JSONObject jsonObject = new JSONObject(raltaLix);
						// A missing notificationId key makes org.json's getString throw
						// JSONException, which reaches the catch and returns the fallback text.
						String notificationId = jsonObject.getString("notificationId");
						result = notificationId == null ? "no notification id" : notificationId;
					} catch (JSONException e) {
						return "no notification id";
					}
				}
				
				return result;
			}			
			
			@Override
			public void onOpen(Context context, Intent intent) {
				String notificationId = getNotificationId(intent);
				// Runs before the superclass onOpen, so the id and the stored service are in place
				// when the default open handling starts.
				com.raltalix.a_2.a().c(notificationId);
				// Keeps the context and intent of the opened push so that
				// StudyObjectActivity.onCreate can act on them when a root study screen is
				// created.
				quizApplication.setPushNotificationProcessService(new PushNotificationProcessService(context, intent));
				super.onOpen(context, intent);
			}
		});
	}

	/**
	 * Builds the notification from the push extras. The application label and manifest metadata
	 * come from the package manager, the text comes from the message extra, and a tap opens
	 * AlertActivity with all extras plus a dialog type. If the package lookup throws
	 * NameNotFoundException, every metadata step is skipped and the builder gets only the message,
	 * tap, time, priority and defaults settings below.
	 */
	private Notification customized_generateNotification(Context context, Bundle data) {
		PackageManager pm = context.getPackageManager();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		try {
			ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			
			// The manifest icon is read, but the style's image is used as the small icon below
			int iconId = QuizAppState.getInstance().getStyle().drillChallengeListQuizImageResIDs()[0];
			if (applicationInfo.metaData != null && applicationInfo.metaData.containsKey("com.raltalix.notification.icon"))
				iconId = applicationInfo.metaData.getInt("com.raltalix.notification.icon");

			String appName = pm.getApplicationLabel(applicationInfo).toString();
			
			
			builder.c(appName);			
			builder.a(QuizAppState.getInstance().getStyle().drillChallengeListQuizImageResIDs()[0]);
	        builder.a(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
			builder.a(appName);

			// The metadata value is a colour resource id, which ContextCompat.getColor resolves to
			// a colour int before it reaches the builder.
			if (applicationInfo.metaData != null && applicationInfo.metaData.containsKey("com.raltalix.notification.icon.background.color"))
				builder.d(ContextCompat.getColor(context, applicationInfo.metaData.getInt("com.raltalix.notification.icon.background.color")));
		} catch (NameNotFoundException e) {
			// Ignore
		}

		String message = data.getString("message");

		boolean playSound = false;
		// The sound extra is a string, and Boolean.valueOf accepts only a case-insensitive "true".
		// So "TRUE" turns sound on, while "1" or "yes" leave it off.
		if (data.containsKey("sound") && Boolean.valueOf(data.getString("sound"))) {
			playSound = true;
		}

		Intent intent = new Intent(context, AlertActivity.class);
		intent.putExtras(data);
		// The dialog type travels as the enum's name string, next to the original push extras
		// copied by putExtras.
		intent.putExtra("dialogType", DialogType.none.toString());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// With request code 0 and FLAG_CANCEL_CURRENT, any earlier PendingIntent matching this
		// AlertActivity intent is cancelled, so tapping the newest notification delivers the
		// newest extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		builder.b(message);
		builder.a(contentIntent);
		builder.a(System.currentTimeMillis());
		builder.a(true);

		// The priority is set only when the key is present. The "default" argument covers a
		// present key with a null value, and getNotificationPriority maps any other unknown name
		// to the default priority.
		if (data.containsKey("priority")) 
			builder.c(getNotificationPriority(data.getString("priority", "default")));
		
		// The three default flags are OR-ed into one int, so sound, vibration and lights are
		// requested together or not at all.
		if (playSound && g.a(context, "android.permission.VIBRATE")) 
			builder.b(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

		return builder.a();
	}

	/**
	 * Matches the exact lowercase names max, high, low and min. Any other string, such as "HIGH",
	 * "default" or "", returns PRIORITY_DEFAULT.
	 */
	private int getNotificationPriority(String priorityName) {
		if (priorityName.equals("max"))
			return Notification.PRIORITY_MAX;
		else if (priorityName.equals("high"))
			return Notification.PRIORITY_HIGH;
		else if (priorityName.equals("low"))
			return Notification.PRIORITY_LOW;
		else if (priorityName.equals("min"))
			return Notification.PRIORITY_MIN;
		else
			return Notification.PRIORITY_DEFAULT;
	}

	@Override
	protected void addNotification(Context context, Intent intent) {
		// Returns without posting when the context, intent or extras bundle is absent, or when
		// there is no message key.
		if (context == null || intent == null || intent.getExtras() == null || !intent.getExtras().containsKey("message"))
			return;

		String message = intent.getExtras().getString("message");
		// A message key holding a null or empty value is dropped too, so nothing is posted for it.
		if (message == null || message.length() <= 0 || message.equals("")) 
			return;

		// For a package named com.example.quiz the tag becomes "RaltaLixcom.example.quiz", so the
		// tag differs per package.
		String tag = "RaltaLix" + context.getPackageName();
		int notificationId = 1;
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Notification notification = customized_generateNotification(context, intent.getExtras());
		
		notificationManager.notify(tag, notificationId, notification);
	}
}
