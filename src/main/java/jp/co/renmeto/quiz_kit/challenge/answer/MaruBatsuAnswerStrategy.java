/*
 * Answer strategy for true/false challenges, with a fallback for other questions. The mode is read
 * once from the challenge: in true/false mode the result shows a correct/wrong mark and hides user
 * input, otherwise it shows the user's input and the raw answer. Description and blank-fill flags
 * are always true.
 */
package jp.co.renmeto.quiz_kit.challenge.answer;

import android.content.Context;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public class MaruBatsuAnswerStrategy implements AnswerStrategy {

    boolean maruBatsu;

    public MaruBatsuAnswerStrategy(Challenge challenge) {
        // Read once, so later changes to the challenge do not affect this strategy.
        this.maruBatsu = challenge.isMaruBatsu();
    }

    @Override
    public boolean isMaruBatsu(Context context, UserChoice userChoice) {
        return maruBatsu;
    }

    @Override
    public boolean shouldShowDescription() {
        return true;
    }

    @Override
    public boolean isBlankFill() {
        return true;
    }

    @Override
    public boolean isDescriptionAnswer(Context context, UserChoice userChoice) {
        return true;
    }

    private String judgeMark(Question question) {
        // Maps the stored answer to "正" when Question.isChoiceMaru accepts it and to "誤"
        // otherwise.
        return Question.isChoiceMaru(question.getAnswer()) ? "正" : "誤";
    }

    @Override
    public String formatResult(Context context, UserChoice userChoice) {
        boolean hasDescription = AppKitHelper.hasText(userChoice.getQuestion().getAnswerDescription());
        // Without a description, true/false mode gives "answer label + mark" plus a newline;
        // otherwise input "Tokyo", answer "Kyoto" gives "input label Tokyo\nanswer label Kyoto\n",
        // and with no input the line starts with a space.
        return maruBatsu ? String.format("%s%s\n%s%s",
                context.getString(R.string.qk_question_result_content_answer), judgeMark(userChoice.getQuestion()),
                hasDescription ? context.getString(R.string.qk_question_result_content_answer_description) : "",
                hasDescription ? userChoice.getQuestion().getAnswerDescription() : "") :
                String.format("%s %s%s%s %s\n%s%s",
                        AppKitHelper.hasText(userChoice.getUserInput()) ? context.getString(R.string.qk_question_result_content_user_input) : "",
                        AppKitHelper.hasText(userChoice.getUserInput()) ? userChoice.getUserInput() : "",
                        AppKitHelper.hasText(userChoice.getUserInput()) ? "\n" : "",
                        context.getString(R.string.qk_question_result_content_answer), userChoice.getQuestion().getAnswer(),
                        hasDescription ? "\n" : "",
                        hasDescription ? userChoice.getQuestion().getAnswerDescription() : "");
    }

    @Override
    public String getAnswerText(Context context, UserChoice userChoice) {
        // True/false mode uses the question's seigo answer instead of the raw answer.
        return maruBatsu ? userChoice.getQuestion().getSeigoAnswer() : userChoice.getQuestion().getAnswer();
    }

    @Override
    public String getUserInputText(Context context, UserChoice userChoice) {
        // User input is hidden in true/false mode.
        return maruBatsu ? "" : userChoice.getUserInput();
    }

    @Override
    public String getDescriptionText(Context context, UserChoice userChoice) {
        return userChoice.getQuestion().getAnswerDescription();
    }
}
