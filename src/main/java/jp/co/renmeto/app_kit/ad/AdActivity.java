package jp.co.renmeto.app_kit.ad;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base screen: hands each lifecycle step to the ad registry, so the enabled networks and the spots
 * meant for this screen follow it. onCreate runs the hook before a subclass builds its ad views.
 */
public class AdActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Ad.i().activityOnCreate(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Ad.i().activityOnStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Ad.i().activityOnResume(this);
	}

	@Override
	protected void onPause() {
		// The teardown hooks run before super, while the activity is still fully active. The setup
		// hooks run after super.
		Ad.i().activityOnPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		Ad.i().activityOnStop(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Ad.i().activityOnDestroy(this);
		super.onDestroy();
	}
}
