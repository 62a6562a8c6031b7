/*
 * A review-request dialog with yes and no buttons. Callers attach optional listeners through the
 * chained setters and then call showReviewDialog, which also logs an alert-shown event. Each
 * button logs a tap, runs its listener and then dismisses the dialog. Yes also tries to open the
 * app-store page for this app's own package. The window width is 80% of the screen, and the height
 * is set from that width.
 */
package jp.co.renmeto.quiz_kit.external_access.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.external_access.R;

public class ReviewDialogFragment extends DialogFragment
{
    private View.OnClickListener yesListener = null;
    private View.OnClickListener noListener = null;

    public ReviewDialogFragment setYesListener(View.OnClickListener yesPressed)
    {
        this.yesListener = yesPressed;
        return this;
    }

    public ReviewDialogFragment setNoListener(View.OnClickListener noPressed)
    {
        this.noListener = noPressed;
        return this;
    }

    public void showReviewDialog(FragmentManager fManager)
    {
        super.show(fManager, "ReviewDialog");
        // The event is logged when show is requested; the fragment transaction that actually
        // displays the dialog is committed later by the FragmentManager.
        BaseQuizApplication.getInstance().getExternalCollaborator().trackAlertShowEvent("review");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // ダイアログの大きさを決める
        Dialog dialog = getDialog();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        // Sizing happens here, after onCreateDialog has built the window. Example: a screen 1080
        // px wide gives width 864 and height (int)(864 × 1.2375) = 1069.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
        params.height = (int) (params.width * 1.2375f) ;

        dialog.getWindow().setAttributes(params);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // ウィンドウを作成
        final Activity activity = getActivity();
        final Dialog review = new Dialog(activity);
        // requestFeature must come before setContentView, or Android throws.
        review.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        review.setContentView(R.layout.qk_fragment_review_dialog);
        review.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT)); // ウィンドウの背景色に透明色を指定

        Button reviewYes = (Button) review.findViewById(R.id.review_yes);
        reviewYes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                BaseQuizApplication.getInstance().getExternalCollaborator().trackButtonTappedEvent("review", "yes");
                // The caller's listener runs before the store launch, so its bookkeeping happens
                // even when no store app can open the page.
                if (ReviewDialogFragment.this.yesListener != null)
                {
                    ReviewDialogFragment.this.yesListener.onClick(v);
                }
                // A market: URI only resolves when a store app is installed, hence the catch
                // below.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(String.format("market://details?id=%s", activity.getPackageName())));
                try
                {
                    activity.startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    // No app-store app on the device: nothing opens and the dialog just closes.
                }
                // Dismiss runs on both paths, whether or not the store opened.
                ReviewDialogFragment.this.dismiss();
            }
        });

        Button reviewNo = (Button) review.findViewById(R.id.review_no);
        reviewNo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                BaseQuizApplication.getInstance().getExternalCollaborator().trackButtonTappedEvent("review", "no");
                if (ReviewDialogFragment.this.noListener != null)
                {
                    // The no button gets no store launch, only the listener and the dismiss.
                    ReviewDialogFragment.this.noListener.onClick(v);
                }
                ReviewDialogFragment.this.dismiss();
            }
        });
        return review;
    }
}
