/*
 * Tracks kids mode in static flags for whether the feature is enabled, whether a mode is known,
 * whether it is on, and strict mode. init fills them from resources: strict forces kids mode,
 * non-strict restores a saved choice from the default SharedPreferences if one exists, and a
 * disabled feature fixes normal mode. showModeSelection calls back at once when a mode is known;
 * otherwise it asks the user with a dialog that cannot be cancelled and saves the answer before
 * calling back.
 */
package jp.co.renmeto.quiz_kit.feature;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;

public class KidsModeFeature {

    private static boolean kidsModeOn = false;
    private static boolean kidsModeKnown = false;
    private static boolean kidsModeFeatureEnabled = false;
    /**
     * Read only when the feature is enabled; otherwise it keeps its default of false.
     */
    private static boolean kidsModeStrict = false;

    public static interface KidsModeCallback {
        public void onSelected();
    }

    /**
     * Example results: feature disabled gives "", enabled with no mode chosen gives
     * "kids_mode_unknown", and enabled with a chosen mode gives "kids_mode" or "normal_mode".
     */
    public static String getModeName() {
        if ( kidsModeFeatureEnabled ) {
            if ( kidsModeKnown ) {
                if ( kidsModeOn ) {
                    return "kids_mode";
                } else {
                    return "normal_mode";
                }
            } else {
                return "kids_mode_unknown";
            }
        } else {
            return "";
        }

    }

    public static void init(Context context) {
        kidsModeFeatureEnabled = context.getResources().getBoolean(R.bool.qk_feature_kids_mode_enabled);
        if (kidsModeFeatureEnabled) {
            kidsModeStrict = context.getResources().getBoolean(R.bool.qk_feature_kids_mode_is_strict);
            if (kidsModeStrict) {
                /* forcibly set kids mode
                 */
                setKidsMode(true);
            } else {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                // With no stored choice, kidsModeKnown stays false, so showModeSelection will
                // prompt the user.
                if (sharedPreferences.contains("KidsModeFeature#enabled")) {
                    boolean kidsMode = sharedPreferences.getBoolean("KidsModeFeature#enabled", false);
                    setKidsMode(kidsMode);
                }
            }
        } else {
            // A disabled feature still marks the mode as known, so showModeSelection never shows
            // the dialog.
            setKidsMode(false);
        }
    }

    public static void showModeSelection(Context context, final KidsModeCallback callback) {
        /* モード未選択の場合、キッズモード選択を促すアラートビューを表示する*/
        if (kidsModeKnown == true) {
            /* すでにモード選択済みです。*/
            callback.onSelected();
        } else {
            /* モード選択していません。モード選択を促して下さい。*/
            BaseQuizApplication.getInstance().getExternalCollaborator().trackAlertShowEvent("kids_mode_selection");
            // The dialog cannot be cancelled, so one of the two buttons must be pressed; the
            // negative button selects kids mode and the positive button selects normal mode.
            new AlertDialog.Builder(context)
                    .setTitle(R.string.qk_feature_kids_mode_selection)
                    .setMessage(R.string.qk_feature_kids_mode_selection_message)
                    .setNegativeButton(R.string.qk_feature_kids_mode, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BaseQuizApplication.getInstance().getExternalCollaborator().trackButtonTappedEvent("kids_mode_selection", "kids_mode");

                            saveKidsMode(context, true);
                            callback.onSelected();
                        }
                    })
                    .setPositiveButton(R.string.qk_feature_kids_mode_normal_mode, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BaseQuizApplication.getInstance().getExternalCollaborator().trackButtonTappedEvent("kids_mode_selection", "normal_mode");

                            saveKidsMode(context, false);
                            callback.onSelected();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Both outcomes mark the mode as known, which is what stops later prompts.
     */
    private static void setKidsMode(boolean kidsModeOn) {
        KidsModeFeature.kidsModeOn = kidsModeOn;
        KidsModeFeature.kidsModeKnown = true;
    }

    private static void saveKidsMode(Context context, boolean kidsModeOn) {
        setKidsMode(kidsModeOn);

        if (kidsModeOn) {
            // The ad manager switches only when kids mode is chosen; choosing normal mode does not
            // switch it back.
            QuizAppState.getInstance().getAdManager().changeToKidsModeAd();
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("KidsModeFeature#enabled", kidsModeOn);
        // commit writes synchronously, so the choice is stored before the callback runs.
        editor.commit();
    }

    public static boolean isKidsMode() {
        return kidsModeOn;
    }

    public static boolean isFeatureEnabled() {
        return kidsModeFeatureEnabled;
    }
}
