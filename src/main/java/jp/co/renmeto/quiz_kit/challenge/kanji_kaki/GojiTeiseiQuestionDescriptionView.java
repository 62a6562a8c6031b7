/*
 * Lays out the question's description as a grid of CharacterButtons, one per character, and
 * reports which one the player taps. setQuestion splits the description into characters, reuses or
 * creates buttons through getButton, marks each character equal to description2 as MARU, and hides
 * any leftover buttons. A tap disables the whole grid, selects the button and notifies the
 * listener. If the tapped button is the MARU one, it becomes selectedButton, the only place where
 * setCharacter later draws the player's input.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.challenge.ChallengeLayout;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.tegaki.R;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class GojiTeiseiQuestionDescriptionView extends ChallengeLayout implements CharacterDisplay {

    /**
     * Receives the question, whether the tapped character is the one to correct, and the tapped
     * character itself.
     */
    public static interface OnCharacterSelectedListener {
        void onCharacterSelected(Question q, AnswerKind kind, String userInput);
    }

    GridLayout grid;
    /**
     * Holds the correct button once it has been tapped, and null otherwise; it is reset on each
     * setQuestion.
     */
    CharacterButton selectedButton;

    List<CharacterButton> characterButtons;
    int columnCount;
    int rowCount;
    int buttonSize;

    private OnCharacterSelectedListener listener;

    public GojiTeiseiQuestionDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Returns the button for a character slot and creates it when the position is past the
     * existing buttons. A new button goes to column position % columnCount and row position /
     * columnCount, so with 5 columns position 7 is row 1, column 2. Positions must be requested in
     * increasing order from the current size, as setQuestion does, so that a button's list index
     * equals its position.
     */
    public CharacterButton getButton(int position) {
        int col, row;
        CharacterButton button;
        if (position < characterButtons.size()) {
            button = characterButtons.get(position);
        } else {
            col = position % columnCount;
            row = position / columnCount;
            button = new CharacterButton(this.getContext());
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = this.buttonSize;
            params.height = this.buttonSize;
            params.columnSpec = GridLayout.spec(col);
            params.rowSpec = GridLayout.spec(row);
            button.setLayoutParams(params);
            final CharacterButton clicked = button;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GR.i().getOGGSoundPlayer().play(R.raw.qk_app_button);
                    // This calls the view's own setEnabled override, which disables every button
                    // so that only one tap per question counts.
                    setEnabled(false);
                    clicked.setSelected(true);
                    if (listener != null) {
                        listener.onCharacterSelected(getQuestion(), clicked.getAnswerKind(),clicked.getCharacter());
                        // The MARU sound and selectedButton are set only after the listener has
                        // run, and only when a listener is registered.
                        if(clicked.getAnswerKind() == AnswerKind.MARU) {
                            GR.i().getOGGSoundPlayer().play(R.raw.qk_challenge_question_user_input_answer_maru);
                            selectedButton = clicked;
                        }
                    }
                }
            });
            this.grid.addView(button);
            characterButtons.add(button);
        }
        return button;
    }

    public void initViews(Context context) {
        Resources res = context.getResources();

        this.columnCount = res.getInteger(R.integer.qk_challenge_goji_teisei_question_description_col_count);
        this.rowCount = res.getInteger(R.integer.qk_challenge_goji_teisei_question_description_row_count);

        this.buttonSize = CharacterButton.scaleForLayout(res.getDimensionPixelSize(
                R.dimen.qk_challenge_goji_teisei_question_character_button_size));

        // The capacity is only a hint; the list grows further if a description has more
        // characters.
        characterButtons = new ArrayList<>(columnCount * rowCount);
        grid = new GridLayout(context);
        grid.setColumnCount(this.columnCount);
        grid.setRowCount(this.rowCount);
        LinearLayout.LayoutParams layoutParam =  new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        this.setGravity(Gravity.CENTER);

        // The top padding comes from the index layout height dimension.
        int pad = res.getDimensionPixelSize(R.dimen.qk_challenge_goji_teisei_question_index_layout_height);

        this.setPadding(0, pad,0,0);
        this.addView(grid, layoutParam);
    }

    /**
     * The child buttons draw the grid content, so there is nothing to paint here.
     */
    @Override
    public void drawContent(Canvas canvas, boolean isFullPicture) {
        // do nothing.
    }

    /**
     * Input is shown only on the correct button after it has been tapped; before that, or after a
     * wrong tap, the call has no effect.
     */
    @Override
    public void setCharacter(String inputChar) {
        if(selectedButton != null)
            selectedButton.setUserInputCharacter(inputChar);
    }

    /**
     * Applies to every created button, including hidden ones.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (View view : this.characterButtons) {
            view.setEnabled(enabled);
        }
    }

    public void setOnCharacterSelectedListener(OnCharacterSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Re-enables the grid, then assigns the characters. The comparison uses whole strings, so
     * every character equal to description2 becomes MARU; if description2 is longer than one
     * character, nothing matches and every button is BATSU.
     */
    @Override
    public void setQuestion(Question question) {
        super.setQuestion(question);

        this.setEnabled(true);
        List<String> charList = QuizUtils.toCharList(question.getDescription());
        this.selectedButton = null;

        for(int i = 0; i < charList.size(); i++) {
            CharacterButton btn = getButton(i);
            btn.setVisibility(View.VISIBLE);
            btn.setSelected(false);

            String charStr = charList.get(i);
            AnswerKind kind = (charStr.equals(question.getDescription2()) ?
                    AnswerKind.MARU : AnswerKind.BATSU);
            btn.showCharacter(charStr, kind);
        }

        // Buttons left over from a longer earlier description are set INVISIBLE rather than
        // removed, so they keep their grid cells.
        if(this.characterButtons.size() > charList.size()) {
            for (int c = charList.size(); c < this.characterButtons.size(); c++) {
                CharacterButton btn = this.characterButtons.get(c);
                btn.setVisibility(View.INVISIBLE);
            }
        }
    }
}
