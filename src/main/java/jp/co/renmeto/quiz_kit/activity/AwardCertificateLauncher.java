/*
 * Decides how to present an award certificate: only a confirmation message, a message that leads
 * into the certificate screen, or the certificate screen directly. A manual launch of a
 * certificate not yet acquired only shows its confirm message, optionally resetting a SyncFlag
 * when OK is pressed. An automatic launch with a non-empty play-confirm message shows that message
 * first and opens the screens on OK. Otherwise the screens open at once. When fromStudy is set,
 * the study activity is started before the certificate activity.
 */
package jp.co.renmeto.quiz_kit.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.QuizDialogs;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;
import jp.co.renmeto.quiz_kit.study.SyncFlag;

public class AwardCertificateLauncher {
    /**
     * Delegates with no SyncFlag, so OK on the not-acquired message only closes the dialog.
     */
    public static final void showAwardCertificate(final Activity activity, final AwardCertificate certificate, final boolean hasMessage, final boolean manuallyLaunched, final boolean fromStudy) {
        showAwardCertificateWithCallback(activity, certificate, hasMessage, manuallyLaunched, fromStudy, null);
    }

    public static final void showAwardCertificateWithCallback(final Activity activity, final AwardCertificate certificate, final boolean hasMessage, final boolean manuallyLaunched, final boolean fromStudy, final SyncFlag syncFlag) {
        // The not-acquired branch never opens the certificate screen, whatever the other flags
        // say.
        if (manuallyLaunched && !certificate.isAcquired()) {
            if (syncFlag != null) {
                new AlertDialog.Builder(activity)
                        .setMessage(certificate.getConfirmMessage(activity))
                        .setPositiveButton(R.string.qk_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only when the user confirms, so the flag stays set if the
                                // dialog is dismissed another way.
                                syncFlag.reset();
                            }
                        })
                        .show();
            } else {
                new AlertDialog.Builder(activity)
                        .setMessage(certificate.getConfirmMessage(activity))
                        .setPositiveButton(R.string.qk_ok, null)
                        .show();
            }
        }
        else if (!manuallyLaunched && AppKitHelper.isNotEmpty(certificate.getPlayConfirmMessage(activity))) {
            new AlertDialog.Builder(activity)
                    .setMessage(certificate.getPlayConfirmMessage(activity))
                    .setPositiveButton(R.string.qk_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The study screen is started first so the certificate activity,
                            // started second, ends up above it.
                            if (fromStudy) {
                                QuizDialogs.startStudyActivity(activity);
                            }
                            AwardCertificateLauncher.startCertificateActivity(activity, certificate, hasMessage);
                        }
                    })
                    .show();
        }
        else {
            // Same order as the confirmed path above: study screen first, certificate on top.
            if (fromStudy) {
                QuizDialogs.startStudyActivity(activity);
            }
            AwardCertificateLauncher.startCertificateActivity(activity, certificate, hasMessage);
        }
    }

    private static final void startCertificateActivity(Activity activity, AwardCertificate certificate, boolean hasMessage) {
        Intent intent = new Intent(activity, certificate.getActivityClass());
        // The extra is put only when true, so its absence stands for false.
        if (hasMessage) {
            intent.putExtra("jp.co.renmeto.quiz_kit.award_certificate_has_message", hasMessage);
        }

        // Intent.putExtra accepts this object only because AwardCertificate is Serializable or
        // Parcelable.
        intent.putExtra("awardCertificate", certificate);

        activity.startActivity(intent);
        // Must come right after startActivity to replace the default animation for this
        // transition.
        activity.overridePendingTransition(certificate.getInTransitionResID(), certificate.getOutTransitionResID());
    }
}
