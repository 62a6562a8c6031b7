package jp.co.renmeto.quiz_kit.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

/**
 * One quiz of a category, built from one row of the category's quiz CSV: column 0 is the ID, 1 the
 * name, 2 the description, 3 the image and 4 the number of answers per run (blank or 0 means all
 * questions). Its questions are the category questions whose quiz ID matches.
 */
public class Quiz extends StudyObject {

    private QuizCategory mQuizCategory;
    /**
     * Empty rather than null until setQuestions runs, so the counts, getChallengeQuestions and
     * getQuestionAtRandom still work before then.
     */
    private List<Question> mQuestions = Collections.emptyList();
    private int mAnswerCount;
    private int mMantenCount;
    private long mRecordMillTime;
    private int mClearedQuestionsCount;
    private int mChallengedQuestionsCount;

    protected Quiz(QuizCategory quizCategory) {
        mQuizCategory = quizCategory;
    }

    public Quiz(QuizCategory quizCategory, String[] csvRow) {
        this(quizCategory);
        setID(QuizUtils.getOrEmpty(csvRow, 0));
        setName(QuizUtils.getOrEmpty(csvRow, 1));
        setDescription(QuizUtils.getOrEmpty(csvRow, 2));
        setImageResID(QuizUtils.getOrEmpty(csvRow, 3));
        // A blank column 4, or one that is not a number such as "1a", gives 0, which setQuestions
        // later turns into the question count. Spaces around the digits are accepted.
        mAnswerCount = AppKitHelper.parseIntOrDefault(QuizUtils.getOrEmpty(csvRow, 4), 0);
    }

    public QuizCategory getQuizCategory() {
        return mQuizCategory;
    }

    public void setQuizCategory(QuizCategory quizCategory) {
        mQuizCategory = quizCategory;
    }

    /**
     * A quiz is shown in the colours of its category.
     */
    @Override
    public QKStyle getQKStyle() {
        // A quiz whose category is null throws here, as do nextQuiz, prevQuiz, getMaxScore,
        // getScore and getChallengeQuestions.
        return mQuizCategory.getQKStyle();
    }

    public List<Question> getQuestions() {
        return mQuestions;
    }

    /**
     * The list is kept as given and never changed here. An answer count of 0 becomes the number of
     * questions.
     */
    public void setQuestions(List<Question> questions) {
        mQuestions = questions;
        // Only a count of 0 or less is replaced, e.g. 0 with 12 questions gives 12. A second call
        // with a longer list keeps the count set by the first.
        if (mAnswerCount <= 0) {
            mAnswerCount = questions.size();
        }
        // Recount now, or the cleared and challenged totals would still describe the previous
        // list.
        updateStatus();
    }

    public int getAnswerCount() {
        return mAnswerCount;
    }

    public void setAnswerCount(int answerCount) {
        mAnswerCount = answerCount;
    }

    public int getMantenCount() {
        return mMantenCount;
    }

    public void setMantenCount(int mantenCount) {
        mMantenCount = mantenCount;
    }

    public void addMantenCount() {
        ++mMantenCount;
    }

    public long getRecordMillTime() {
        return mRecordMillTime;
    }

    public void setRecordMillTime(long recordMillTime) {
        mRecordMillTime = recordMillTime;
    }

    /**
     * @return true when the time is a new record: there was none yet (0) or it is shorter.
     */
    public boolean updateRecordMillTime(long millTime) {
        // 0 means no record yet. A run stored as 0 ms is therefore replaced by any later time.
        if (mRecordMillTime == 0 || millTime < mRecordMillTime) {
            mRecordMillTime = millTime;
            return true;
        }
        return false;
    }

    /**
     * Seconds with one decimal, e.g. 12345 ms gives "12.3".
     */
    public String getRecordTimeString() {
        // Locale.JAPAN keeps the decimal point a '.' whatever the device's locale.
        return String.format(Locale.JAPAN, "%.1f", (double) mRecordMillTime / 1000);
    }

    /**
     * Recounts the cleared and challenged questions after their flags changed.
     */
    public void updateStatus() {
        mClearedQuestionsCount = countQuestions(mQuestions, false);
        mChallengedQuestionsCount = countQuestions(mQuestions, true);
    }

    /**
     * The number of the questions that are challenged, or with challenged false, cleared.
     */
    static int countQuestions(List<Question> questions, boolean challenged) {
        int count = 0;
        for (Question question : questions) {
            if (challenged ? question.isChallenged() : question.isCleared()) {
                ++count;
            }
        }
        return count;
    }

    /**
     * A copy of the questions, shuffled unless the category keeps them ordered, cut to the answer
     * count.
     */
    public List<Question> getChallengeQuestions() {
        // Work on a copy, so shuffling and cutting never change the quiz's own list.
        List<Question> questions = new ArrayList<Question>(mQuestions);
        if (!mQuizCategory.isChallengeQuestionsOrdered()) {
            Collections.shuffle(questions);
        }
        // The cut is copied so the result does not depend on the larger list, e.g. 20 questions
        // with an answer count of 10 give 10. A negative count set through setAnswerCount makes
        // subList throw.
        return questions.size() > mAnswerCount ? new ArrayList<Question>(questions.subList(0, mAnswerCount)) : questions;
    }

    /**
     * Subclasses override these hooks. A plain quiz records question status, shows a next button
     * and has no blocking message.
     */
    public boolean isRecordQuestionStatus() {
        return true;
    }

    public boolean hasNextButton() {
        return true;
    }

    /**
     * @return the message string to show when the quiz cannot be played, or -1 for none.
     */
    public int cannotChallengeMessage() {
        return -1;
    }

    public Quiz nextQuiz() {
        // Neighbours follow the order of the category's quiz list.
        return mQuizCategory.getQuizzes().getNextOf(this);
    }

    public Quiz prevQuiz() {
        return mQuizCategory.getQuizzes().getPrevOf(this);
    }

    public Quiz sameQuiz() {
        return this;
    }

    /**
     * Clears the records of this quiz; the questions keep their flags.
     */
    @Override
    public void reset() {
        // The cached cleared and challenged counts are left alone, since they come from the
        // questions' flags.
        mMantenCount = 0;
        mRecordMillTime = 0;
    }

    public void resetWithQuestions() {
        // The questions' flags are reset, but the cached counts stay as they were until
        // updateStatus runs.
        reset();
        for (Question question : mQuestions) {
            question.reset();
        }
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
    public String getIntentSerialIDName() {
        // The Intent extra key under which this quiz's serial ID is passed.
        return "jp.co.renmeto.quiz_kit.quiz_index";
    }

    @Override
    public int getMaxScore() {
        // e.g. 10 questions at 5 points each give 50. getScore uses the cleared questions at the
        // same rate.
        return getQuestionsCount() * mQuizCategory.getQuestionScore();
    }

    @Override
    public Question getQuestionAtRandom() {
        return mQuestions.isEmpty() ? null : AppKitHelper.randomElement(mQuestions);
    }

    @Override
    public int getQuestionsCount() {
        return mQuestions.size();
    }

    @Override
    public int getScore() {
        return getClearedQuestionsCount() * mQuizCategory.getQuestionScore();
    }
}
