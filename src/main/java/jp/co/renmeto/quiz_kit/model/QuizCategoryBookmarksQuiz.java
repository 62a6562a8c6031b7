/*
 * Runs a quiz over a copy of the category's current bookmarked questions. Navigation to next,
 * previous or same quiz returns this same object, and it has no next button and records no
 * question status. The answer count is the bookmark count, while getQuestionsCount and cleared
 * count report 0.
 */
package jp.co.renmeto.quiz_kit.model;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class QuizCategoryBookmarksQuiz extends Quiz {

	QuizCategoryBookmarks mQuizCategoryBookmarks;

	public QuizCategoryBookmarksQuiz(QuizCategoryBookmarks quizCategoryBookmarks, String quizName) {
		super(quizCategoryBookmarks.getQuizCategory());
		mQuizCategoryBookmarks = quizCategoryBookmarks;
		setID("");
		setName(quizName);
		// The answer count is fixed at the number of bookmarks when the quiz is built.
		setAnswerCount(mQuizCategoryBookmarks.getQuestionsCount());
		// Copying the list means bookmarks toggled later do not change the questions of a quiz
		// already created.
		setQuestions(new ArrayList<Question>(mQuizCategoryBookmarks.getQuestions()));
		setDescription("");
	}

	@Override
	public int cannotChallengeMessage() {
		// This resource supplies the message shown when the quiz cannot be challenged.
		return R.string.qk_feature_bookmarks_no_bookmarks_message;
	}

	@Override
	public int getClearedQuestionsCount() {
		return 0;
	}

	@Override
	public List<Question> getChallengeQuestions() {
		return getQuestions();
	}

	@Override
	public int getQuestionsCount() {
		return 0;
	}

	@Override
	public boolean hasNextButton() {
		return false;
	}

	@Override
	public boolean isRecordQuestionStatus() {
		return false;
	}

	@Override
	public Quiz nextQuiz() {
		return this;
	}

	@Override
	public Quiz prevQuiz() {
		return this;
	}

	@Override
	public Quiz sameQuiz() {
		return this;
	}

}
