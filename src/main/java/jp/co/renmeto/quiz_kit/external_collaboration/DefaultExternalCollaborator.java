/*
 * A base implementation where lifecycle hooks and analytics calls do nothing. Notify and init
 * requests report success to the delegate at once, on the caller's thread. Only the link methods
 * do real work. openMoreApps shows http URLs in the in-app web screen and hands other URLs to the
 * system. Subclasses override only what they need.
 */
package jp.co.renmeto.quiz_kit.external_collaboration;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.ProgressHTMLActivity;

public class DefaultExternalCollaborator implements ExternalCollaborator
{
    /**
     * Null until setDelegate is called; notifyExternalCollborater and initExternalCollborater
     * dereference it, so setDelegate must run before them.
     */
    ExternalCollaboratorDelegate mDelegate;

    public boolean notifyOnStudyActivity()
    {
        return false;
    }

    public void init(Context context)
    {
        // nop
    }

    public void finish(Context context)
    {
        // nop
    }

    public void onCreateAtSplash(Context context, Activity study)
    {
        // nop 
    }

    public void onCreateAtStudy(Context context, Activity study)
    {
        // nop
    }

    public void notifyExternalCollborater(Context context, Activity study, boolean commit)
    {
        // The commit argument is not passed on; the delegate always receives true.
        this.getDelegate().onNotifyRequested(this, true);
    }

    public void initExternalCollborater(Context context, Activity study)
    {
        this.getDelegate().onInitRequested(this, true);
    }

    public void onStart(Activity study)
    {
        // nop
    }

    public void onResume(Activity study)
    {
        // nop
    }

    public void onPause(Activity study)
    {
        // nop
    }

    public void openMoreApplication(Context context)
    {
        // true picks the single-app URL resource; openMoreApplications passes false for the
        // apps-list URL.
        openMoreApps(context, true);
    }

    public void openMoreApplications(Context context)
    {
        openMoreApps(context, false);
    }

    public void openMoreApps(Context context, boolean app)
    {
        final String appsUrl =
                context.getString((app) ? R.string.qk_more_app_url :
                        R.string.qk_more_apps_url);

        // An empty URL resource turns the feature off: nothing opens.
        if (AppKitHelper.isEmpty(appsUrl))
        {
            return;
        }

        // Any URL containing "http" opens inside ProgressHTMLActivity with title and URL extras;
        // other schemes go to whatever app handles ACTION_VIEW.
        if (appsUrl.contains("http"))
        {
            Intent intent = new Intent(context, ProgressHTMLActivity.class);
            intent.putExtra("jp.co.renmeto.quiz_kit.title_name",
                    context.getString(R.string.qk_more_apps));
            intent.putExtra("jp.co.renmeto.quiz_kit.url", appsUrl);
            context.startActivity(intent);
        }
        else
        {
            try
            {
                context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(appsUrl)));
            }
            catch (ActivityNotFoundException e)
            {
                // No app handles the link (e.g. no app-store app): nothing opens.
            }
        }
    }

    public void openReviewApplication(Context context)
    {
        try
        {
            // The market URL resource is a format pattern that takes the package name as its only
            // argument.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format(
                            context.getString(R.string.appirator_market_url),
                            context.getPackageName()))));
        }
        catch (ActivityNotFoundException e)
        {
            // No app-store app on the device: nothing opens.
        }
    }

    public void setDelegate(ExternalCollaboratorDelegate delegate)
    {
        this.mDelegate = delegate;
    }

    public ExternalCollaboratorDelegate getDelegate()
    {
        return this.mDelegate;
    }

    // GoogleAnalisys のトラッキング
    public void sendGaTracker(String screenName)
    {
        // nop
    }

    public void sendGaTracker(String screenName, String parameter)
    {
        // nop
    }

    public void trackAlertShowEvent(String name)
    {
        // nop
    }

    @Override
    public void trackButtonTappedEvent(String screenName, String buttonKey)
    {
        // nop
    }
}
