/*
 * Builds the pass/fail certificate for a trial subject and everything shared from it. buildView
 * inflates the certificate layout and fills in the app name, subject name, pass or fail image and
 * text, today's date, the score and the passing mark. buildShareImageFrom turns that rendered view
 * into a bitmap 720 pixels wide, and getShareMessage writes the matching text. The certificate
 * also supplies its sound, its confirm and notice messages and its transition animations. As a
 * Parcelable it carries only the subject's serial ID and looks the subject up again in the app
 * model when it is read back.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.AwardCertificateActivity;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;

public class TrialSubjectAwardCertificate implements AwardCertificate {
    /**
     * Every message, image and check reads this subject live, so isAcquired and the texts show the
     * subject's current state rather than a snapshot.
     */
    Subject subject;

    public static final Parcelable.Creator<TrialSubjectAwardCertificate> CREATOR = new Parcelable.Creator<TrialSubjectAwardCertificate>() {
        @Override
        public TrialSubjectAwardCertificate createFromParcel(Parcel in) {
            return new TrialSubjectAwardCertificate(in);
        }

        @Override
        public TrialSubjectAwardCertificate[] newArray(int size) {
            return new TrialSubjectAwardCertificate[size];
        }
    };

    /**
     * Reads the int written by writeToParcel and passes it to get on the model's subjects, so
     * unparceling depends on that serial ID finding the same subject in the current model.
     */
    private TrialSubjectAwardCertificate(Parcel in) {
        int subjectID = in.readInt();
        this.subject = QuizAppState.getInstance().getModel().getSubjects().get(subjectID);
    }

    public TrialSubjectAwardCertificate(Subject subject) {
        this.subject = subject;
    }

    @Override
    public  boolean isAcquired() {
        // This follows the subject's finished state, not its pass result, so a subject that is
        // finished but failed still counts as acquired.
        return this.subject.isFinished();
    }

    @Override
    public Class<? extends Activity> getActivityClass() {
        return AwardCertificateActivity.class;
    }

    @Override
    public View buildView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.qk_trial_subject_award_certificate, null);

        TextView appName = (TextView) view.findViewById(R.id.qk_award_certificate_app_name);

        // This is a reference comparison: a subject whose group is not the model itself gets the
        // group name after the app name, separated by a space.
        if (this.subject.getSubjectGroup() != QuizAppState.getInstance().getModel()) {
            appName.setText(String.format(java.util.Locale.JAPAN, "%s %s", context.getString(R.string.qk_app_name), this.subject.getSubjectGroup().getName()));
        } else {
            appName.setText(context.getString(R.string.qk_app_name));
        }

        TextView subjectName = (TextView) view.findViewById(R.id.qk_award_certificate_name);
        subjectName.setText(this.subject.getName());

        // Read once, so the image and the result text always agree.
        boolean passed = this.subject.isPassed();
        ImageView resultImage = (ImageView) view.findViewById(R.id.qk_award_certificate_result_image);
        int resultImageID = passed ? R.drawable.qk_trial_subject_award_certificate_passed : R.drawable.qk_trial_subject_award_certificate_failed;
        resultImage.setImageResource(resultImageID);

        TextView resultText = (TextView) view.findViewById(R.id.qk_award_certificate_result);
        resultText.setText(passed ? "合格" : "不合格");

        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");

        // The printed date is the moment the view is built, not a stored acquisition time, so
        // reopening the certificate on a later day shows that later day.
        Date date = new Date(System.currentTimeMillis());
        TextView acquisitionDate = (TextView) view.findViewById(R.id.qk_award_certificate_date);
        acquisitionDate.setText(format.format(date));

        TextView scoreText = (TextView) view.findViewById(R.id.qk_award_certificate_score);
        scoreText.setText(String.format(java.util.Locale.JAPAN, "%d点", this.subject.getScore()));

        TextView passingMarkScoreText = (TextView) view.findViewById(R.id.qk_award_certificate_passing_mark_score);
        passingMarkScoreText.setText(String.format(java.util.Locale.JAPAN, "%d点", this.subject.getPassingMarkScore()));

        return view;
    }

    /**
     * Uses the same pass/fail wording as buildView and feeds it into getShareMessage.
     */
    public String getResultText() {
        return this.subject.isPassed() ? "合格" : "不合格";
    }

    @Override
    public String getShareMessage(Context context) {
        return String.format(
                "アプリ「%s」%s 、、、「%s」でした！　%s %s",
                context.getString(R.string.qk_app_name),  this.subject.getFullName(), getResultText(), QuizAppState.getInstance().getApplicationInformation().getShareAppURL(context), context.getString(R.string.qk_share_tag));
    }

    @Override
    public Bitmap buildShareImageFrom(View view) {
        // Stays null when the view yields no drawing cache, and callers then receive null.
        Bitmap image = null;
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();

        if (bitmap != null) {
            // The bitmap is copied before the cache is disabled, because disabling the cache
            // releases the cached bitmap.
            image = Bitmap.createBitmap(bitmap);
            view.setDrawingCacheEnabled(false);
            int fullWidth = image.getWidth();
            int fullHeight = image.getHeight();

            final float STANDARD_WIDTH = 720.0f;
            int height = fullHeight;
            // The output width is always 720 and the height is scaled by the same factor. For
            // example, 1440x2000 becomes 720x1000, and 360x500 becomes 720x1000.
            int width = (int) STANDARD_WIDTH;

            if (fullWidth != width) {
                float scale = STANDARD_WIDTH / (float) fullWidth;
                height = (int) (fullHeight * scale);
            }

            // Scaling runs with filtering off, so the result is not smoothed.
            image = Bitmap.createScaledBitmap(image, width, height, false);
        }

        return image;
    }

    @Override
    public int soundResID() {
        // Pass or fail chooses the sound, in line with the image chosen in buildView.
        return (this.subject.isPassed()) ? R.raw.qk_award_certificate : R.raw.qk_award_certificate_failed;
    }

    @Override
    public String getConfirmMessage(Context context) {
        // Reports how many of the subject's questions are still unchallenged.
        return String.format(java.util.Locale.JAPAN, "あと%d問題。\n全問題の回答を終えると、合格／不合格が判定されるよ！", this.subject.getUnchallengedQuestionsCount());
    }

    @Override
    public String getPlayConfirmMessage(Context context) {
        return "";
    }

    @Override
    public String getNotificationMessage(Context context) {
        return "各回の「進捗」と「合計点」の部分をタップすると、再度この画面を表示することができます。";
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only the serial ID is written; the Parcel constructor turns it back into a Subject.
        out.writeInt(this.subject.getSerialID());
    }
}
