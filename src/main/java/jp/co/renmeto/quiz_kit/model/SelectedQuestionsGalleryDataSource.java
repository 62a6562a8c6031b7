/*
 * Gallery data source over a fixed selection of questions with parallel answer kinds, starting at
 * a given question. The constructor resolves each ID through the app model and copies the answer
 * kinds. The style is taken from the starting question's category.
 */
package jp.co.renmeto.quiz_kit.model;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public class SelectedQuestionsGalleryDataSource extends GalleryDataSource {

    String mName;
    
    private List<Question> mQuestions;
    private List<AnswerKind> mAnswerKinds;
    
    QKStyle mQKStyle;
    
    /**
     * questionIDs and answerKinds are matched by position, so getCurrentAnswerKind needs an answer
     * kind at the current index. If question is not among the resolved questions, mCurrentIndex
     * becomes -1 and the current-item getters throw.
     */
    public SelectedQuestionsGalleryDataSource(String name, int[] questionIDs, AnswerKind[] answerKinds, Question question) {
        super();
        mName = name;
        mQuestions = new ArrayList<Question>(questionIDs.length);
        for (int id : questionIDs) {
            mQuestions.add(QuizAppState.getInstance().getModel().getQuestion(id));
        }
        mAnswerKinds = new ArrayList<AnswerKind>(answerKinds.length);
        for (AnswerKind ak : answerKinds) {
            mAnswerKinds.add(ak);
        }
        // indexOf uses equals and returns the first match when an ID appears twice.
        mCurrentIndex = mQuestions.indexOf(question);
        mQKStyle = question.getQuiz().getQuizCategory().getQKStyle();
    }

    
    @Override
    public Question get(int index) {
        return mQuestions.get(index);
    }

    @Override
    public AnswerKind getCurrentAnswerKind() {
        return mAnswerKinds.get(mCurrentIndex);
    }

    @Override
    public Question getCurrentQuestion() {
        return mQuestions.get(getCurrentIndex());
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public QKStyle getQKStyle() {
        return mQKStyle;
    }

    @Override
    public int getQuestionsCount() {
        return mQuestions.size();
    }


    @Override
    public boolean isShowAnswerKind() {
        return true;
    }
}
