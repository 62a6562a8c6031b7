/*
 * Entry action for an arcade category on the study screen. start plays the select sound and routes
 * by the category's saved state: a fresh game opens ArcadeChallengeActivity directly, an
 * unfinished one offers resume, new game or cancel, and a finished one offers a new game or
 * cancel. A new game is confirmed first, and the category is reset and its parameters saved before
 * the activity starts. Every path that closes a dialog without launching the activity resets the
 * SyncFlag handed to the base class.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import java.io.IOException;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntents;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.activity.ArcadeChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.model.QuizCategoryArcade;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.study.action.StudyChallengeBase;
import jp.co.renmeto.quiz_kit.study.SyncFlag;

public class ArcadeStudyChallenge extends StudyChallengeBase {
    QuizCategoryArcade quizCategory;

    public ArcadeStudyChallenge(QuizCategoryArcade quizCategory, SyncFlag syncFlag) {
        super(quizCategory, syncFlag);
        this.quizCategory = quizCategory;
    }

    private void startArcadeChallenge(Context context) {
        Intent challengeIntent = new Intent(context, ArcadeChallengeActivity.class);
        // Only the underlying QuizCategory from quizCategory.getQuizCategory() goes into the
        // intent, not the arcade object itself.
        context.startActivity(QuizCategoryIntents.putQuizCategory(challengeIntent, quizCategory.getQuizCategory()));
    }

    private void startNewGame(final Context context) {
        // The confirm dialog is not cancelable, so it closes only through OK or cancel; cancel
        // resets the flag and leaves the category unchanged.
        new AlertDialog.Builder(context).setTitle(R.string.qk_challenge_arcade_reset_confirm).setMessage(R.string.qk_challenge_arcade_reset_confirm_message).setPositiveButton(R.string.qk_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On OK the category is reset and its parameters are written before the activity
                // starts. If the write throws, the error is printed and a toast shown, and the
                // challenge still starts.
                quizCategory.reset();
                try {
                    quizCategory.getQuizCategory().saveQuizCategoryParams(context);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.qk_failed_to_save), Toast.LENGTH_LONG).show();
                }
                startArcadeChallenge(context);
            }
        }).setCancelable(false).setNegativeButton(R.string.qk_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getFlag().reset();
            }
        }).show();
    }

    private void showResumeDialog(final Context context) {
        // Item order matters: the click handler maps index 0 to resume, 1 to a new game and any
        // other index to cancel.
        String[] items = new String[]{
                context.getString(R.string.qk_challenge_arcade_resume_game),
                context.getString(R.string.qk_challenge_arcade_new_game),
                context.getString(R.string.qk_cancel)
        };

        new AlertDialog.Builder(context).setTitle(R.string.qk_arcade_challenge).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    startArcadeChallenge(context);
                } else if (which == 1) {
                    startNewGame(context);
                } else {
                    getFlag().reset();
                }
            }
        }).setCancelable(false).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_SEARCH:
                        // Back and search also count as cancel once released, closing the dialog;
                        // returning false leaves the key for the dialog's default handling.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            dialog.dismiss();
                            getFlag().reset();
                        }
                        break;
                }
                return false;
            }
        }).show();
    }

    private void showAlreadyCompletedDialog(final Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.qk_arcade_challenge).setMessage(R.string.qk_challenge_arcade_already_completed).setPositiveButton(R.string.qk_challenge_arcade_new_game, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startNewGame(context);
            }
        }).setNegativeButton(R.string.qk_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getFlag().reset();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A touch outside the dialog also cancels it.
                getFlag().reset();
            }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_SEARCH:
                        getFlag().reset();
                        break;
                }
                return false;
            }
        }).show();
    }

    @Override
    public void start(Activity activity) {
        final Context context = activity;

        // The select sound plays before routing, so it is heard even when a dialog appears instead
        // of the challenge.
        GR.i().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectQuizResID());

        // No recorded answers means a fresh game, which starts without asking; otherwise isClear
        // separates an unfinished game from a finished one. Example: 3 recorded choices with
        // isClear false shows the resume dialog.
        if (quizCategory.getUserChoicesCount() == 0) {
            startArcadeChallenge(context);
        } else if (!quizCategory.isClear()) {
            showResumeDialog(context);
        } else {
            showAlreadyCompletedDialog(context);
        }
    }
}
