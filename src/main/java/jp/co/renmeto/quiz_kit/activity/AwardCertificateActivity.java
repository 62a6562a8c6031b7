/*
 * Shows an award certificate, passed as a parcelable extra of the launching Intent, as a
 * full-screen view and plays its sound 100 ms after setup. A tap on that view opens a dialog with
 * share, review, more-apps and close actions. The activity keeps both the certificate and the view
 * it built in fields because shareCertificate renders the share image from that same view. The
 * dialog fragment calls back into its host by casting getActivity() to this class, so it only
 * works when shown from this activity. A tap hint toast is posted for ten seconds later, and
 * onPause cancels it if it has not run yet.
 */
package jp.co.renmeto.quiz_kit.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.app_kit.ShareType;
import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;

public class AwardCertificateActivity extends Activity {

    /**
     * Built once in onCreate from the certificate; shareCertificate passes it to
     * buildShareImageFrom, which works because the dialog can only be opened from a tap on this
     * view after it exists.
     */
    private View certificateView;

    private AwardCertificate certificate;
    /**
     * Created while the activity is constructed on the main thread, so the posted runnables run on
     * the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Kept in a field so onPause can remove this exact instance from the handler queue.
     */
    Runnable tapHintRunnable = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(AwardCertificateActivity.this, R.string.qk_tap_to_next, Toast.LENGTH_LONG).show();
        }
    };

    public static class CertificateDialogFragment extends DialogFragment {
        private View buildDialogView() {
            LayoutInflater flater = LayoutInflater.from(getActivity());
            LinearLayout menuDialog = (LinearLayout) flater.inflate(R.layout.qk_award_certificate_dialog, null);

            // With sharing disabled by the boolean resource, the Twitter, share, review and
            // more-apps rows are all hidden and only close and the optional message remain.
            if (getActivity().getResources().getBoolean(R.bool.qk_share_enabled)) {
                // The Twitter row gets a listener only when AppUtils reports that Twitter sharing
                // is available; otherwise it is hidden.
                if (AppUtils.isAvailableShareToTwitter(getActivity())) {
                    menuDialog.findViewById(R.id.qk_award_certificate_twitter).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((AwardCertificateActivity) getActivity()).shareCertificate(ShareType.Twitter);
                        }
                    });
                } else {
                    menuDialog.findViewById(R.id.qk_award_certificate_twitter).setVisibility(View.GONE);
                }

                menuDialog.findViewById(R.id.qk_award_certificate_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AwardCertificateActivity) getActivity()).shareCertificate(ShareType.Others);
                    }
                });

                // Review opens the external review screen and then finishes this activity, while
                // more apps leaves the activity open.
                menuDialog.findViewById(R.id.qk_award_certificate_review).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseQuizApplication.getInstance().getExternalCollaborator().openReviewApplication(getActivity());
                        getActivity().finish();
                    }
                });
                menuDialog.findViewById(R.id.qk_award_certificate_more_apps).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseQuizApplication.getInstance().getExternalCollaborator().openMoreApplications(getActivity());
                    }
                });
            } else {
                menuDialog.findViewById(R.id.qk_award_certificate_twitter).setVisibility(View.GONE);
                menuDialog.findViewById(R.id.qk_award_certificate_share).setVisibility(View.GONE);
                menuDialog.findViewById(R.id.qk_award_certificate_review).setVisibility(View.GONE);
                menuDialog.findViewById(R.id.qk_award_certificate_more_apps).setVisibility(View.GONE);
            }
            menuDialog.findViewById(R.id.qk_award_certificate_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });

            TextView messageView = (TextView) menuDialog.findViewById(R.id.qk_award_certificate_message);
            // The message row is shown only when arguments exist and hold a non-null "message";
            // onCreate sets them only when the Intent's has-message flag is true.
            if (getArguments() != null && getArguments().getString("message") != null) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(getArguments().getString("message"));
            } else {
                messageView.setVisibility(View.GONE);
            }
            return menuDialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(buildDialogView());

            return builder.create();
        }
    }

    public void shareCertificate(ShareType shareType) {
        AppUtils.sendImageTo(this, shareType, getString(R.string.qk_all_questions_cleared_award_certificate_share_title), certificate.getShareMessage(this), certificate.buildShareImageFrom(certificateView));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must come before setContentView, so it sits ahead of the
        // certificate view being set below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The Intent must carry the certificate under "awardCertificate"; if it is missing,
        // certificate is null and the buildView call on the next line throws.
        certificate = getIntent().getParcelableExtra("awardCertificate");
        certificateView = certificate.buildView(this);

        setContentView(certificateView);

        // Each tap creates a fresh dialog fragment shown under the tag "menuDialog".
        certificateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialogFragment = new CertificateDialogFragment();

                if (getIntent().getBooleanExtra("jp.co.renmeto.quiz_kit.award_certificate_has_message", false) == true) {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", certificate.getNotificationMessage(AwardCertificateActivity.this));

                    dialogFragment.setArguments(bundle);
                }

                dialogFragment.show(getFragmentManager(), "menuDialog");
            }
        });

        // The tap hint appears 10000 ms, that is ten seconds, after creation unless onPause
        // removes it first.
        handler.postDelayed(tapHintRunnable, 10000);

        /* レイアウトの表示とサウンド再生を少しずらす
         */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, so playback does not hold a reference to this
                // activity.
                GR.i().play(getApplicationContext(), certificate.soundResID());
            }
        }, 100);

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only the tap hint is removed here; the delayed sound runnable posted in onCreate is not
        // removed.
        handler.removeCallbacks(tapHintRunnable);
    }
}
