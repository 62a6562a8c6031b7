/*
 * Shows the splash layout and version text, then hands control to an external collaborator. When
 * its init succeeds, the kids mode selection runs. After a choice, the activity either loads a
 * splash interstitial ad or, after one second, asks the collaborator to notify. The study activity
 * for the current app type starts when the ad closes or fails, when no ad service is created, or
 * when the notify reports success. The splash finishes in each of those cases.
 */
package jp.co.renmeto.quiz_kit.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import jp.co.renmeto.app_kit.ad.AdActivity;
import jp.co.renmeto.app_kit.ad.AdListener;
import jp.co.renmeto.app_kit.ad.AdService;
import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.feature.KidsModeFeature;
import jp.co.renmeto.quiz_kit.external_collaboration.ExternalCollaboratorDelegate;
import jp.co.renmeto.quiz_kit.external_collaboration.ExternalCollaborator;

/**
 * スプラッシュ画面を表示するActivity
 */
public class SplashActivity extends AdActivity {
	private AdService adService;
	private Handler handler;
	/**
	 * Set when the ad opens; after that, startStudyActivity skips the loading views and the custom
	 * transition.
	 */
	private boolean adOpened;

	/**
	 * コンストラクタ
	 */
	public SplashActivity() {
		adService = null;
		handler = new Handler();
		adOpened = false;
	}

	/**
	 * ロード中表示の表示／非表示を切り替える
	 * @param visibility 表示／非表示
	 */
	private void setLoadingVisible(int visibility) {
    findViewById(R.id.qk_splash_loading).setVisibility(visibility);
    findViewById(R.id.qk_splash_progress).setVisibility(visibility);
	}

	/**
	 * インタースティシャルAdServiceの解放
	 */
	private void releaseAdService() {
		if (adService != null) {
			// The listener is detached before onDestroy. Nulling the field makes later calls do
			// nothing.
			adService.setAdListener(null);
			adService.onDestroy(this);
			adService = null;
		}
	}
	
	/**
	 * Replaces the whole layout with a plain black view while the ad covers the screen.
	 */
	private void showBlackScreen() {
	  View view = new View(this);
	  view.setBackgroundColor(Color.BLACK);
    setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * StudyActivityの起動
	 */
	private void startStudyActivity() {
		  if (!adOpened) {
  		  setLoadingVisible(View.VISIBLE);
		  }

		// The activity class depends on the app type.
		Intent intent = new Intent(getApplication(), QuizAppState.getInstance().getApplicationInformation().getAppType().studyActivityClass());

		startActivity(intent);
		  if (!adOpened) {
        overridePendingTransition(R.anim.qk_splash_in, R.anim.qk_splash_out);
		  }
	}
	
	
	public void loadInterstitialAd() {
	  adService = QuizAppState.getInstance().getAdManager().SplashInterstitialAdSpot.createAdService(this);
	  // A null service means no ad for this spot, so the study screen opens immediately.
	  if (adService == null) {
      startStudyActivity();
      finish();
	  }
	  else {
      adService.setAdListener(new AdListener() {
        @Override
        public void onAdClosed() {
          releaseAdService();
          startStudyActivity();
          finish();
        }
        @Override
        public void onAdFailedToLoad(int errorCode, String hint) {
          releaseAdService();
          startStudyActivity();
          finish();
        }
        @Override
        public void onAdLoaded() {
        }
        @Override
        public void onAdOpened() {
          // Hiding the loading views, blanking the layout and setting adOpened together make the
          // later study screen open without the loading views or animation.
          setLoadingVisible(View.INVISIBLE);
          showBlackScreen();
          adOpened = true;
        }
      });
      adService.load(this);
	  }
	}

  public void showVersionName() {
    TextView textView = (TextView) findViewById(R.id.qk_splash_version_name);
    // Example: version name "1.2", code 5 and extra "b" give "Version 1.2 5 b".
    String message = String.format("Version %s %d %s%s", 
      QuizAppState.getInstance().getApplicationInformation().getVersionName(),
      QuizAppState.getInstance().getApplicationInformation().getVersionCode(),
      "",
      getString(R.string.qk_version_name_extra));
    textView.setText(message);
  }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.qk_splash);
		
		showVersionName();

		// The loading views stay hidden until a kids mode choice is made.
		setLoadingVisible(View.INVISIBLE);
		
		// The delegate is set before the two collaborator calls below, so any callback they
		// trigger has a delegate to reach.
		BaseQuizApplication.getInstance().getExternalCollaborator().setDelegate(new ExternalCollaboratorDelegate() {
      @Override
      public void onNotifyRequested(ExternalCollaborator collaborator, boolean result) {
        if (result) {
          startStudyActivity();
        }
        finish();
      }
      
      @Override
      public void onInitRequested(ExternalCollaborator collaborator, boolean result) {
        if (result) {
          KidsModeFeature.showModeSelection(SplashActivity.this, new KidsModeFeature.KidsModeCallback() {
            @Override
            public void onSelected() {
              setLoadingVisible(View.VISIBLE);
              
              if (QuizAppState.getInstance().getAdManager().SplashInterstitialAdSpot.enabled()) {
                loadInterstitialAd();
              }
              else {
                // Without the ad spot, waits 1000 ms before asking the collaborator to notify.
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    BaseQuizApplication.getInstance().getExternalCollaborator().notifyExternalCollborater(getApplicationContext(), SplashActivity.this, false);
                  }
                }, 1000);
              }
            }
          });          
        }
        else {
          finish();
        }
      }
    });
		BaseQuizApplication.getInstance().getExternalCollaborator().onCreateAtSplash(getApplicationContext(), this);
    BaseQuizApplication.getInstance().getExternalCollaborator().initExternalCollborater(getApplicationContext(), this);
	}

	@Override
	public void onPause() {
	  if (adService != null) {
		  adService.onPause(this);
		  
		  // If the activity pauses before the ad has either loaded or failed, the ad is dropped
		  // and the splash finishes without starting the study screen.
		  if (!adService.IsAdLoadOrErrorEventOccured()) {
		    releaseAdService();
		    finish();
		  }
	  }
		super.onPause();
	}
}
