/*
 * Loads a category's questions once and answers every query from that list in memory. The public
 * constructor resolves the question class by reflection and reads the CSV through CsvLoader, with
 * a row factory that calls the class's String[] constructor. The protected constructor links each
 * question to the category, works out the two-choice and ○× flags and caches the cleared and
 * challenged counts. reset and the debug setter change question state and then call updateStatus,
 * so the cached counts follow.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.CsvLoader;
import jp.co.renmeto.quiz_kit.util.CsvRowFactory;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

/**
 * Questions of a category read from raw/&lt;categoryID&gt;_questions.csv. The loader names the
 * question class in jp.co.renmeto.quiz_kit.model.question (e.g. KanjiKakiQuestion); an empty
 * loader means Question. Each row is given to the class's String[] constructor.
 */
public class CSVQuizCategoryQuestions extends QuizCategoryQuestions {

	/**
	 * The trailing dot lets the simple class name be appended as it stands.
	 */
	private static final String QUESTION_PACKAGE = "jp.co.renmeto.quiz_kit.model.question.";

	private List<Question> mQuestions;
	private int mClearedQuestionsCount;
	private int mChallengedQuestionsCount;
	/**
	 * Both flags are set once in the constructor and are never recomputed.
	 */
	private boolean mIs2Taku;
	private boolean mIsMaruBatsu;

	public CSVQuizCategoryQuestions(final QuizCategory quizCategory, String loader, Context context)
		throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		this(quizCategory, loadQuestions(quizCategory, loader, context));
	}

	protected CSVQuizCategoryQuestions(QuizCategory quizCategory, List<Question> questions) {
		super(quizCategory);
		mQuestions = questions;
		// Starting from non-empty makes an empty list give false instead of a vacuous true; the &=
		// in the loop then clears a flag at the first question that lacks it.
		mIs2Taku = !questions.isEmpty();
		mIsMaruBatsu = !questions.isEmpty();
		for (Question question : questions) {
			question.setQuizCategory(quizCategory);
			mIs2Taku &= question.is2Taku();
			mIsMaruBatsu &= question.isMarubatu();
		}
		// Runs after every question is linked, so the first counts cover the whole list.
		updateStatus();
	}

	private static List<Question> loadQuestions(QuizCategory quizCategory, String loader, Context context)
		throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		// E.g. loader "KanjiKakiQuestion" loads
		// jp.co.renmeto.quiz_kit.model.question.KanjiKakiQuestion; a null or empty loader loads
		// ...question.Question. An unknown name throws ClassNotFoundException to the caller.
		Class<?> questionClass = Class.forName(QUESTION_PACKAGE + (AppKitHelper.isNotEmpty(loader) ? loader : "Question"));
		// Needs a public constructor taking String[], otherwise NoSuchMethodException is thrown.
		final java.lang.reflect.Constructor<?> constructor = questionClass.getConstructor(String[].class);
		// The raw resource is looked up by name, e.g. category ID "c1" looks up "c1_questions".
		return CsvLoader.loadCsvList(QuizUtils.DisplayConfig.rawIds, context.getResources(),
				QuizUtils.DisplayConfig.lookupResourceId(QuizUtils.DisplayConfig.rawIds, quizCategory.getID() + "_questions"),
				new CsvRowFactory<Question>() {
					@Override
					public Question createFromCSVArray(String[] line, Object ids, Resources resources)
						throws IllegalAccessException, InstantiationException, InvocationTargetException {
						// The cast to Object passes the row as a single argument instead of
						// spreading it as varargs.
						return (Question) constructor.newInstance((Object) line);
					}
				});
	}

	@Override
	public Question get(int n) {
		return mQuestions.get(n);
	}

	@Override
	public Question getAtRandom() {
		// Gives null for an empty category.
		return AppKitHelper.randomElement(mQuestions);
	}

	@Override
	public int getChallengedQuestionsCount() {
		return mChallengedQuestionsCount;
	}

	@Override
	public int getClearedQuestionsCount() {
		return mClearedQuestionsCount;
	}

	@Override
	public Question getFirst() {
		// Null rather than an exception when the category has no questions.
		return mQuestions.isEmpty() ? null : mQuestions.get(0);
	}

	@Override
	public Question getLast() {
		return mQuestions.isEmpty() ? null : mQuestions.get(mQuestions.size() - 1);
	}

	@Override
	public List<Question> getLoadedQuestions() {
		// This is the backing list itself, so changes made through it also change this object,
		// while the cached flags and counts stay as they were.
		return mQuestions;
	}

	@Override
	public int getQuestionsCount() {
		return mQuestions.size();
	}

	/**
	 * Up to count different questions in random order.
	 */
	@Override
	public List<Question> getRandomQuestions(int count) {
		List<Question> questions = new ArrayList<Question>(mQuestions);
		Collections.shuffle(questions);
		// The copy is shuffled and the first min(count, size) questions are kept, e.g. 10
		// questions with count 15 gives all 10 in random order; copying the subList keeps the
		// result apart from the shuffled list.
		return new ArrayList<Question>(questions.subList(0, Math.min(count, questions.size())));
	}

	@Override
	public SurvivalParams getSurvivalChallengeParam() {
		// Recomputed on each call from the category's builder; nothing is cached.
		return mQuizCategory.getChallengActivityBuilder().survivalChallengeParam(mQuizCategory);
	}

	/**
	 * True when any question has an explanation text or image.
	 */
	@Override
	public boolean hasAnswerDescription() {
		for (Question question : mQuestions) {
			if (question.hasAnswerContents()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean hasSoundPath() {
		for (Question question : mQuestions) {
			if (question.hasSound()) {
				return true;
			}
		}
		return false;
	}

	@Override
	int indexOf(Question question) {
		// Gives -1 for a question that is not in this category.
		return mQuestions.indexOf(question);
	}

	/**
	 * True when every question has two choices.
	 */
	@Override
	public boolean is2Taku() {
		return mIs2Taku;
	}

	/**
	 * True when every question is a ○× question.
	 */
	@Override
	public boolean isMaruBatsu() {
		return mIsMaruBatsu;
	}

	@Override
	void reset() {
		for (Question question : mQuestions) {
			question.reset();
		}
		updateStatus();
	}

	/**
	 * Marks the first i questions cleared and challenged and the rest not.
	 */
	@Override
	void setClearedQuestionsCountForDebug(int i) {
		for (int n = 0; n < mQuestions.size(); ++n) {
			// E.g. i = 3 with 5 questions marks questions 0 to 2 and unmarks 3 and 4; an i at or
			// above the size marks all of them.
			mQuestions.get(n).isCleared(n < i);
			mQuestions.get(n).isChallenged(n < i);
		}
		updateStatus();
	}

	@Override
	void updateStatus() {
		// Both counts come from a full scan of the list, so they are only as fresh as the last
		// call to this method.
		mClearedQuestionsCount = Quiz.countQuestions(mQuestions, false);
		mChallengedQuestionsCount = Quiz.countQuestions(mQuestions, true);
	}
}
