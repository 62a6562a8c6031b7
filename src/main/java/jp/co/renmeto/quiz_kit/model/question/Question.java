/*
 * Holds one quiz question parsed from a CSV row: its text, answer, choices, and optional
 * explanation, hint and extra media. It also carries cleared, challenged and bookmarked flags and
 * links to its Quiz and QuizCategory. Subclasses override getNormalizedAnswer, buildAnswer,
 * getAnswers and isRandomChoices to change how answers are normalized, built from input or mapped
 * to AnswerKinds. answerForString compares through getNormalizedAnswer, so overrides take effect
 * there too. getCandidateStrings also reads the global question level from GR.
 */
package jp.co.renmeto.quiz_kit.model.question;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.QuestionLevel;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class Question {
    public static final String MARUBATSU_CHOICE_MARU = "○";
    public static final String MARUBATSU_CHOICE_BATSU = "×";
    /**
     * Default AnswerKinds returned by getAnswers: index 0 is MARU and indexes 1 to 9 are BATSU,
     * one per choice column. The array is static and is returned directly, so a write through
     * getAnswers() changes it for every question that uses the default.
     */
    private static final AnswerKind[] mShareAnswerKinds = {AnswerKind.MARU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU};
    String mID; // 問題ID 問題の一意なID（主キー）
    String mDescription; // 問題文 いわゆる問題
    String mAnswer; // 答え
    String mQuizID; // クイズID
    String mDescription2; // 補足説明1 「文字・読み」などの問題に対する補足説明
    String mImagePath; // 画像パス
    String mSoundPath; // 音声パス
    String[] mChoices; // 回答選択肢
    String[] mChoiceImagePaths; // 回答選択肢画像
    String mAnswerDescription; // 「解説」解説
    String mAnswerImagePath; // 「解説画像パス」解説画像
    String mAnswerSoundPath; // 「解説音声パス」解説音声
    String mHintDescription; // 「ドリル問題文」 理解度確認ドリル用の問題文
    String mHintImagePath; // 「ドリル問題画像パス」理解度確認ドリル用の画像パス
    String mHintSoundPath; // 「ドリル問題音声パス」理解度確認ドリル用の音声パス
    String mExtraDescription; // 「補足説明2」 補足説明
    String mExtraImagePath; // 「補足説明画像パス」 補足説明 画像パス
    String mExtraSoundPath; // 「補足説明音声パス」 補足説明 音声パス
    private boolean mIsBookmarked;
    private boolean mIsCleared;
    private boolean mIsChallenged;
    private int mSerialID;
    Quiz mQuiz;
    QuizCategory mQuizCategory;

    public Question() {

    }

    public Question(String ID, String question, String answer) {
        mID = ID;
        mDescription = question;
        mAnswer = answer;
    }

    /**
     * Expects this CSV layout: columns 0 to 6 are required, and a shorter row throws
     * ArrayIndexOutOfBoundsException. Columns 7 to 16 hold choices, 17 to 26 hold choice images,
     * and 27 to 35 are read with elementAtOrNull. Subclasses read further columns, such as 36 to
     * 40.
     */
    public Question(String[] elements) {
        mID = elements[0]; // 問題ID
        mQuizID = elements[1]; // クイズID
        mDescription = elements[2]; // 問題
        mDescription2 = elements[3]; // 補足説明1
        mImagePath = elements[4]; // 画像パス
        mSoundPath = elements[5]; // 音声パス
        mAnswer = elements[6]; // 答え
        mChoices = QuizUtils.nonBlankSubArray(elements, 7, 10); // 回答選択肢
        mChoiceImagePaths = QuizUtils.nonBlankSubArray(elements, 17, 10); // 回答選択肢画像
        mAnswerDescription = QuizUtils.elementAtOrNull(elements, 27); // 解説
        mAnswerImagePath = QuizUtils.elementAtOrNull(elements, 28); // 解説画像パス
        mAnswerSoundPath = QuizUtils.elementAtOrNull(elements, 29); // 解説音声パス
        mHintDescription = QuizUtils.elementAtOrNull(elements, 30); // ドリル問題文
        mHintImagePath = QuizUtils.elementAtOrNull(elements, 31); // ドリル問題画像パス
        mHintSoundPath = QuizUtils.elementAtOrNull(elements, 32); // ドリル問題音声パス
        mExtraDescription = QuizUtils.elementAtOrNull(elements, 33); // 補足説明2
        mExtraImagePath = QuizUtils.elementAtOrNull(elements, 34); // 補足説明画像パス
        mExtraSoundPath = QuizUtils.elementAtOrNull(elements, 35); // 補足説明音声パス
    }

    /**
     * Exact match against ○; a null choice throws NullPointerException.
     */
    public static final boolean isChoiceMaru(String choice) {
        return choice.equals(MARUBATSU_CHOICE_MARU);
    }

    public static final boolean isChoiceBatsu(String choice) {
        return choice.equals(MARUBATSU_CHOICE_BATSU);
    }

    /*
        // Getter
    */
    public String getID() {
        return mID;
    }

    public String getQuizID() {
        return mQuizID;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getTitle() {
        return getDescription();
    }

    public String getDescription2() {
        return mDescription2;
    }

    public String getAnswer() {
        return mAnswer;
    }

    /**
     * Returns the raw answer here; EnglishGrammarQuestion overrides it, and answerForString and
     * isAnswerStartingWith compare against this value.
     */
    public String getNormalizedAnswer() {
        return mAnswer;
    }

    /**
     * Because the check runs against getNormalizedAnswer, in EnglishGrammarQuestion the prefix
     * must already be lowercase, with spaces and periods removed, to match.
     */
    public boolean isAnswerStartingWith(String str) {
        // This is a prefix check on the normalized answer.
        return getNormalizedAnswer().startsWith(str);
    }

    public String[] getChoices() {
        return mChoices;
    }

    public String[] getCandidateStrings() {
        String[] candidateStrings;
        // Example: with answer かん and choices かん and しん, the easy level yields [か, ん] and the
        // other levels yield [か, ん, し, ん], one entry per character of every choice.
        if (GR.getInstance().getQuestionLevel() == QuestionLevel.QUESTION_LEVEL_EASY) {
            // -----イージータイプだった時は答えのみ-----//
            ArrayList<String> answerList = QuizUtils.toCharList(getAnswer());
            candidateStrings = answerList.toArray(new String[answerList.size()]);
        } else {
            // -----ハードタイプだった時は、選択肢それぞれを分割、かつ選択肢全体を結合させる-----//
            ArrayList<CharSequence> candidates = new ArrayList<CharSequence>();
            for (String str : getChoices()) {
                candidates.addAll(QuizUtils.toCharList(str));
            }
            candidateStrings = candidates.toArray(new String[candidates.size()]);
        }
        return candidateStrings;
    }

    public String[] getChoiceImagePaths() {
        return mChoiceImagePaths;
    }

    public String getAnswerDescription() {
        return mAnswerDescription;
    }

    public String getHintDescription() {
        return mHintDescription;
    }

    public String getExtraDescription() {
        return mExtraDescription;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public String getAnswerImagePath() {
        return mAnswerImagePath;
    }

    public String getHintImagePath() {
        return mHintImagePath;
    }

    public String getExtraImagePath() {
        return mExtraImagePath;
    }

    public String getSoundPath() {
        return mSoundPath;
    }

    public String getAnswerSoundPath() {
        return mAnswerSoundPath;
    }

    public String getHintSoundPath() {
        return mHintSoundPath;
    }

    public String getExtraSoundPath() {
        return mExtraSoundPath;
    }

    /**
     * Example: 2 text choices and 4 choice images give 4. Both arrays are set only by the CSV
     * constructor; with the other constructors they are null, and this method, is2Taku and
     * isMarubatu throw NullPointerException.
     */
    public int getMaxChoicesCount() {
        return Math.max(getChoices().length, getChoiceImagePaths().length);
    }

    public boolean hasSound() {
        return AppKitHelper.hasText(mSoundPath);
    }

    public boolean hasAnswerSound() {
        return AppKitHelper.hasText(mAnswerSoundPath);
    }

    /**
     * True when either the question sound or the answer sound has text, the same two paths that
     * questionResultSoundPath chooses between.
     */
    public boolean hasQuestionResultSound() {
        return hasSound() || hasAnswerSound();
    }

    /**
     * Explanation text or an explanation image is enough; the answer sound is not considered.
     */
    public boolean hasAnswerContents() {
        return AppKitHelper.hasText(getAnswerDescription()) || AppKitHelper.hasText(getAnswerImagePath());
    }

    /**
     * Defaults to true; MCOQuestion overrides this and returns false.
     */
    public boolean isRandomChoices() {
        return true;
    }

    /*
    // Setter
     */
    protected void setID(String anId) {
        mID = anId;
    }

    /*
    // Actions
     */
    public AnswerKind answerForString(String result) {
        AnswerKind temp = AnswerKind.BATSU;
        if (getNormalizedAnswer().equals(result)) {
            temp = AnswerKind.MARU;
        }
        return temp;
    }

    /**
     * Order matters: [○, ×] is maru-batsu, but [×, ○] is not.
     */
    public boolean isMarubatu() {
        return (is2Taku()
                && isChoiceMaru(getChoices()[0])
                && isChoiceBatsu(getChoices()[1]));
    }

    public boolean is2Taku() {
        return (mChoices.length == 2);
    }

    /**
     * AnswerKind for picking ×: MARU when the answer is ×, otherwise BATSU. marubatsuMaruAnswer
     * works the same way for ○.
     */
    public AnswerKind marubatsuBatsuAnswer() {
        return (isChoiceBatsu(getAnswer())) ? AnswerKind.MARU : AnswerKind.BATSU;
    }

    public AnswerKind marubatsuMaruAnswer() {
        return (isChoiceMaru(getAnswer())) ? AnswerKind.MARU : AnswerKind.BATSU;
    }

    /**
     * Acts as a setter despite its name, overloading the getter isCleared().
     */
    public void isCleared(boolean boolValue) {
        mIsCleared = boolValue;
    }

    /**
     * Open and cleared are the same flag here.
     */
    public boolean isOpen() {
        return mIsCleared;
    }

    public boolean isCleared() {
        return mIsCleared;
    }

    public void isChallenged(boolean boolValue) {
        mIsChallenged = boolValue;
    }

    public boolean isChallenged() {
        return mIsChallenged;
    }

    public void isBookmarked(boolean boolValue) {
        mIsBookmarked = boolValue;
    }

    public boolean isBookmarked() {
        return mIsBookmarked;
    }

    public void setSerialID(int index) {
        mSerialID = index;
    }

    public int getSerialID() {
        return mSerialID;
    }

    /**
     * Clears the progress flags only; the bookmark, serial ID, quiz and category links are kept.
     */
    public void reset() {
        mIsCleared = false;
        mIsChallenged = false;
    }

    public Quiz getQuiz() {
        return mQuiz;
    }

    public void setQuiz(Quiz quiz) {
        this.mQuiz = quiz;
    }

    public QuizCategory getQuizCategory() {
        return mQuizCategory;
    }

    public void setQuizCategory(QuizCategory category) {
        this.mQuizCategory = category;
    }

    /**
     * @return 答えに従った正誤 「正」か「誤」
     */
    public String getSeigoAnswer() {
        // Any answer other than ○, × included, gives 誤.
        return isChoiceMaru(mAnswer) ? "正" : "誤";
    }

    /**
     * Joins the user's pieces with no separator; EnglishGrammarQuestion also normalizes the joined
     * text.
     */
    public String buildAnswer(List<CharSequence> userAnswers) {
        return QuizUtils.join(userAnswers, "");
    }

    public AnswerKind[] getAnswers() {
        return mShareAnswerKinds;
    }

    /**
     * The result may have no text when neither path is set; hasQuestionResultSound lets callers
     * check this beforehand.
     */
    public String questionResultSoundPath() {
        // 音声さえあれば音声を、なければ解説音声
        return hasSound() ? mSoundPath : mAnswerSoundPath;
    }
}
