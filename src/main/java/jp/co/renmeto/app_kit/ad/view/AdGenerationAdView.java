/*
 * Wraps an Ad Generation ADG view in the shared AdView. The constructor sets the location ID and
 * frame size, turns off visibility-driven reload and filler retry, and adds the view centered.
 * load and resume start the ADG, pause stops it, and destroy tears it down and sets the field to
 * null. Failures are mapped to shared codes before being reported.
 */
package jp.co.renmeto.app_kit.ad.view;

import android.app.Activity;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;

import jp.co.renmeto.app_kit.ad.AdInfo;
import jp.co.renmeto.app_kit.ad.AdSpot;

public class AdGenerationAdView extends AdView {

	ADG mADG;
	
	public AdGenerationAdView(Activity activity, AdSpot adSpot) {
		super(activity, adSpot);
		mADG = new ADG(activity);
		mADG.setLocationId(adSpot.getSpotID());
		mADG.setAdFrameSize( getAdSizeFromAdSpot(adSpot.getAdInfo()) );
		mADG.setReloadWithVisibilityChanged(false);
		mADG.setFillerRetry(false);
		mADG.setAdListener(new ADGListener() {
			@Override
			public void onReceiveAd() {
				notifyOnAdLoaded();
			}
			
			@Override
			public void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode) {
				int code;
				// NEED_CONNECTION gives 2 and EXCEED_LIMIT gives 1. Any other code gives 4 and
				// starts the ADG again before the failure is reported. The enum name is sent as
				// the message.
				switch (errorCode) {
				case NEED_CONNECTION: code = 2;
					break;
				case EXCEED_LIMIT:
					code = 1;
					break;
				default:
					code = 4;
					mADG.start();
					break;
				}

				notifyOnAdFailedToLoad(code, errorCode.name());
			}
		});
		// addAdView centers the ADG, and makes it full width when the spot is a smart banner.
		addAdView(mADG);
	
	}

    /**
     * Matches exact width and height pairs: 300x250 gives RECT, 320x50 gives SP, 728x90 gives
     * TABLET, and 320x100 gives LARGE. Any other pair, such as 300x100, gets FREE sized with those
     * same numbers.
     */
    private static ADG.AdFrameSize getAdSizeFromAdSpot(AdInfo adInfo)
        {
            ADG.AdFrameSize adSize;
            if (adInfo.height == 250 && adInfo.width == 300)
            {
                adSize = ADG.AdFrameSize.RECT;
            }
            else if (adInfo.height == 50 && adInfo.width == 320)
            {
                adSize = ADG.AdFrameSize.SP;
            }
            else if (adInfo.height == 90 && adInfo.width == 728)
            {
                adSize = ADG.AdFrameSize.TABLET;
            }
            else if (adInfo.height == 100 && adInfo.width == 320)
            {
                adSize = ADG.AdFrameSize.LARGE;
            }
            else
            {
                adSize = ADG.AdFrameSize.FREE.setSize(adInfo.width, adInfo.height);
            }

            return adSize;
        }

    @Override
    public void load(Activity activity) {
		mADG.start();
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // After destroy sets mADG to null, a second onDestroy skips this block and the null checks
        // turn pause and resume into no-ops.
        if (mADG != null) {
            mADG.destroyAdView();
            mADG = null;
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        if (mADG != null) {
            mADG.stop();
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (mADG != null) {
            mADG.start();
        }
    }
}
