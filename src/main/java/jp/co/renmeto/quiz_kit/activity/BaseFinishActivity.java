/*
 * Base activity for screens that can be the app's root screen. On the root screen, when the
 * finish-interstitial feature is on, the back key opens a full-screen dialog fragment instead of
 * leaving. The dialog shows study progress, an optional banner ad, a +1 button, a share button and
 * a close button. Close and back inside the dialog finish the host activity. When a root screen is
 * destroyed, the local notification service is told before the normal teardown.
 */
package jp.co.renmeto.quiz_kit.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.QuizDialogs;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public abstract class BaseFinishActivity extends BaseQuizActivity {
    // True for the screen whose back key leaves the app: it shows the finish interstitial and notifies on destroy.
    protected abstract boolean isRootActivity();

    /**
     * Only the back key on a root screen with the feature enabled is consumed; every other case
     * goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isRootActivity()) {
            return super.onKeyDown(keyCode, event);
        }

        // Read from resources on every key press, so the flag can differ per build or
        // configuration.
        if (getResources().getBoolean(R.bool.qk_feature_finish_interstitial_enabled)) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                showFinishInterstitial();
                return true;
            }
            else {
                return super.onKeyDown(keyCode, event);
            }
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Shows the dialog with an empty argument bundle, because the fragment reads all its data from
     * QuizAppState.
     */
    private void showFinishInterstitial() {
        DialogFragment dialog = new FinishInterstitialFragment();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "menuDialog");
    }

    /**
     * The content is built in onCreateView, and the window is styled in onActivityCreated once the
     * dialog exists.
     */
    public static class FinishInterstitialFragment extends DialogFragment {
        private void setupProgress(ViewGroup contentView) {
            // The progress views are shown only for app types with progress enabled; otherwise all
            // three are hidden.
            if (QuizAppState.getInstance().getApplicationInformation().getAppType().isProgressEnabled()) {
                int total = QuizAppState.getInstance().getModel().getQuestionsCount();
                int counts = QuizAppState.getInstance().getModel().getClearedQuestionsCount();

                // For example, 37 cleared of 50 gives "37 / 50". The fixed locale keeps the digit
                // formatting independent of the device locale.
                String progress = String.format(Locale.JAPAN, "%d / %d", counts, total);
                ((TextView) contentView.findViewById(R.id.qk_finish_interstitial_progress)).setText(progress);

                String progressUntil;
                if (QuizAppState.getInstance().getModel().isAllQuestionsCleared()) {
                    progressUntil = getActivity().getString(R.string.qk_finish_interstitial_completed);
                }
                else {
                    // The remaining count goes into the resource format string; for 37 of 50 it is
                    // 13.
                    progressUntil = String.format(Locale.JAPAN, getActivity().getString(R.string.qk_finish_interstitial_to_get_award_certificate), total - counts);
                }
                ((TextView) contentView.findViewById(R.id.qk_finish_interstitial_progress_until)).setText(progressUntil);

                ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.qk_finish_interstitial_progress_bar);
                // Setting the maximum to the total makes the bar's fill the cleared fraction, here
                // 37/50.
                progressBar.setMax(total);

                // With a single target value, the animator starts from the bar's current progress
                // and decelerates to the cleared count over 600 ms, after a 600 ms delay.
                ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", counts);
                animation.setDuration(600);
                animation.setStartDelay(600);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.start();
            } else {
                contentView.findViewById(R.id.qk_finish_interstitial_progress).setVisibility(View.GONE);
                contentView.findViewById(R.id.qk_finish_interstitial_progress_until).setVisibility(View.GONE);
                contentView.findViewById(R.id.qk_finish_interstitial_progress_bar).setVisibility(View.GONE);
            }
        }

        private void setupAd(ViewGroup contentView) {
            // On small screens the ad container is left as the layout defines it, and no ad is
            // loaded.
            if (!QuizUtils.DisplayConfig.isSmallScreen) {
                AdSpot adSpot = QuizAppState.getInstance().getAdManager().FinishBannerAdSpot;
                LinearLayout adLayout = (LinearLayout) contentView.findViewById(R.id.qk_finish_interstitial_ad);
                adLayout.setVisibility(adSpot.enabled() ? View.VISIBLE : View.GONE);

                if (adSpot.enabled()) {
                    // The ad's size is given in dp and converted to pixels so it fits the slot on
                    // any density.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(QuizUtils.DisplayConfig.dpToPx(adSpot.getAdInfo().width), QuizUtils.DisplayConfig.dpToPx(adSpot.getAdInfo().height));
                    AdView adView = adSpot.createAdView(getActivity());
                    adView.load(getActivity());
                    adLayout.addView(adView, params);
                }
            }
        }

        private void setupPlusOneButton(ViewGroup contentView) {
            contentView.findViewById(R.id.qk_finish_interstitial_google_plus_one_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().startActivity(new Intent(getActivity(), GooglePlusOneButtonActivity.class));
                }
            });
        }

        private void setupRecommendButton(ViewGroup contentView) {
            contentView.findViewById(R.id.qk_finish_interstitial_recommend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuizDialogs.shareApp(getActivity());
                }
            });
        }

        private void setupCloseButton(ViewGroup contentView) {
            contentView.findViewById(R.id.qk_finish_interstitial_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This finishes the host activity, not just the dialog, so the app's root
                    // screen closes.
                    getActivity().finish();
                }
            });
        }

        private void setupBackKeyListener(ViewGroup contentView) {
            // The content view must be focusable in touch mode to receive key events through this
            // listener.
            contentView.setFocusableInTouchMode(true);
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acting only on ACTION_DOWN keeps the matching ACTION_UP from triggering a
                    // second finish.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        getActivity().finish();
                        return true;
                    }
                    return false;
                }
            });
        }

        /**
         * The window can be configured here because getDialog() returns the dialog built in
         * onCreateDialog.
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            Dialog dialog = getDialog();
            // With outside taps disabled, the only ways out are the close button, back, or the
            // other buttons.
            dialog.setCanceledOnTouchOutside(false);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // 1.0 makes the dim behind the dialog fully opaque.
            params.dimAmount = 1.0f;
            // Assigning rather than OR-ing replaces whatever flags the window already had.
            params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            dialog.getWindow().setAttributes(params);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new Dialog(getActivity(), R.style.qk_finish_interstitial);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated with no parent; the DialogFragment attaches the returned view as the
            // dialog's content.
            ViewGroup contentView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.qk_finish_interstitial, null);

            setupProgress(contentView);
            setupAd(contentView);
            setupPlusOneButton(contentView);
            setupRecommendButton(contentView);
            setupCloseButton(contentView);
            setupBackKeyListener(contentView);

            return contentView;
        }
    }

    @Override
    public void onDestroy() {
        // Notifies only for the root screen, before super.onDestroy tears the activity down.
        if (isRootActivity()) {
            BaseQuizApplication.getInstance().getLocalNotificationService().onApplicationDestroy(this);
        }
        super.onDestroy();
    }
}
