/*
 * Static helpers that activities call to open the study screen, show message, inquiry, review,
 * privacy and version dialogs, and share the app. Most read from QuizAppState, so it must already
 * be initialized. The review prompt also uses BaseQuizApplication's external collaborator. Each
 * dialog is built and shown at once on the given activity, so callers use the UI thread.
 */
package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.app_kit.ShareHelper;
import jp.co.renmeto.app_kit.ShareType;
import jp.co.renmeto.quiz_kit.activity.InquiryMail;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class QuizDialogs {

    /**
     * The target activity class comes from the app type, launched with a plain explicit intent.
     */
    public static void startStudyActivity(final Activity activity) {
        activity.startActivity(new Intent(activity, QuizAppState.getInstance().getApplicationInformation().getAppType().studyActivityClass()));
    }

    /**
     * Both IDs are string resources; the OK button only dismisses.
     */
    public static void showMessageDialog(Activity activity, int titleID, int messageID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(titleID)
               .setMessage(messageID)
               .setPositiveButton(activity.getString(R.string.qk_ok), null)
               .show();
    }

    /**
     * Yes builds an inquiry mail for this activity and sends it; No only dismisses.
     */
    public static void showMailInquiryDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.qk_mail_inquiry_ask))
               .setPositiveButton(activity.getString(R.string.qk_yes), new DialogInterface.OnClickListener() {
                   @Override public void onClick(DialogInterface dialog, int which) {
                       InquiryMail.buildInquiry(activity).sendMail(activity);
                   }
               })
               .setNegativeButton(activity.getString(R.string.qk_no), null)
               .show();
    }

    /**
     * The message formats qk_finish_interstitial_share with the app name, then passes it through
     * getShareAppMessage. The Uri cast picks the overload and sends no attachment.
     */
    public static void shareApp(final Activity activity) {
        ShareHelper.share(activity,
                ShareType.Others,
                activity.getString(R.string.qk_finish_interstitial_share_title),
                QuizAppState.getInstance().getApplicationInformation().getShareAppMessage(activity, String.format(activity.getString(R.string.qk_finish_interstitial_share), activity.getString(R.string.qk_app_name))),
                (Uri) null);
    }

    /**
     * Two-step prompt: Yes opens the review page through the external collaborator. No shows a
     * second dialog whose Yes sends an inquiry mail, as in showMailInquiryDialog.
     */
    public static void showReviewDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.qk_star_menu_cheer_with_review_is_this_app_useful)
               .setPositiveButton(R.string.qk_yes, new DialogInterface.OnClickListener() {
                   @Override public void onClick(DialogInterface dialog, int which) {
                       BaseQuizApplication.getInstance().getExternalCollaborator().openReviewApplication(activity);
                   }
               })
               .setNegativeButton(R.string.qk_no, new DialogInterface.OnClickListener() {
                   @Override public void onClick(DialogInterface dialog, int which) {
                       AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                       builder.setMessage(R.string.qk_star_menu_cheer_with_review_inquiry)
                              .setPositiveButton(R.string.qk_yes, new DialogInterface.OnClickListener() {
                                  @Override public void onClick(DialogInterface dialog, int which) {
                                      InquiryMail.buildInquiry(activity).sendMail(activity);
                                  }
                              })
                              .setNegativeButton(R.string.qk_no, null)
                              .show();
                   }
               })
               .show();
    }

    /**
     * Opens the privacy page with ACTION_VIEW. The query carries the package name from
     * DisplayConfig and a version label built with an empty prefix.
     */
    public static void openPrivacyPolicy(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("https://www.quizapp.example/privacy.html?app_id=%s&version=%s",
                        QuizUtils.DisplayConfig.packageName,
                        InquiryMail.buildVersionLabel("", activity))));
        activity.startActivity(intent);
    }

    /**
     * The alert title resource acts as a switch. When it is non-empty, a Go/Cancel confirmation
     * comes first; when it is empty, the page opens directly.
     */
    public static void showPrivacyPolicyDialog(final Activity activity) {
        if (AppKitHelper.isNotEmpty(activity.getString(R.string.qk_settings_privacy_policy_alert_title))) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.qk_settings_privacy_policy_alert_title)
                    .setMessage(R.string.qk_settings_privacy_policy_alert_message)
                    .setPositiveButton(activity.getString(R.string.qk_go), new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            openPrivacyPolicy(activity);
                        }
                    })
                    .setNegativeButton(activity.getString(R.string.qk_cancel), null)
                    .show();
        } else {
            openPrivacyPolicy(activity);
        }
    }

    /**
     * The message has a blank line, the app name, the version label followed by the version code,
     * then a blank line. For a label "Version 1.2" and code 34, the middle line reads "Version 1.2
     * 34".
     */
    public static void showVersionDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(String.format("\n%s\n%s %d\n",
                                         activity.getString(R.string.qk_app_name),
                                         InquiryMail.buildVersionLabel(activity.getString(R.string.qk_version), activity),
                                         QuizAppState.getInstance().getApplicationInformation().getVersionCode()))
               .setPositiveButton(activity.getString(R.string.qk_ok), null)
               .show();
    }

}
