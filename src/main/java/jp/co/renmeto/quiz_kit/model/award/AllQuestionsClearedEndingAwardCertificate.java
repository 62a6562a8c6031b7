/*
 * A variant of the all-cleared certificate with its own confirm text and a non-empty play prompt.
 * Like its parent, it holds no state, so parceling writes nothing. Its own CREATOR makes sure that
 * unparceling rebuilds this subclass rather than the parent class.
 */
package jp.co.renmeto.quiz_kit.model.award;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.QuizAppState;

public class AllQuestionsClearedEndingAwardCertificate extends AllQuestionsClearedAwardCertificate {
    /**
     * This field hides the parent's CREATOR; it is typed for the parent but builds this subclass,
     * so an unparceled object keeps the ending behavior.
     */
    public static final Parcelable.Creator<AllQuestionsClearedAwardCertificate> CREATOR
    = new Parcelable.Creator<AllQuestionsClearedAwardCertificate>() {
        public AllQuestionsClearedEndingAwardCertificate createFromParcel(Parcel source) {
            return new AllQuestionsClearedEndingAwardCertificate(source);
        }
        public AllQuestionsClearedAwardCertificate[] newArray(int size) {
            return new AllQuestionsClearedAwardCertificate[size];
        }
    };
    
    /**
     * The parent's no-argument constructor runs implicitly, and nothing is read from the parcel.
     */
    protected AllQuestionsClearedEndingAwardCertificate(Parcel source) {
    }

    @Override
    public void writeToParcel(Parcel desc, int flags) {
    }
    
    @Override
    public String getConfirmMessage(Context context) {
        return context.getString(R.string.qk_all_questions_cleared_ending_award_certificate_confirm_message,
                QuizAppState.getInstance().getModel().getUnclearedQuestionsCount());
    }

    @Override
    public String getPlayConfirmMessage(Context context) {
        // Unlike the parent's empty string, this returns the ending play text.
        return context.getString(R.string.qk_ending_play);
    }
}
