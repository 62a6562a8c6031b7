/*
 * Starts a quiz from the trial list, asking first before a retry. After a selection sound, an
 * unfinished quiz launches straight away. A finished quiz shows a dialog: its confirm button
 * clears the record and then launches, while cancel only resets the item's sync flag.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.studyitem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.DrillQuizItem;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.SyncFlag;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;

public class TrialRetryViewModel extends DrillQuizItem {
    public TrialRetryViewModel(final Quiz quiz, CellRenderer<Quiz> adapter, SyncFlag syncFlag) {
        super(quiz, adapter, syncFlag);
    }

    @Override
    public void start(final Activity activity) {

        // The sound plays before the finished check, so it plays on both paths, including one that
        // ends in cancel.
        GR.i().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectQuizResID());

        final Quiz quiz = getQuiz();
        if (!quiz.isFinished()) {
            //まだ完了していない場合はそのまま挑戦する
            QuizChallengeLauncher.start(activity, quiz);

        }

        else {
            //完了済みの場合は記録をリセットして再挑戦するか確認する
            new AlertDialog.Builder(activity)
                    .setTitle("再挑戦")
                    .setMessage("前回の正解記録をリセットして\nもう一度挑戦しますか？")
                    .setPositiveButton("挑戦", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After the reset, the quiz's status and then its category's status
                            // are recomputed, before the challenge is launched.
                            quiz.resetWithQuestions();
                            quiz.updateStatus();
                            quiz.getQuizCategory().updateStatus();

                            QuizChallengeLauncher.start(activity, quiz);
                        }
                    })
                    .setCancelable(false)
                    .setNegativeButton(R.string.qk_cancel,  new DialogInterface.OnClickListener() {

                        // Cancel resets the sync flag without touching the quiz record. The dialog
                        // is not cancelable, so it closes only through one of its two buttons.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //キャンセル処理
                            getFlag().reset();
                        }
                    })
                    .show();
        }

    }




}
