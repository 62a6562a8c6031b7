/*
 * Shows a quiz challenge's result in a dialog. putResultArguments copies the result image, score
 * HTML, optional sub-score HTML, clear flag, level and per-choice answer kinds into the fragment's
 * argument Bundle. onCreateView inflates the layout, binds the texts and image from those
 * arguments, and inserts a banner ad when the ad spot is enabled. onActivityCreated then sizes the
 * dialog window. The fragment must be attached to a ChallengeActivity, which it holds until
 * onDetach. There the activity's shared ad view is removed from its parent, so a later dialog can
 * add it again.
 */
package jp.co.renmeto.quiz_kit.challenge.result;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.renmeto.app_kit.AppKitHelper.HtmlUtils;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

/**
 * Declared abstract, so what is shown is a subclass. Subclasses can override getLayoutId,
 * bindResultViews and bindResultImage to change the layout and binding, as long as the view IDs
 * looked up here still exist.
 */
public abstract class ChallengeResultDialog extends DialogFragment {
    /**
     * Set in checkAndSetActivity during attach and cleared in onDetach. onCreateView and onDetach
     * dereference it, so they rely on attach having run first.
     */
    private ChallengeActivity challengeActivity;
    /**
     * Kept as a field so the animator listener can make the image visible once scaling begins.
     */
    private ImageView resultImageView;

    /**
     * Content width in dp used by onActivityCreated when the result banner ad is off.
     */
    public final int defaultAdWidth = 300;

    //DialogFragment utilities

    /**
     * 挑戦結果を表示するDialogFragment用引数を登録します
     *
     * @param dialog          挑戦の結果Dialog
     * @param challengeActivity 結果を表示するActivity
     */
    public static void putResultArguments(DialogFragment dialog, ChallengeActivity challengeActivity) {
        // Must be called before the dialog is shown, because bindResultViews reads these keys from
        // getArguments.
        Bundle bundle = new Bundle();

        // The ChallengeService comes back from getChallengeService. Everything is copied into the
        // Bundle so the dialog can be rebuilt from its arguments alone.
        ChallengeService service = challengeActivity.getChallengeService();
        ChallengeResult result = service.getChallenge().getResult();

        bundle.putInt("resultImageResID", service.getChallengeResultImageResID());
        bundle.putString("scoreHTML", service.getScoreHTML(challengeActivity));
        if (service.hasSubScore()) {
            // The key is written only when a sub-score exists. bindResultViews checks for its
            // presence to decide whether to hide the sub-score row.
            bundle.putString("subScoreHTML", service.getSubScoreHTML(challengeActivity));
        }
        bundle.putBoolean("isClear", result.isClear);
        bundle.putInt("level", result.level);

        // Holds one int per user choice, in choice order, taken from each AnswerKind's
        // getIntValue.
        int[] answers = new int[service.getChallenge().getUserChoices().size()];
        for (int i = 0; i < answers.length; i++) {
            answers[i] = service.getChallenge().getUserChoices().get(i).getAnswerKind().getIntValue();
        }
        bundle.putIntArray("answerKinds", answers);

        // Android's setArguments must run before the fragment is added, so call this helper before
        // showing the dialog.
        dialog.setArguments(bundle);
    }


    /**
     * Static so any DialogFragment can reuse it. getDialog() must already be non-null, which is
     * why onActivityCreated calls it rather than onCreateView.
     */
    public static final void applyDialogLayout(DialogFragment self,AdSpot bannerAdSpot,int contentWidth) {
        Dialog dialog = self.getDialog();
        // Touching outside the window does not close the dialog, which leaves the close button as
        // the way out.
        dialog.setCanceledOnTouchOutside(false);

        DisplayMetrics metrics = self.getActivity().getResources().getDisplayMetrics();
        // Gives the screen width in dp. For example, 1080px at density 3.0 gives 360dp.
        int screenWidthDp = (int)((float)metrics.widthPixels / metrics.density);
        // Width is the content plus margins, capped at the screen width in dp. Smart banners add
        // 18dp, while other ads add 36dp. For example, 300+36=336, which is under 360.
        int width = Math.min(bannerAdSpot.getAdInfo().isSmartBanner? contentWidth+18:contentWidth+36, screenWidthDp);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The capped dp width is converted back to pixels for the window.
        params.width  = QuizUtils.DisplayConfig.dpToPx(width);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Together with FLAG_DIM_BEHIND this fully darkens what lies behind the dialog.
        params.dimAmount = 1.0f;
        // Assigning replaces every existing window flag instead of adding to them.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;

        // Attributes changed on the returned object take effect only once they are set back on the
        // window.
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AdSpot bannerAdSpot = QuizAppState.getInstance().getAdManager().ChallengeResultBannerAdSpot;
        // Uses the banner's dp width when the ad is enabled, otherwise 300. With the ad off and a
        // non-smart banner, 300+36=336dp is used unless the screen is narrower.
        applyDialogLayout(this, bannerAdSpot, bannerAdSpot.enabled() ? bannerAdSpot.getAdInfo().width : defaultAdWidth);
    }

