/*
 * Abstract source of a category's questions, with a factory that picks the implementation from the
 * loader string. Public methods serve callers outside the package. reset, updateStatus, indexOf
 * and setClearedQuestionsCountForDebug are package-private, so only model classes such as
 * QuizCategory and the gallery data source can use them.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams;
import jp.co.renmeto.quiz_kit.model.question.Question;

public abstract class QuizCategoryQuestions {

	QuizCategory mQuizCategory;

	public QuizCategoryQuestions(QuizCategory quizCategory) {
		mQuizCategory = quizCategory;
	}

	@SuppressWarnings("rawtypes")
	public static QuizCategoryQuestions createQuizCategoryQuestions(QuizCategory quizCategory, String loader, Context context)
		throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException
	{
		// endsWith is case-sensitive, so "KanaGenerator" selects generated questions while
		// "kanagenerator" or an empty string falls to CSV; constructor exceptions pass straight to
		// the caller.
		return loader.endsWith("Generator")
			? new ProgramQuizCategoryQuestions(quizCategory, loader, context)
			: new CSVQuizCategoryQuestions(quizCategory, loader, context);
	}

	public abstract Question get(int n);

	public abstract Question getAtRandom();

	public abstract int getChallengedQuestionsCount();

	public abstract int getClearedQuestionsCount();

	public abstract Question getFirst();

	public abstract Question getLast();

	public abstract List<Question> getLoadedQuestions();

	public abstract int getQuestionsCount();

	public QuizCategory getQuizCategory() {
		return mQuizCategory;
	}

	public abstract List<Question> getRandomQuestions(int count);

	public abstract SurvivalParams getSurvivalChallengeParam();

	public abstract boolean hasAnswerDescription();

	public abstract boolean hasSoundPath();

	/**
	 * Maps a question back to its position; the gallery data source uses it to choose where paging
	 * starts.
	 */
	abstract int indexOf(Question question);

	public abstract boolean is2Taku();

	public abstract boolean isMaruBatsu();

	abstract void reset();

	abstract void setClearedQuestionsCountForDebug(int i);

	abstract void updateStatus();

}
