/*
 * A subject built from one CSV row, owning quiz categories loaded from a second CSV resource
 * looked up by the subject's ID. The constructor links each category back to this subject and
 * caches the total question count and max score. Challenged, cleared and score totals are summed
 * from the categories on every call. It also builds bookmarks, a gallery category list gated by a
 * boolean resource and a subject test quiz gated by a feature check. createSubjects builds every
 * subject of a group; the group is set afterwards through setSubjectGroup, which getFullName
 * relies on.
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
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.SubjectTestQuiz;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.TestQuiz;
import jp.co.renmeto.quiz_kit.feature.TestQuizFeature;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.CsvLoader;
import jp.co.renmeto.quiz_kit.util.CsvRowFactory;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class Subject extends StudyObject {
    /**
     * Stays null when the test quiz feature is disabled.
     */
    TestQuiz mTestQuiz;

    private List<QuizCategory> mGalleryQuizCategories;
    private List<QuizCategory> mQuizCategories;
    private SubjectGroup mSubjectGroup;

    private SubjectBookmarks mBookmarks;
    public SubjectBookmarks getBookmarks() {
        return mBookmarks;
    }

    private int mMaxScore = 0;
    private int mPassingMarkScore;
    private int mQuestionsCount;
    /**
     * Filled lazily by getFullName and then reused.
     */
    private String mFullName = null;

    /**
     * CSV columns: 0 ID, 1 name, 2 description, 3 image resource name, 5 passing mark score.
     */
    public <Q extends Question> Subject(String[] line, final Context context)
            throws IOException, ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        setID(QuizUtils.getOrEmpty(line, 0));
        setName(QuizUtils.getOrEmpty(line, 1));
        setDescription(QuizUtils.getOrEmpty(line, 2));
        setImageResID(QuizUtils.getOrEmpty(line, 3));

        // setID must run first because createQuizCategories looks up the resource by getID().
        mQuizCategories = createQuizCategories(context);
        // Summed once here. Categories with 10, 20 and 5 questions give 35, and later changes
        // inside the categories are not reflected.
        mQuestionsCount = 0;
        mMaxScore = 0;
        for (QuizCategory quizCategory : getQuizCategories()) {
            quizCategory.setSubject(this);
            mQuestionsCount += quizCategory.getQuestionsCount();
            mMaxScore += quizCategory.getMaxScore();
        }

        // A missing or non-numeric column gives 0, so isPassed holds for any score of 0 or more.
        mPassingMarkScore = AppKitHelper.parseIntOrDefault(
                QuizUtils.getOrEmpty(line, 5), 0);
        
        mBookmarks = new SubjectBookmarks(this, context);
        
        Resources resources = context.getResources();
        if (resources.getBoolean(R.bool.qk_gallery_enabled)) {
            mGalleryQuizCategories = extractGalleryQuizCategories();
        } else {
        	// Shared immutable empty list; callers cannot add to it.
        	mGalleryQuizCategories = Collections.<QuizCategory>emptyList();
        }
        if (TestQuizFeature.isTestQuizEnabled(context)) {
            mTestQuiz = new SubjectTestQuiz(this, context);
        }
    }

    private List<QuizCategory> createQuizCategories(final Context context)
            throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        return CsvLoader.loadCsvList(QuizUtils.DisplayConfig.rawIds, context.getResources(),
                QuizUtils.DisplayConfig.lookupResourceId(QuizUtils.DisplayConfig.rawIds, getID()),
                new CsvRowFactory<QuizCategory>() {

                    @Override
                    public QuizCategory createFromCSVArray(String[] line,
                            Object ids, Resources resources) throws IOException,
                            ClassNotFoundException, IllegalAccessException, InstantiationException,
                            NoSuchMethodException, InvocationTargetException {
                        return new QuizCategory(line, context);
                    }
                });
    }

    public static List<Subject> createSubjects(String subjectGroupID, final Context context)
            throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        return CsvLoader.loadCsvList(QuizUtils.DisplayConfig.rawIds, context.getResources(),
                QuizUtils.DisplayConfig.lookupResourceId(QuizUtils.DisplayConfig.rawIds, subjectGroupID),
                new CsvRowFactory<Subject>() {
                    @Override
                    public Subject createFromCSVArray(String[] line,
                            Object rawIds, Resources resources) throws IOException,
                            ClassNotFoundException, IllegalAccessException, InstantiationException,
                            NoSuchMethodException, InvocationTargetException {
                        return new Subject(line, context);
                    }
                });
    }
    
    /**
     * Keeps, in order, the categories whose gallery is enabled.
     */
    private List<QuizCategory> extractGalleryQuizCategories() {
        ArrayList<QuizCategory> categories = new ArrayList<QuizCategory>();
        for (QuizCategory qc : mQuizCategories) {
            if (qc.getGallery().enabled()) {
                categories.add(qc);
            }
        }
        return categories;
    }

    @Override
    public int getChallengedQuestionsCount() {
        int count = 0;
        for (QuizCategory quizCategory : mQuizCategories) {
            count += quizCategory.getChallengedQuestionsCount();
        }
        return count;
    }

    @Override
    public int getClearedQuestionsCount() {
        int count = 0;
        for (QuizCategory quizCategory : mQuizCategories) {
            count += quizCategory.getClearedQuestionsCount();
        }
        return count;
    }

    public QuizCategory getFirstQuizCategory() {
        // Throws IndexOutOfBoundsException when the subject has no categories; getLastQuizCategory
        // behaves the same way.
        return mQuizCategories.get(0);
    }

    public String getFullName() {
        // setSubjectGroup must have been called first. When the group is the app model itself, the
        // plain name is used; otherwise the result is "group name" plus a space and the subject
        // name. The result is cached and not recomputed later.
        if (mFullName == null) {
            mFullName = mSubjectGroup == QuizAppState.getInstance().getModel()
                    ? getName()
                    : String.format("%s %s", mSubjectGroup.getName(), getName());
        }
        return mFullName;
    }

    public List<QuizCategory> getGalleryQuizCategories() {
        return mGalleryQuizCategories;
    }

    @Override
    public String getIntentSerialIDName() {
        return "jp.co.renmeto.quiz_kit.subject_index";
    }

    public QuizCategory getLastQuizCategory() {
        return mQuizCategories.get(mQuizCategories.size() - 1);
    }

    @Override
    public int getMaxScore() {
        return mMaxScore;
    }
    
    public int getPassingMarkScore() {
        return mPassingMarkScore;
    }
    
    @Override
    public Question getQuestionAtRandom() {
        // Picks a category uniformly and then a question within it, so a question in a small
        // category is more likely to be drawn than one in a large category.
        return AppKitHelper.randomElement(mQuizCategories).getQuestionAtRandom();
    }
    
    @Override
    public int getQuestionsCount() {
        return mQuestionsCount;
    }

    public List<QuizCategory> getQuizCategories() {
        return mQuizCategories;
    }
    
    @Override
    public int getScore() {
        int score = 0;
        for (QuizCategory quizCategory : mQuizCategories) {
            score += quizCategory.getScore();
        }
        return score;
    }

    public SubjectGroup getSubjectGroup() {
        return mSubjectGroup;
    }
    
    public TestQuiz getTestQuiz() {
        return mTestQuiz;
    }

    public boolean isPassed() {
       // A score of 60 against a passing mark of 60 passes.
       return getScore() >= mPassingMarkScore; 
    }

    @Override
    public void reset() {
        // Only the categories are reset; mTestQuiz is not touched here.
        for (QuizCategory quizCategory : getQuizCategories()) {
            quizCategory.reset();
        }
    }
    
    public void setSubjectGroup(SubjectGroup subjectGroup) {
        mSubjectGroup = subjectGroup;
    }
}
