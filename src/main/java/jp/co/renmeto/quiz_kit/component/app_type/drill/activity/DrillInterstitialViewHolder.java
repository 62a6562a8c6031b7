/*
 * Builds an interstitial that combines an optional banner ad, a saying with its author, and an
 * animated bar of cleared questions against all questions. createView inflates the layout and
 * fills in the ad slot and the saying. createCloseButton finds its button inside getView(), so it
 * depends on the view from createView already being in place. show() refreshes the progress on
 * every call before the parent class displays it.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.AppKitBannerInterstitialViewHolder;
import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.MeigenGenerator;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class DrillInterstitialViewHolder extends AppKitBannerInterstitialViewHolder
{
  public DrillInterstitialViewHolder(Activity hostActivity, AdSpot adSpot)
  {
    super(hostActivity, adSpot);
  }

  @Override
  protected View createCloseButton(Activity hostActivity, AdView adView)
  {
    return getView().findViewById(R.id.qk_splash_interstitial_close_button);
  }

  @Override
  protected View createView(Activity activity, AdView adView)
  {
    View view = View.inflate(activity, R.layout.qk_drill_splash_interstitial, null);


    // 広告を表示する View
    LinearLayout admobContainer = (LinearLayout) view.findViewById(R.id.qk_splash_interstitial_ad);

    final AdSpot adSpot = adView.getAdSpot();
    // A disabled spot hides the container with GONE, so it takes no space, and no ad view is added
    // to it.
    admobContainer.setVisibility(adView.getAdSpot().enabled() ? View.VISIBLE : View.GONE);
    if (adView.getAdSpot().enabled()) {
      // The ad's width and height are given in dp by the spot's ad info and are converted to
      // pixels for the layout params.
      admobContainer.addView(adView, new LinearLayout.LayoutParams(
              QuizUtils.DisplayConfig.dpToPx(adSpot.getAdInfo().width),
              QuizUtils.DisplayConfig.dpToPx(adSpot.getAdInfo().height)
      ));
    }


    // 格言出す
    String[] meigenAndTheAuthor = MeigenGenerator.createMeigen();
    ((TextView) view.findViewById(R.id.qk_drill_splash_interstitial_wise_saying_value)).setText(meigenAndTheAuthor[0]);
    ((TextView) view.findViewById(R.id.qk_drill_splash_interstitial_wise_saying_author)).setText(meigenAndTheAuthor[1]);

    return view;
  }

  @Override
  public void show()
  {
    final int questionsCount = QuizAppState.getInstance().getModel().getQuestionsCount();
    final int clearedQuestionsCount = QuizAppState.getInstance().getModel().getClearedQuestionsCount();
    // Locale.JAPAN keeps ASCII digits, so 7 cleared of 20 gives the text "7 / 20".
    String progressString = String.format(Locale.JAPAN, "%d / %d", clearedQuestionsCount, questionsCount);
    ((TextView) getView().findViewById(R.id.qk_drill_splash_interstitial_progress)).setText(progressString);

    ProgressBar progressBar = (ProgressBar) getView().findViewById(R.id.qk_drill_splash_interstitial_progress_bar);
    progressBar.setMax(questionsCount);

    // With a single target value the animator starts from the bar's current progress; with 7 of 20
    // cleared it fills to 7 on a max of 20 over 600 ms after a 600 ms delay, slowing near the end.
    ObjectAnimator progressBarAnimator = ObjectAnimator.ofInt(progressBar, "progress", clearedQuestionsCount);
    progressBarAnimator.setDuration(600);
    progressBarAnimator.setStartDelay(600);
    progressBarAnimator.setInterpolator(new DecelerateInterpolator());
    progressBarAnimator.start();

    // 親クラスで通常の表示処理
    super.show();
  }
}
