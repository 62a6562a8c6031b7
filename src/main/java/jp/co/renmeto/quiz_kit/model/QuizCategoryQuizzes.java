/*
 * Keeps the ordered quizzes of one quiz category, together with that category's test quiz and a
 * null quiz, and stores each quiz's manten count and record time in SharedPreferences. The
 * constructor reads one quiz per row of the category's CSV resource and gives each quiz the
 * category's already loaded questions, grouped by quiz ID. load() must be called afterwards to
 * restore saved records. It reads the test quiz, then either migrates records from old quiz IDs or
 * reads them directly, reconciles counts with question clear flags, and refreshes each quiz's
 * status. save() writes the same keys back, and NULL is a shared empty instance.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.CategoryTestQuiz;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.RandomCategoryQuiz;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.TestQuiz;
import jp.co.renmeto.quiz_kit.model.migration.CSVIDMigration;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.CsvLoader;
import jp.co.renmeto.quiz_kit.util.CsvRowFactory;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class QuizCategoryQuizzes {

    /**
     * Shared placeholder with an empty quiz list; its category, test quiz and null quiz fields are
     * never set, so getTestQuiz and getNullQuiz on it return null.
     */
    public static final QuizCategoryQuizzes NULL = new NullQuizCategoryQuizzes(); 
    
    QuizCategory mQuizCategory;
    NullQuiz mNullQuiz;
    TestQuiz mTestQuiz; 
    
    /**
     * Quizzes in CSV row order; positions in this list drive get, getNextOf, getPrevOf and
     * getLastUncleared.
     */
    List<Quiz> mQuizzes;
    
    /**
     * Leaves every field null, so the subclass has to assign mQuizzes itself.
     */
    private QuizCategoryQuizzes() {}

    public QuizCategoryQuizzes(QuizCategory quizCategory, Context context)
            throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        mQuizCategory = quizCategory;
        mTestQuiz = new CategoryTestQuiz(quizCategory, context);
        mNullQuiz = new NullQuiz(quizCategory);
        // Questions come from mQuizCategory.getQuestions().getLoadedQuestions(), so they must
        // already be loaded; saved records are not read until load() runs.
        loadQuizzes(QuizUtils.DisplayConfig.rawIds, context.getResources());
    }

    /**
     * Applies only to quizzes whose question list is no longer than their answer count. With 5
     * questions and an answer count of 5, one uncleared question forces the manten count to 0. If
     * all 5 are cleared but the stored count is 0, it becomes 1. Quizzes with more questions than
     * their answer count keep their counts.
     */
    private void fixQuizRecordConflict() {
        for (Quiz quiz : mQuizzes) {
            if (quiz.getQuestions().size() <= quiz.getAnswerCount()) {
                // Questions size <= AnswerCount
                boolean allClear = true;
                // An empty question list leaves allClear true, so such a quiz ends up with a
                // manten count of at least 1.
                for (Question question : quiz.getQuestions()) {
                    if (!question.isCleared()) {
                        allClear = false;
                    }
                }
                if (allClear == false) {
                    // Fix manten count value if question is not cleared.
                    quiz.setMantenCount(0);
                } else {
                    if (quiz.getMantenCount() == 0)
                        quiz.setMantenCount(1);
                }
            }
        }
    }
    
    /**
     * The -1 default marks a missing key, so a quiz with no saved data, or a negative stored
     * value, keeps its current count and time.
     */
    private void loadQuizRecords(SharedPreferences pref) {
        for (Quiz quiz: mQuizzes) {
            int mantenCount = pref.getInt("MANTEN_QUIZ_ID_" + quiz.getID(), -1);
            long recordTime = pref.getLong("RECORD_TIME_QUIZ_ID_" + quiz.getID(), -1);
            if (mantenCount >= 0) {
                quiz.setMantenCount(mantenCount);
            }
            if (recordTime >= 0) {
                quiz.setRecordMillTime(recordTime);
            }
        }
    }
    
    /**
     * Each CSV row becomes a Quiz bound to this category, read from the resource looked up by the
     * category ID.
     */
    private <Q extends Question> void loadQuizzes(Object ids, Resources resources) 
            throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        mQuizzes = CsvLoader.loadCsvList(ids, resources,
                QuizUtils.DisplayConfig.lookupResourceId(ids, mQuizCategory.getID()),
                new CsvRowFactory<Quiz>() {
                    @Override
                    public Quiz createFromCSVArray(String[] line, Object ids,
                            Resources resources) {
                        return new Quiz(mQuizCategory, line);
                    }
                });
        // Each list is presized to the quiz's answer count. If two quizzes share an ID, the later
        // put replaces the earlier list and both quizzes receive that same list.
        Map<String, List<Question>> questionMap = 
                new HashMap<String, List<Question>>(mQuizzes.size());
        for (Quiz quiz: mQuizzes) {
            questionMap.put(quiz.getID(), new ArrayList<Question>(quiz.getAnswerCount()));
        }
        for (Question question: mQuizCategory.getQuestions().getLoadedQuestions()) {
            // Every loaded question's quiz ID must match a quiz from this CSV; otherwise get
            // returns null and add throws NullPointerException. Questions keep their loaded order
            // within each quiz.
            questionMap.get(question.getQuizID()).add(question);
        }
        for (Quiz quiz: mQuizzes) {
            quiz.setQuestions(questionMap.get(quiz.getID()));
        }
    }

    /**
     * Uses the same key prefixes and -1 rule as loadQuizRecords; mTestQuiz is set by the public
     * constructor.
     */
    private void loadTestQuiz(SharedPreferences pref) {
        int mantenCount = pref.getInt("MANTEN_QUIZ_ID_" + mTestQuiz.getID(), -1);
        long recordTime = pref.getLong("RECORD_TIME_QUIZ_ID_" + mTestQuiz.getID(), -1);
        if (mantenCount >= 0) {
            mTestQuiz.setMantenCount(mantenCount);
        }
        if (recordTime >= 0) {
            mTestQuiz.setRecordMillTime(recordTime);
        }
    }

    /**
     * When a quiz has no count under its current ID, the key for migration.oldQuizID(quiz) is
     * tried. A positive old count marks all of that quiz's questions cleared, so
     * fixQuizRecordConflict keeps the count. For example, a missing new key and an old count of 2
     * give a count of 2 with every question cleared. Record time is read only under the new ID.
     */
    private void migrateQuizRecords(CSVIDMigration migration, SharedPreferences pref) {
        for (Quiz quiz: mQuizzes) {
            int mantenCount = pref.getInt("MANTEN_QUIZ_ID_" + quiz.getID(), -1);
            if (mantenCount == -1) {
                mantenCount = pref.getInt(
                        "MANTEN_QUIZ_ID_" + migration.oldQuizID(quiz), -1);
                // An old count of 0 marks nothing cleared but is still copied to the quiz below.
                if (mantenCount > 0) {
                    for (Question question: quiz.getQuestions()) {
                        question.isCleared(true);
                    }
                }
            }
            long recordTime = pref.getLong("RECORD_TIME_QUIZ_ID_" + quiz.getID(), -1);
            if (mantenCount >= 0) {
                quiz.setMantenCount(mantenCount);
            }
            if (recordTime >= 0) {
                quiz.setRecordMillTime(recordTime);
            }
        }
    }
    
    /**
     * Writes the keys that loadTestQuiz reads back.
     */
    private void saveTestQuiz(SharedPreferences.Editor pref) {
        pref.putInt("MANTEN_QUIZ_ID_" + mTestQuiz.getID(), mTestQuiz.getMantenCount());
        pref.putLong("RECORD_TIME_QUIZ_ID_" + mTestQuiz.getID(), mTestQuiz.getRecordMillTime());
    }
    
    public Quiz get(int index) {
        // Indices at or past the end give null; a negative index reaches List.get, which throws
        // IndexOutOfBoundsException.
        return index >= mQuizzes.size() ? null : mQuizzes.get(index);
    }

    public Quiz getAtRandom() {
        return mQuizzes.size() == 0 ? null : AppKitHelper.randomElement(mQuizzes);
    }
    
    /**
     * @return number of quizzes whose manten count is above zero
     */
    public int getClearedCount() {
        int clearedCount = 0;
        for (Quiz quiz : mQuizzes) {
            if (quiz.getMantenCount() > 0) {
                clearedCount += 1;
            }
        }
        return clearedCount;
    }

    public Quiz getFirst() {
        return mQuizzes.size() == 0 ? null : mQuizzes.get(0);
    }

    public Quiz getLast() {
        return mQuizzes.size() == 0 ? null : mQuizzes.get(mQuizzes.size() - 1);
    }
    
    /**
     * Returns the first quiz with a zero count whose successor also has a zero count or which has
     * no successor. Counts [1,0,1,0,0] give index 3, [1,0,1] give null, and [0] gives index 0.
     */
    public Quiz getLastUncleared() {
        for (int i = 0; i < mQuizzes.size(); ++i) {
            Quiz quiz = mQuizzes.get(i);
            Quiz nextQuiz = i + 1 < mQuizzes.size() ? mQuizzes.get(i + 1): null;
            if (quiz.getMantenCount() == 0 && (nextQuiz == null || nextQuiz.getMantenCount() == 0)) {
                return quiz;
            }
        }
        return null;
    }
    
    /**
     * Returns the internal list itself, so a caller's changes alter this object's quizzes.
     */
    public List<Quiz> getLoadedQuizzes() {
        return mQuizzes;
    }

    /**
     * RandomCategoryQuiz.INSTANCE maps to itself and any TestQuiz maps to this category's test
     * quiz. Otherwise the following quiz is returned, or null for the last quiz or one not found
     * by indexOf (which uses equals).
     */
    public Quiz getNextOf(Quiz current) {
        if (current == RandomCategoryQuiz.INSTANCE) {
            return current;
        }
        if (current instanceof TestQuiz) {
            return getTestQuiz();
        }
        int index = mQuizzes.indexOf(current);
        if (index == -1 || index >= mQuizzes.size() - 1) {
            return null;
        }
        return mQuizzes.get(index + 1);
    }

    /**
     * Mirrors getNextOf: null for the first quiz or one not in the list.
     */
    public Quiz getPrevOf(Quiz current) {
        if (current == RandomCategoryQuiz.INSTANCE) {
            return current;
        }
        if (current instanceof TestQuiz) {
            return getTestQuiz();
        }
        int index = mQuizzes.indexOf(current);
        if (index == -1 || index <= 0) {
            return null;
        }
        return mQuizzes.get(index - 1);
    }

    
    public NullQuiz getNullQuiz() {
        return mNullQuiz;
    }
    
    public TestQuiz getTestQuiz() {
        return mTestQuiz;
    }
    
    public int indexOf(Quiz quiz) {
        return mQuizzes.indexOf(quiz);
    }
    
    /**
     * Checks whether all quizzes have been cleared.
     * @return true when every quiz has a manten count other than zero.
     */
    public boolean isClear() {
        // An empty quiz list returns true.
        for (Quiz quiz : mQuizzes) {
            if (quiz.getMantenCount() == 0) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Records are read before fixQuizRecordConflict so the reconciliation sees stored counts, and
     * updateStatus runs last on the final counts. Migration is used only when migratedIds is
     * non-null and valid for this category.
     */
    public void load(CSVIDMigration migratedIds, SharedPreferences pref) {
        loadTestQuiz(pref);
        if (migratedIds != null && migratedIds.isValidFor(mQuizCategory)) {
            migrateQuizRecords(migratedIds, pref);
        } else {
            loadQuizRecords(pref);
        }
        fixQuizRecordConflict();
        for (Quiz quiz : mQuizzes) {
            quiz.updateStatus();
        }
    }
    
    /**
     * Preferences are not touched; a later save writes the reset values.
     */
    public void reset() {
        mTestQuiz.reset();
        for (Quiz quiz : mQuizzes) {
            quiz.reset();
        }
    }
    
    /**
     * Writes under the keys load reads; the caller owns the editor and must apply or commit it.
     */
    public void save(SharedPreferences.Editor pref) {
        saveTestQuiz(pref);
        for (Quiz quiz : mQuizzes) {
            pref.putInt("MANTEN_QUIZ_ID_" + quiz.getID(), quiz.getMantenCount());
            pref.putLong("RECORD_TIME_QUIZ_ID_" + quiz.getID(), quiz.getRecordMillTime());
        }
    }
    
    public int size() {
        return mQuizzes.size();
    }

    /**
     * Overrides queries with fixed empty answers. Unlike the base class, which returns true for an
     * empty list, isClear here returns false. getLoadedQuizzes still returns the empty list.
     */
    private static class NullQuizCategoryQuizzes extends QuizCategoryQuizzes {

        public NullQuizCategoryQuizzes() {
            super();
            mQuizzes = new ArrayList<Quiz>(0);
        }
        
        @Override
        public Quiz get(int index) {
            return null;
        }

        @Override
        public Quiz getAtRandom() {
            return null;
        }
        
        @Override
        public int getClearedCount() {
            return 0;
        }

        @Override
        public Quiz getFirst() {
            return null;
        }

        @Override
        public Quiz getLast() {
            return null;
        }

        @Override
        public Quiz getLastUncleared() {
            return null;
        }

        @Override
        public Quiz getNextOf(Quiz current) {
            return null;
        }

        @Override
        public Quiz getPrevOf(Quiz current) {
            return null;
        }

        @Override
        public int indexOf(Quiz quiz) {
            return -1;
        }

        @Override
        public boolean isClear() {
            return false;
        }

        @Override
        public void load(CSVIDMigration migratedIds, SharedPreferences pref) {}
        
        @Override
        public void reset() {}

        @Override
        public void save(SharedPreferences.Editor pref) {}
        
        @Override
        public int size() {
            return 0;
        }
    }
}
