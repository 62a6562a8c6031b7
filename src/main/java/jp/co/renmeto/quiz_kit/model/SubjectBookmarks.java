/*
 * Study object for a subject's bookmarked questions, gathered on each call from the bookmarks of
 * every quiz category of that subject. Its names are formatted from string resources with the
 * current bookmark count. Score, max score and random questions are delegated to the whole
 * subject.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class SubjectBookmarks extends StudyObject {

    Subject mSubject;
    String mNameSeed;
    String mShortNameSeed;
    String mQuizName;
        
    /**
     * The three strings are read once; name formatting passes the bookmark count as the only
     * argument.
     */
    public SubjectBookmarks(Subject subject, Context context) {
        super();
        mSubject = subject;
        mNameSeed = context.getString(R.string.qk_feature_bookmarks_title);
        mShortNameSeed = context.getString(R.string.qk_feature_bookmarks_title_br);
        mQuizName = context.getString(R.string.qk_feature_bookmarks);
        setImageResID(R.drawable.qk_challenge_list_bookmarks_quiz);
    }

    public Quiz createQuiz() {
        return new SubjectBookmarksQuiz(this, mQuizName);
    }
    
    @Override
    public int getChallengedQuestionsCount() {
        return 0;
    }

    @Override
    public int getClearedQuestionsCount() {
        return 0;
    }

    @Override
    public String getIntentSerialIDName() {
        return "";
    }

    @Override
    public int getMaxScore() {
        return mSubject.getMaxScore();
    }

    @Override
    public String getName() {
        // With 3 bookmarks, mNameSeed is formatted with 3.
        return String.format(mNameSeed, getQuestionsCount());
    }

    @Override
    public Question getQuestionAtRandom() {
        // Draws from the whole subject, not only from bookmarked questions.
        return mSubject.getQuestionAtRandom();
    }

    public List<Question> getQuestions() {
        // A new list is built on each call, in category order.
        List<Question> questions = new ArrayList<Question>();
        for (QuizCategory qc : mSubject.getQuizCategories()) {
            questions.addAll(qc.getBookmarks().getQuestions());
        }
        return questions;
    }
    
    @Override
    public int getQuestionsCount() {
        int count = 0;
        for (QuizCategory qc : mSubject.getQuizCategories()) {
            count += qc.getBookmarks().getQuestionsCount();
        }
        return count;
    }

    @Override
    public int getScore() {
        return mSubject.getScore();
    }

    @Override
    public String getShortName() {
        return String.format(mShortNameSeed, getQuestionsCount());
    }
    
    public Subject getSubject() {
        return mSubject;
    }

    /**
     * SubjectBookmarks has no specific reset operation.
     */
    @Override
    public void reset() {}
}
