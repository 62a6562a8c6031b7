/*
 * Defines what an award must supply: texts for sharing, confirmation, play prompt and
 * notification, a view and share image, transition animations, a sound, the activity that shows
 * it, and whether it is earned. It extends Parcelable so an award can be written into a Parcel and
 * rebuilt.
 */
package jp.co.renmeto.quiz_kit.model.award;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.View;

public interface AwardCertificate extends Parcelable {

    String getShareMessage(Context context);

    Bitmap buildShareImageFrom(View view);

    View buildView(Context context);

    String getConfirmMessage(Context context);

    String getPlayConfirmMessage(Context context);

    int getInTransitionResID();

    int getOutTransitionResID();

    Class<? extends Activity> getActivityClass();

    /**
     * Implementations decide at call time whether the award has been earned.
     */
    boolean isAcquired();

    String getNotificationMessage(Context context);

    int soundResID();
}
