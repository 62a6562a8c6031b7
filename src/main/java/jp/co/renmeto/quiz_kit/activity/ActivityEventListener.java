/*
 * Callbacks that let another object follow an activity's lifecycle, its activity results and new
 * intents; each method receives the activity or intent involved.
 */
package jp.co.renmeto.quiz_kit.activity;

import android.app.Activity;
import android.content.Intent;

public interface ActivityEventListener {

  void activityOnCreate(Activity activity);

  void activityOnResume(Activity activity);

  void activityOnPause(Activity activity);

  void activityOnDestroy(Activity activity);

  void activityOnActivityResult(int requestCode, int resultCode, Intent intent);

  void activityOnNewIntent(Intent intent);

}
