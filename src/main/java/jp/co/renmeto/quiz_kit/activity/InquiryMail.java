/*
 * Builds and sends a support mail. buildInquiry collects the device brand, manufacturer, model and
 * product, the OS release, and the app name, package and version, then puts them into the subject
 * and body resource formats. sendMail opens a chooser for a mailto ACTION_SENDTO intent with that
 * subject and body.
 */
package jp.co.renmeto.quiz_kit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.util.QuizUtils.DisplayConfig;

public class InquiryMail {
    String mailAddress;
    String mailSubject;
    String mailBody;

    public InquiryMail(String address, String subject, String body) {
        this.mailAddress = address;
        this.mailSubject = subject;
        this.mailBody = body;
    }

    /**
     * Appends the version name directly to the label; "Ver" with version name 2.1 gives "Ver2.1".
     */
    public static String buildVersionLabel(String label, Context context) {
        return label + QuizAppState.getInstance().getApplicationInformation().getVersionName();
    }

    public static InquiryMail buildInquiry(Context context) {
        // The four build fields are concatenated with no separators.
        String brand = Build.BRAND
                + Build.MANUFACTURER
                + Build.MODEL
                + Build.PRODUCT;

        String osVersion = Build.VERSION.RELEASE;

        // Produces text of the form name(android package, Ver<version>), which is used in both the
        // subject and the body.
        String appInfo = String.format("%s(android %s, %s)",
                context.getString(R.string.qk_app_name),
                DisplayConfig.packageName,
                buildVersionLabel("Ver", context));

        String mailAddress = context.getString(R.string.qk_mail_to);
        String mailSubject = context.getString(R.string.qk_mail_inquiry_subject, appInfo);
        String mailBody = context.getString(R.string.qk_mail_inquiry_body, brand, osVersion, appInfo);

        return new InquiryMail(mailAddress, mailSubject, mailBody);
    }

    public void sendMail(Activity activity) {
        // ACTION_SENDTO with a mailto URI limits the handlers to mail apps; the chooser is titled
        // with the subject.
        Uri uri = Uri.parse(String.format("mailto:%s", mailAddress));
        Intent mailIntent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
        mailIntent.putExtra(Intent.EXTRA_TEXT, mailBody);
        activity.startActivity(Intent.createChooser(mailIntent, mailSubject));
    }
}
