/*
 * English grammar question whose answers are compared after normalization: lowercased, with spaces
 * and periods removed. The stored answer is normalized once at construction and buildAnswer
 * normalizes user input the same way, so answerForString can compare the two with equals.
 */
package jp.co.renmeto.quiz_kit.model.question;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class EnglishGrammarQuestion extends Question {
    private String mNormalizedAnswer;

    public EnglishGrammarQuestion(String[] elements) {
        super(elements);
        // Example: the answer "He is a boy." becomes "heisaboy".
        mNormalizedAnswer = removeDot(getAnswer().toLowerCase().replace(" ", ""));
    }

    private String removeDot(String str) {
        return str.replace(".", "");
    }

    @Override
    public String buildAnswer(List<CharSequence> userAnswers) {
        return removeDot(QuizUtils.join(userAnswers, "").toLowerCase().replace(" ", ""));
    }

    @Override
    public String[] getCandidateStrings() {
        List<String> results = new ArrayList<String>();
        // Stops at the first choice without text, so any choices after a gap are not offered.
        for (int i = 0; i < getChoices().length; i++) {
            if (AppKitHelper.hasText(mChoices[i])) {
                results.add(mChoices[i]);
            } else {
                break;
            }
        }
        return results.toArray(new String[results.size()]);
    }

    @Override
    public String getNormalizedAnswer() {
        return mNormalizedAnswer;
    }
}
