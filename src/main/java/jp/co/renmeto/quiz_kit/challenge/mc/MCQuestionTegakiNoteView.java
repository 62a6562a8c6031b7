/*
 * A handwriting note panel with a drawing area, a clear button, a close button and up to four
 * choice buttons. It removes itself from the WindowManager when closed, when the back key is
 * dispatched, or when a choice is pressed. onFinishInflate wires the drawing area and the clear
 * and close buttons. setMaxChoiceNum wires the choice buttons, so it must be called after
 * inflation. A choice press dismisses the panel first and then reports the zero-based choice index
 * to the listener.
 */
package jp.co.renmeto.quiz_kit.challenge.mc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.view.TegakiView;

public class MCQuestionTegakiNoteView extends FrameLayout {

    public interface OnChoiceSelectedListener {
        public void onChoiceSelected(int choiceIndex);
    }

    /**
     * The default of 4 matches the length of choiceButtonIds.
     */
    int maxChoiceNum = 4;
    int[] choiceButtonIds = {R.id.qk_challenge_mc_question_user_input_choice0_button,
            R.id.qk_challenge_mc_question_user_input_choice1_button,
            R.id.qk_challenge_mc_question_user_input_choice2_button,
            R.id.qk_challenge_mc_question_user_input_choice3_button};

    TegakiView tegakiView;
    OnChoiceSelectedListener choiceListener;

    public MCQuestionTegakiNoteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MCQuestionTegakiNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MCQuestionTegakiNoteView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
    }

    private void dismiss() {
        // Removal through the WindowManager requires the view to have been added through it.
        WindowManager windowManger = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManger.removeView(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key event is still passed to the superclass after dismissing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        tegakiView = (TegakiView) findViewById(R.id.qk_challenge_question_tegaki_note_tegaki);
        // Handwritten strokes are drawn in white.
        tegakiView.setTextColor(Color.WHITE);

        findViewById(R.id.qk_challenge_question_tegaki_note_clear_button).
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Plays the delete sound before clearing the strokes.
                        GR.getInstance().getOGGSoundPlayer().play(R.raw.qk_challenge_delete);
                        tegakiView.clear();
                    }
                });

        findViewById(R.id.qk_challenge_question_tegaki_note_close_button).
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
    }

    public void setMaxChoiceNum(int maxChoiceNum) {
        // Clamps the count to the range 2 to 4; for example, 6 becomes 4 and 1 becomes 2.
        if (maxChoiceNum < 2)
            maxChoiceNum = 2;
        else if (maxChoiceNum > 4)
            maxChoiceNum = 4;

        this.maxChoiceNum = maxChoiceNum;


        // Buttons past the count are hidden but keep their layout space; this method never makes a
        // button visible again.
        for (int i = 0; i < 4; ++i) {
            if (i < this.maxChoiceNum) {
                // The loop index is copied into a final variable so that each listener captures
                // its own value.
                final int choiceIndex = i;
                findViewById(choiceButtonIds[i]).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        if (choiceListener != null) {
                            choiceListener.onChoiceSelected(choiceIndex);
                        }
                    }
                });
            } else {
                findViewById(choiceButtonIds[i]).setVisibility(INVISIBLE);
            }

        }
    }

    public void setOnChoiceSelectedListener(OnChoiceSelectedListener choiceListener) {
        this.choiceListener = choiceListener;
    }
}
