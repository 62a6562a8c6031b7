/*
 * Lets a gallery page through a category's questions by index, reading each one from the questions
 * object. The starting index is the position of a given question, or 0 when none is given. The
 * answer kind is a constant, and isShowAnswerKind turns off its display.
 */
package jp.co.renmeto.quiz_kit.model;

import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public class QuizCategoryQuestionsGalleryDataSource extends GalleryDataSource {

	QuizCategoryQuestions mQuestions;

	public QuizCategoryQuestionsGalleryDataSource(QuizCategoryQuestions questions) {
		// Passing null selects the first question as the starting point.
		this(questions, null);
	}

	public QuizCategoryQuestionsGalleryDataSource(QuizCategoryQuestions questions, Question current) {
		mQuestions = questions;
		// With a question given, the index is whatever indexOf returns, so the result for a
		// question outside the set depends on the implementation.
		setCurrentIndex((current != null) ? questions.indexOf(current) : 0);
	}

	@Override
	public Question get(int index) {
		return mQuestions.get(index);
	}

	@Override
	public AnswerKind getCurrentAnswerKind() {
		// The same value is returned for every question, whatever the current index.
		return AnswerKind.BATSU;
	}

	@Override
	public Question getCurrentQuestion() {
		// Reads live from the questions object on each call, so a changed current index takes
		// effect at once.
		return mQuestions.get(getCurrentIndex());
	}

	@Override
	public String getName() {
		return mQuestions.getQuizCategory().getDescription();
	}

	@Override
	public QKStyle getQKStyle() {
		return mQuestions.getQuizCategory().getQKStyle();
	}

	@Override
	public int getQuestionsCount() {
		return mQuestions.getQuestionsCount();
	}

	@Override
	public boolean isShowAnswerKind() {
		return false;
	}

}
