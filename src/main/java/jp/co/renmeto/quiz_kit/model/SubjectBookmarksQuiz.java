/*
 * A quiz built from a subject's bookmarks, with its question list snapshot taken at construction
 * from the bookmarks object. Navigation always stays on this same quiz, and the overrides report
 * zero question and cleared counts and turn off recording of question status.
 */
package jp.co.renmeto.quiz_kit.model;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class SubjectBookmarksQuiz extends Quiz {
    SubjectBookmarks mSubjectBookmarks;
    
    public SubjectBookmarksQuiz(SubjectBookmarks bookmarks, String name) {
        // The quiz is placed under the subject's first quiz category, since the bookmarks have no
        // category of their own.
        super(bookmarks.getSubject().getFirstQuizCategory());
        mSubjectBookmarks = bookmarks;
        setName(name);
        setAnswerCount(mSubjectBookmarks.getQuestionsCount());
        // The questions are copied into a new list, so bookmarks added or removed later do not
        // change this quiz.
        setQuestions(new ArrayList<Question>(mSubjectBookmarks.getQuestions()));

        setDescription("");
    }

    @Override
    public List<Question> getChallengeQuestions() {
        return getQuestions();
    }


    /**
     * Next, previous and retry all return this instance, so moving between quizzes never leaves
     * the bookmark set.
     */
    @Override public Quiz nextQuiz() { return this; }

    @Override public Quiz prevQuiz() { return this; }

    @Override public Quiz sameQuiz() { return this; }

    @Override
    public int getQuestionsCount() {
        return 0;
    }
    
    @Override public int getClearedQuestionsCount() { return 0; }
    
    @Override public boolean hasNextButton() { return false; }

    @Override public boolean isRecordQuestionStatus() { return false; }

    @Override
    public int cannotChallengeMessage() {
        return R.string.qk_feature_bookmarks_no_bookmarks_message;
    }
}
