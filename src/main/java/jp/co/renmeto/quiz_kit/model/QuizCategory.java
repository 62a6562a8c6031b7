/*
 * Builds one quiz category from a row of CSV fields and connects it to its helpers: questions,
 * quizzes, bookmarks, gallery and saved params. The constructor reads columns by position, each
 * through QuizUtils.getOrEmpty. Each helper receives this object and calls back into it, so counts
 * and scores flow from the questions object through here. Params are read from a file named from
 * the category ID when the object is built, and saveQuizCategoryParams writes them back to the
 * same file.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.util.QuizUtils;
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilder;
import jp.co.renmeto.quiz_kit.model.question.KanjiMode;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.QuestionType;
import jp.co.renmeto.quiz_kit.study.content.builder.StudyContentManager;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public class QuizCategory extends StudyObject {

	Subject	mSubject;
	QuizCategoryGallery mGallery;
	QuizCategoryQuestions mQuestions;
	QuizCategoryParams mParams;
	QuizCategoryQuizzes mQuizzes;
	QuizCategoryBookmarks mBookmarks;

	ChallengeActivityBuilder mChallengeActivityBuilder;

	int mQuestionScore;
	int mChallengeTime;
	QuestionType mQuestionType;
	KanjiMode mKanjiMode;
	boolean mIsChallengeQuestionsOrdered;

    StudyContentManager mStudyContentManager;

	private boolean mIsAdDisabled;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public <Q extends Question> QuizCategory(String[] csvs, Context context)
		throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		// Identity fields come first because later steps depend on them: the gallery copies the
		// description, and the params file name is built from getID().
		setID(QuizUtils.getOrEmpty(csvs, 0));
		setName(QuizUtils.getOrEmpty(csvs, 1));
		setDescription(QuizUtils.getOrEmpty(csvs, 2));
		setImageResID(QuizUtils.getOrEmpty(csvs, 3));
		// Column 6 names the challenge builder, which is created by reflection; a missing or wrong
		// class makes the whole constructor throw.
		setChallengeActivityBuilder(context.getResources(), QuizUtils.getOrEmpty(csvs, 6));
		mStudyContentManager = StudyContentManager.createStudyContentManager(QuizUtils.getOrEmpty(csvs,7));
		// An empty or non-numeric cell gives the default of 0 passed here, as it does for the
		// question score below.
		mChallengeTime = AppKitHelper.parseIntOrDefault(QuizUtils.getOrEmpty(csvs, 8), 0);
		mQuestionType = QuestionType.createFromCSVString(QuizUtils.getOrEmpty(csvs, 9));
		mKanjiMode = KanjiMode.createFromCSVString(QuizUtils.getOrEmpty(csvs, 10));
		// Boolean.parseBoolean is true only for "true" in any letter case, so an empty or missing
		// column reads as false.
		mIsChallengeQuestionsOrdered = Boolean.parseBoolean(QuizUtils.getOrEmpty(csvs, 11));
		boolean enableGallery = Boolean.parseBoolean(QuizUtils.getOrEmpty(csvs, 12));
		// The gallery must be created after setDescription, because it copies the description as
		// its name at construction.
		mGallery = new QuizCategoryGallery(this, enableGallery);
		mIsAdDisabled = Boolean.parseBoolean(QuizUtils.getOrEmpty(csvs, 13));
		mQuestionScore = AppKitHelper.parseIntOrDefault(QuizUtils.getOrEmpty(csvs, 14), 0);
		// Column 5 picks the question source: a value ending in "Generator" gives generated
		// questions, anything else is loaded as CSV.
		mQuestions = QuizCategoryQuestions.createQuizCategoryQuestions(this, QuizUtils.getOrEmpty(csvs, 5), context);

		// When the app type has quizzes disabled, the shared NULL object takes their place, so
		// isCleared and reset can call it without a null check.
		mQuizzes = QuizAppState.getInstance().getApplicationInformation().getAppType().quizEnabled()
				? new QuizCategoryQuizzes(this, context)
				: QuizCategoryQuizzes.NULL;

		mBookmarks = new QuizCategoryBookmarks(this, context);

		// Params are loaded last, once getID() is available for the file name.
		loadQuizCategoryParams(context);
	}

	private void loadQuizCategoryParams(Context context) {
		// The file lives in app-private storage as "<ID>_params.dat"; any failure, such as a
		// missing file or an unreadable class, falls back to fresh params.
		try (FileInputStream fIn = context.openFileInput(getID() + "_params.dat")) {
			ObjectInputStream oIn = new ObjectInputStream(fIn);
			mParams = (QuizCategoryParams)oIn.readObject();
		} catch (Exception e) {
			mParams = new QuizCategoryParams();
		} finally {
			// This runs on both the loaded path and the fallback path, so the params always point
			// back to this category.
			mParams.setQuizCategory(this);
		}
	}

	private void setChallengeActivityBuilder(Resources resources, String challengeFromCsv) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
		// A non-empty class name from the style overrides the CSV value; for example, the name
		// "Select" resolves to "<package>.SelectQuestionChallengeActivityBuilder".
		String challengeFromStyle = QuizAppState.getInstance().getStyle().getChallengeBuilderClass(challengeFromCsv);
		String challengeName = AppKitHelper.isNotEmpty(challengeFromStyle) ? challengeFromStyle : challengeFromCsv;
		String builderClass = String.format("%s.%sQuestionChallengeActivityBuilder",
				resources.getString(R.string.qk_challenge_activity_builder_class_package_name), challengeName);
		// Class.newInstance needs an accessible no-argument constructor on the builder class.
		mChallengeActivityBuilder = (ChallengeActivityBuilder) Class.forName(builderClass).newInstance();
	}

	public QuizCategoryBookmarks getBookmarks() {
		return mBookmarks;
	}

	public ChallengeActivityBuilder getChallengActivityBuilder() {
		return mChallengeActivityBuilder;
	}

	public int getChallengeTime() { return mChallengeTime; }

	public int getChallengedQuestionsCount() {
		return mQuestions.getChallengedQuestionsCount();
	}

	public int getClearedQuestionsCount() {
		return mQuestions.getClearedQuestionsCount();
	}

	public QuizCategoryGallery getGallery() { return mGallery; }

    @Override
	public String getIntentSerialIDName() {
		return "jp.co.renmeto.quiz_kit.quiz_category_index";
	}

	public KanjiMode getKanjiMode() {
		return mKanjiMode;
	}

	/**
	 * Maximum score is question count times per-question score; for example, 20 questions at 5
	 * points gives 100.
	 */
	public int getMaxScore() {
		return getQuestionsCount() * mQuestionScore;
	}

	public QuizCategoryParams getParams() {
		return mParams;
	}

	public Question getQuestionAtRandom() {
		return mQuestions.getAtRandom();
	}

	public int getQuestionScore() {
		return mQuestionScore;
	}

	public QuestionType getQuestionType() {
		return mQuestionType;
	}

	public QuizCategoryQuestions getQuestions() {
		return mQuestions;
	}

	public int getQuestionsCount() {
		return mQuestions.getQuestionsCount();
	}

	public QuizCategoryQuizzes getQuizzes() {
		return mQuizzes;
	}

	/**
	 * Only cleared questions score, so 8 cleared at 5 points gives 40 out of the maximum.
	 */
	public int getScore() {
		return getClearedQuestionsCount() * mQuestionScore;
	}

	public StudyContentManager getStudyContentManager() { return mStudyContentManager; }

	public Subject getSubject() {
		return mSubject;
	}

	public boolean isAdDisabled() {
		return mIsAdDisabled;
	}

	public boolean isChallengeQuestionsOrdered() {
		return mIsChallengeQuestionsOrdered;
	}

	public boolean isCleared() {
		return mQuizzes.isClear();
	}

	public void reset() {
		mQuizzes.reset();
		mQuestions.reset();
	}

	public void saveQuizCategoryParams(Context context) throws IOException {
		// The file name matches the one loadQuizCategoryParams reads, and MODE_PRIVATE replaces
		// any earlier contents.
		FileOutputStream fOut = context.openFileOutput(getID() + "_params.dat", Context.MODE_PRIVATE);
		ObjectOutputStream oOut = new ObjectOutputStream(fOut);
		oOut.writeObject(mParams);
		oOut.close();
	}

	public void setParams(QuizCategoryParams params) {
		// The back-reference is set before storing so the params never point at a different
		// category.
		params.setQuizCategory(this);
		this.mParams = params;
	}

	public void setQKStyle(QKStyle qkStyle) {
		super.setQKStyle(qkStyle);
		// The gallery keeps its own copy of the style, so it has to be updated alongside this
		// object.
		mGallery.setQKStyle(qkStyle);
	}

	public void setSubject(Subject subject) {
		this.mSubject = subject;
	}

	public void updateStatus() {
		mQuestions.updateStatus();
	}

}