    /**
     * On API 22 and below only this overload is called by the platform. On newer APIs
     * onAttach(Context) does the check, and the version guard keeps it from running twice.
     */
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT <= 22) {
            checkAndSetActivity(activity);
        }
    }
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        checkAndSetActivity(context);
    }
    /**
     * Throws IllegalArgumentException for any host other than ChallengeActivity, so the cast below
     * always succeeds.
     */
    private void checkAndSetActivity(Context context) {
        if (!(context instanceof ChallengeActivity)) {
            throw new IllegalArgumentException(
                    "ChallengeResutは、challengeActiivty のみにAttachできます");
        }
        challengeActivity = (ChallengeActivity) context;
    }

    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.qk_challenge_result_interstitial);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a LinearLayout or this cast throws.
        LinearLayout content = (LinearLayout) inflater.inflate(getLayoutId(), container, false);
        // Reads the keys written by putResultArguments. A dialog shown without them has no
        // scoreHTML to display.
        this.bindResultViews(content, this.getArguments());

        AdSpot bannerAdSpot = QuizAppState.getInstance().getAdManager().ChallengeResultBannerAdSpot;

        LinearLayout ad = (LinearLayout) content.findViewById(
                R.id.qk_challenge_result_interstitial_ad);
        // The ad container is hidden entirely when the spot is disabled, so no empty frame
        // remains.
        ad.setVisibility(bannerAdSpot.enabled() ? View.VISIBLE : View.GONE);

        if (bannerAdSpot.enabled()) {
            // Smart banners fill the container's width, while other banners get their fixed dp
            // width. The height is always the ad's dp height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    bannerAdSpot.getAdInfo().isSmartBanner? LinearLayout.LayoutParams.MATCH_PARENT : QuizUtils.DisplayConfig.dpToPx(bannerAdSpot.getAdInfo().width),
                    QuizUtils.DisplayConfig.dpToPx(bannerAdSpot.getAdInfo().height));
            // Smart banners get a bottom margin and lose the container padding, so they span the
            // full width.
            if(bannerAdSpot.getAdInfo().isSmartBanner){
                lp.bottomMargin = QuizUtils.DisplayConfig.dimen6;
                ad.setPadding(0,0,0,0);
            }
            // Reuses the ad view held by the activity when there is one. Otherwise a new one is
            // created and loaded here.
            AdView adView = this.challengeActivity.getResultBannerAdView();
            if (adView == null) {
                adView = bannerAdSpot.createAdView(this.getActivity());
                adView.load(this.getActivity());
            }
            // addView fails if the view still has a parent, which is why onDetach removes the
            // shared view from its container.
            ad.addView(adView, lp);

            ad.setBackgroundResource(bannerAdSpot.getAdNetwork().frameBackgroundDrawableResID());
        }

        content.findViewById(R.id.qk_challenge_result_interstitial_close)
                .setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // The close button passes the fragment's dialog straight to onDismiss, so
                        // any onDismiss override in a subclass handles the close.
                        ChallengeResultDialog.this.onDismiss(ChallengeResultDialog.this.getDialog());
                    }
                });

        return content;
    }

    @Override public void onDetach() {
        super.onDetach();

        // Detaches the activity-held ad view from this dialog's container, so the next dialog's
        // onCreateView can add it.
        AdView adView = this.challengeActivity.getResultBannerAdView();
        if (adView != null) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        }
        // Cleared last, because the lookup above still needs the activity.
        this.challengeActivity = null;
    }

    //bind

    public int getLayoutId() {
        // Subclasses may return another layout, which must contain the same view IDs and a
        // LinearLayout root.
        return R.layout.qk_challenge_result_interstitial;
    }

    public void bindResultViews(ViewGroup content, Bundle arguments) {
        bindResultImage(content, arguments);

        TextView score = (TextView) content.findViewById(R.id.qk_challenge_result_interstitial_challenge_result_score);
        score.setText(HtmlUtils.fromHtml(arguments.getString("scoreHTML")));

        TextView subScore = (TextView) content.findViewById(R.id.qk_challenge_result_interstitial_challenge_result_time);
        if (arguments.containsKey("subScoreHTML")) {
            subScore.setText(HtmlUtils.fromHtml(arguments.getString("subScoreHTML")));
            subScore.setVisibility(View.VISIBLE);
        } else {
            subScore.setVisibility(View.GONE);
        }
    }

    protected void bindResultImage(ViewGroup content, Bundle arguments) {
        // -1 stands for "no image" when the key is absent; that case hides the image view.
        int resID = arguments.getInt("resultImageResID", -1);
        this.resultImageView = (ImageView) content.findViewById(R.id.qk_challenge_result_interstitial_challenge_result_image);

        if (resID != -1) {
            this.resultImageView.setImageResource(resID);
            // INVISIBLE keeps the image's space during the one-second delay. The start listener
            // switches it to VISIBLE.
            this.resultImageView.setVisibility(View.INVISIBLE);

            // Both axes shrink from six times the size to normal, so the image appears to drop
            // into place.
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 6f, 1f);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 6f, 1f);
            ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(this.resultImageView, scaleXHolder, scaleYHolder);
            // Runs for 500ms after a 1000ms delay. A decelerate factor of 3 puts most of the
            // shrinking at the start.
            animation.setDuration(500);
            animation.setStartDelay(1000);
            animation.setInterpolator(new DecelerateInterpolator(3.0f));
            animation.start();
            animation.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {
                    // The sound and the reveal happen together as the scaling begins.
                    GR.getInstance().getOGGSoundPlayer().play(R.raw.qk_challenge_result_image_move);
                    ChallengeResultDialog.this.resultImageView.setVisibility(View.VISIBLE);
                }

                @Override public void onAnimationRepeat(Animator animation) {}
                @Override public void onAnimationEnd(Animator animation) {}
                @Override public void onAnimationCancel(Animator animation) {}
            });
        } else {
            // GONE releases the image's space when there is no result image.
            this.resultImageView.setVisibility(View.GONE);
        }
    }
}
