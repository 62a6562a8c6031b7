/*
 * A multiple-choice challenge panel with one holder and one visible slot per choice. The
 * constructor builds the holders and slot views from the id tables. onAfterQuestion binds choices,
 * shows or hides slots and makes every holder selectable: maru-batsu questions use a fixed order,
 * others use a shuffled or a natural order. A click travels from ChoiceHolder to onChoice, which
 * passes the choice to the host's onUserAnswer. close resets the holders that were in use.
 */
package jp.co.renmeto.quiz_kit.challenge.mc;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeCallback;
import jp.co.renmeto.quiz_kit.challenge.ChallengePanel;
import jp.co.renmeto.quiz_kit.challenge.QuestionTextBinder;
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class MCQuestionView extends ChallengePanel implements ChoiceHolder.ChoiceListener, ChallengeCallback {

    /**
     * Reused permutation buffer; shuffleIndices returns this same array, so each call overwrites
     * the previous result.
     */
    int[] shuffledIndices;
    /**
     * Number of slots; it must not exceed five, the length of both id tables.
     */
    int choiceCount;

    int[] choiceButtonIds = {R.id.qk_challenge_mc_question_user_input_choice0_button,
            R.id.qk_challenge_mc_question_user_input_choice1_button,
            R.id.qk_challenge_mc_question_user_input_choice2_button,
            R.id.qk_challenge_mc_question_user_input_choice3_button,
            R.id.qk_challenge_mc_question_user_input_choice4_button};

    int[] choiceViewIds = {R.id.qk_challenge_mc_question_user_input_choice0,
            R.id.qk_challenge_mc_question_user_input_choice1,
            R.id.qk_challenge_mc_question_user_input_choice2,
            R.id.qk_challenge_mc_question_user_input_choice3,
            R.id.qk_challenge_mc_question_user_input_choice4};
    View[] choiceViews;
    ChoiceHolder<?>[] choiceHolders;

    UserChoice lastChoice;

    TextView indexView;

    public MCQuestionView(ChallengeActivity activity) {
        // The layout depends on whether the challenge is maru-batsu, and the slot count is 4 in
        // both cases.
        this(activity, activity.getChallenge().isMaruBatsu() ?
                        R.layout.qk_challenge_mc_marubatsu_question_content :
                        R.layout.qk_challenge_mc_question_content,
                4
        );
    }

    public MCQuestionView(ChallengeActivity activity, int layoutId, int choiceCount) {
        super(activity, layoutId, R.id.qk_challenge_question_description, -1);
        this.choiceCount = choiceCount;

        choiceViews = new View[choiceCount];
        initIndices(choiceCount);

        choiceHolders = new ChoiceHolder[choiceCount];

        indexView = (TextView) getRootView().findViewById(R.id.qk_challenge_question_index);

        for (int i = 0; i < choiceCount; ++i) {
            choiceHolders[i] = createChoiceHolder(getRootView().findViewById(choiceButtonIds[i]));
            choiceViews[i] = getRootView().findViewById(choiceViewIds[i]);
            // When the layout has no separate container for a slot, the button itself is shown or
            // hidden.
            if (choiceViews[i] == null)
                choiceViews[i] = choiceHolders[i].getView();
            choiceHolders[i].setListener(this);
        }

        lastChoice = null;
    }

    private void initIndices(int count) {
        this.shuffledIndices = new int[count];
        for (int i = 0; i < count; ++i) {
            this.shuffledIndices[i] = i;
        }
    }

    private int[] shuffleIndices(int count) {
        // The identity order is rebuilt only when the count changes; otherwise the previous
        // permutation is shuffled again in place, which still yields a permutation.
        if (count != this.shuffledIndices.length)
            initIndices(count);
        QuizUtils.shuffle(this.shuffledIndices);
        return this.shuffledIndices;
    }

    protected ChoiceHolder<?> createChoiceHolder(View view) {
        return new TextChoiceHolder(view);
    }

    @Override
    public void onChoice(MCUserChoice choice) {
        // Forwards the selected choice to the host, which handles the answer.
        getHost().onUserAnswer(choice);
    }

    @Override
    public void onServiceSet(ChallengeService service) {
        QuestionTextBinder.bindQuestionText(indexView, service);
    }

    @Override
    public void onChoiceSelected(ChallengeService service, UserChoice choice) {
    }

    public void setAllSelectable(boolean selectable) {
        for (ChoiceHolder<?> h : this.choiceHolders) {
            h.setSelectable(selectable);
        }
    }

    @Override
    public void onAfterQuestion(Question question) {
        if (question.isMarubatu()) {
            // Maru-batsu always uses the first two slots in a fixed order; other slots that a
            // previous question showed are hidden.
            choiceHolders[0].setChoice(new MCUserChoice(question, question.marubatsuMaruAnswer(), 0, 0));
            choiceHolders[1].setChoice(new MCUserChoice(question, question.marubatsuBatsuAnswer(), 1, 1));
            choiceViews[0].setVisibility(View.VISIBLE);
            choiceViews[1].setVisibility(View.VISIBLE);
            // Hides slots left visible by an earlier question, beyond the first two.
            for (int i = 2; i < this.choiceCount; ++i)
                if (choiceViews[i].getVisibility() == View.VISIBLE)
                    choiceViews[i].setVisibility(View.INVISIBLE);
        } else {
            // This local is the question's own choice count and shadows the field, which is the
            // number of slots.
            int choiceCount = question.getMaxChoicesCount();
            if (question.isRandomChoices()) {
                // For example, 3 choices on 4 slots gives a permutation of 0 to 2; slots 0 to 2
                // get the slot index and a shuffled index, and slot 3 is hidden.
                int[] indices = shuffleIndices(choiceCount);
                for (int i = 0; i < this.choiceCount; ++i) {
                    if (i < indices.length) {
                        choiceHolders[i].setChoice(new MCUserChoice(question, i, indices[i]));
                        choiceViews[i].setVisibility(View.VISIBLE);
                    } else {
                        choiceViews[i].setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                for (int i = 0; i < this.choiceCount; ++i) {
                    if (i < choiceCount) {
                        choiceHolders[i].setChoice(new MCUserChoice(question, i, i));
                        choiceViews[i].setVisibility(View.VISIBLE);
                    } else {
                        choiceViews[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        // Every holder becomes selectable again, so clicks are reported for the new question.
        setAllSelectable(true);

        super.onAfterQuestion(question);
    }

    @Override
    public ChallengeCallback getListener() {
        return this;
    }

    @Override
    public void close() {
        // Maru-batsu questions only use the first two holders, so only those are reset.
        if (getQuestion().isMarubatu()) {
            choiceHolders[0].reset();
            choiceHolders[1].reset();
        } else {
            for (int i = 0; i < this.choiceCount; ++i) {
                choiceHolders[i].reset();
            }
        }
        super.close();
    }

    @Override
    public Bitmap captureShareImage() {
        // This panel provides no share image.
        return null;
    }
}
