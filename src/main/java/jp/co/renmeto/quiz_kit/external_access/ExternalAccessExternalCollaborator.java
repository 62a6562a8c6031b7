/*
 * Adds Google Analytics screen and event tracking and an in-app review prompt to the default
 * collaborator. init creates the tracker only when the tracking id string is non-empty. Every
 * tracking method checks mTracker for null, so without an id or before init they send nothing.
 * Screen names get the kids-mode name as a prefix. Study-screen creation is passed to ReviewPrefs
 * for launch counting, and openReviewApplication shows the review dialog instead of opening the
 * store directly.
 */
package jp.co.renmeto.quiz_kit.external_access;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.feature.KidsModeFeature;
import jp.co.renmeto.quiz_kit.external_access.review.ReviewPrefs;
import jp.co.renmeto.quiz_kit.external_collaboration.DefaultExternalCollaborator;

public class ExternalAccessExternalCollaborator extends DefaultExternalCollaborator
{
    private GoogleAnalytics mGa;
    private Tracker mTracker;

    @Override
    public void init(Context context)
    {
        super.init(context);
        // The superclass init runs first; tracking calls made before this line finds mTracker null
        // and are skipped.
        this.initializeGa(context);
    }

    @Override
    public void onCreateAtStudy(Context context, Activity study)
    {
        ReviewPrefs.recordLaunch(study);
    }

    @Override
    public void openReviewApplication(Context context)
    {
        ReviewPrefs.showReviewDialog(context);
    }

    private void initializeGa(Context context)
    {
        if (AppKitHelper.isNotEmpty(context.getString(R.string.ga_trackingId)))
        {
            this.mGa = GoogleAnalytics.getInstance(context);
            this.mTracker = this.mGa.newTracker(context.getString(R.string.ga_trackingId));
        }
    }

    // モード名を前置し, argument があれば末尾に付けたスクリーン名を作る
    private String screenNameFrom(String baseName, String argument)
    {
        String mode = KidsModeFeature.getModeName();
        // Example: mode "kids", base "gallery", argument "3" gives "/kids/gallery/3"; an empty
        // mode and no argument gives "/gallery".
        String modeName = (!mode.isEmpty()) ? "/" + mode + "/" : "/";
        String result = modeName + baseName;
        if (AppKitHelper.isNotEmpty(argument))
        {
            result += "/";
            result += argument;
        }
        return result;
    }

    @Override
    public void sendGaTracker(String screenName)
    {
        this.sendGaTracker(screenName, null);
    }

    @Override
    public void sendGaTracker(String screenName, String parameter)
    {
        if (this.mTracker != null)
        {
            this.mTracker.setScreenName(this.screenNameFrom(screenName, parameter));
            this.mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void trackAlertShowEvent(String name)
    {
        // An alert event carries an empty label; only button taps use the label, for the button
        // key.
        this.trackEvent(name, "ui_action", "alert_show", "");
    }

    @Override
    public void trackButtonTappedEvent(String screenName, String buttonKey)
    {
        this.trackEvent(screenName, "ui_action", "button_tapped", buttonKey);
    }

    public void trackEvent(String screenName, String category, String action, String label)
    {
        if (this.mTracker != null)
        {
            this.mTracker.setScreenName(screenNameFrom(screenName, null));
            this.mTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
            // The name is cleared rather than set back to an earlier value, so any later screen
            // view must set its own name, as sendGaTracker does.
            this.mTracker.setScreenName(null); // イベント送信後にスクリーン名を戻す
        }
    }
}
