/*
 * The contract between the quiz app and optional outside services. It covers lifecycle hooks from
 * the splash and study screens, init and notify requests whose outcome goes to a delegate, links
 * to more apps and to the review page, and analytics screen and event tracking.
 * DefaultExternalCollaborator implements all of them, mostly as no-ops.
 */
package jp.co.renmeto.quiz_kit.external_collaboration;

import android.app.Activity;
import android.content.Context;

public interface ExternalCollaborator
{
    public boolean notifyOnStudyActivity();

    public void init(Context context);

    public void onCreateAtSplash(Context context, Activity activity);

    public void onCreateAtStudy(Context context, Activity study);

    public void onStart(Activity activity);

    public void onResume(Activity activity);

    public void onPause(Activity activity);

    /**
     * Outcomes of the init and notify requests come back through the delegate set by setDelegate,
     * not as return values.
     */
    public void initExternalCollborater(Context context, Activity activity);

    public void notifyExternalCollborater(Context context, Activity activity, boolean commit);

    public void finish(Context context);

    public void openMoreApplications(Context context);

    public void openReviewApplication(Context context);

    public void setDelegate(ExternalCollaboratorDelegate delegate);

    // GoogleAnalisys のトラッキング
    void sendGaTracker(String screenName);
    void sendGaTracker(String screenName, String parameter);

    // 以下は Google Analytics Events
    void trackAlertShowEvent(String name);
    void trackButtonTappedEvent(String screenName, String buttonKey);
}
