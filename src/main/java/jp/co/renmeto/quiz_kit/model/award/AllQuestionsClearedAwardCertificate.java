/*
 * An award certificate that counts as earned once the model reports every question cleared. It
 * supplies texts, a view, a share image, transitions, a sound and an activity class for showing
 * the award. All data is read live from the QuizAppState singleton and not held in the object.
 * Because of this, parceling writes and reads nothing. Subclasses override the confirm and
 * play-confirm texts.
 */
package jp.co.renmeto.quiz_kit.model.award;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.AwardCertificateActivity;
import jp.co.renmeto.quiz_kit.QuizAppState;

public class AllQuestionsClearedAwardCertificate implements AwardCertificate {
    /**
     * Unparceling creates a fresh instance through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<AllQuestionsClearedAwardCertificate> CREATOR
    = new Parcelable.Creator<AllQuestionsClearedAwardCertificate>() {
        public AllQuestionsClearedAwardCertificate createFromParcel(Parcel source) {
            return new AllQuestionsClearedAwardCertificate(source);
        }
        public AllQuestionsClearedAwardCertificate[] newArray(int size) {
            return new AllQuestionsClearedAwardCertificate[size];
        }
    };
    
    public AllQuestionsClearedAwardCertificate() {
    }

    /**
     * This reads nothing, to match writeToParcel, which writes nothing; any field added later must
     * be written and read in the same order in both places.
     */
    protected AllQuestionsClearedAwardCertificate(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel desc, int flags) {
    }
    
    @Override
    public String getShareMessage(Context context) {
        // The format arguments, in order, are the app name, the model's total question count, the
        // share tag and the app's share URL.
        return context.getString(R.string.qk_all_questions_cleared_award_certificate_share_message,
                context.getString(R.string.qk_app_name),
                QuizAppState.getInstance().getModel().getQuestionsCount(),
                context.getString(R.string.qk_share_tag),
                QuizAppState.getInstance().getApplicationInformation().getShareAppURL(context));
    }

    @Override
    public Bitmap buildShareImageFrom(View view) {
        // The view's contents are ignored; the view is used only to reach resources, and a fixed
        // drawable is decoded.
        return BitmapFactory.decodeResource(view.getContext().getResources(), R.drawable.qk_award_certificate_share);
    }

    @Override
    public View buildView(Context context) {
        // The image fills the button with no padding on a black background, and FIT_CENTER keeps
        // its aspect ratio.
        ImageButton view = new ImageButton(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setPadding(0, 0, 0, 0);
        view.setBackgroundColor(Color.BLACK);
        view.setImageResource(R.drawable.qk_award_certificate);
        
        return view;
    }

    @Override
    public String getConfirmMessage(Context context) {
        // The uncleared question count is passed in so the message can show how many questions are
        // left.
        return context.getString(R.string.qk_all_questions_cleared_award_certificate_confirm_message,
                QuizAppState.getInstance().getModel().getUnclearedQuestionsCount());
    }

    @Override
    public String getPlayConfirmMessage(Context context) {
        // An empty string means there is no play prompt for this certificate.
        return "";
    }

    @Override
    public int getInTransitionResID() {
        return R.anim.qk_award_certificate_in;
    }

    @Override
    public int getOutTransitionResID() {
        return R.anim.qk_splash_out;
    }

    @Override
    public Class<? extends Activity> getActivityClass() {
        return AwardCertificateActivity.class;
    }

    @Override
    public boolean isAcquired() {
        // Checked against the live model each time, so the result changes as questions are
        // cleared.
        return QuizAppState.getInstance().getModel().isAllQuestionsCleared();
    }

    @Override
    public String getNotificationMessage(Context context) {
        return context.getString(R.string.qk_all_questions_cleared_award_certificate_notification_message);
    }

    @Override
    public int soundResID() {
        return R.raw.qk_award_certificate;
    }
}
