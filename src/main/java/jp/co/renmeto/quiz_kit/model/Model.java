package jp.co.renmeto.quiz_kit.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.feature.AutoStyleFeature;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;
import jp.co.renmeto.quiz_kit.model.migration.QuizNinjaJHKanjiKakiCSVIDMigration;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.style.StyleTable;
import jp.co.renmeto.quiz_kit.util.CsvLoader;
import jp.co.renmeto.quiz_kit.util.CsvRowFactory;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

/**
 * The whole study tree of the app: subject groups, subjects, categories, quizzes and questions.
 * Serial IDs are the positions in getSubjects, getQuizCategories, getQuestions and
 * getSubjectGroups, which the intents use as indexes. Progress is kept in getPref.
 */
public class Model extends SubjectGroup {

    private static final String CLEARED_KEY = "CLEARED_QUESTION_ID_";
    private static final String CHALLENGED_KEY = "CHALLENGED_QUESTION_ID_";
    private static final String BOOKMARKED_KEY = "BOOKMARKED_QUESTION_ID_";

    private final List<QuizCategory> mQuizCategories = new ArrayList<QuizCategory>();
    private final List<Question> mQuestions = new ArrayList<Question>();
    private List<SubjectGroup> mSubjectGroups;
    private final SharedPreferences mPref;
    private final AwardCertificate mAwardCertificate;

    /**
     * Subject groups are optional: they are read from raw/&lt;appID&gt;_subject_groups.csv (columns
     * id, name, comma-separated subject IDs) when that file exists.
     */
    public Model(Context context, String appID, List<Subject> subjects)
            throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        super(subjects);
        setID(appID);
        setName(context.getString(R.string.qk_app_name));
        // Progress is stored in a preferences file named by the app ID, so each app ID keeps its
        // own.
        mPref = context.getSharedPreferences(appID, Context.MODE_PRIVATE);

        // Serial IDs run on across subjects. E.g. subjects with 2 and 3 categories give categories
        // 0-1 and 2-4; questions are numbered the same way.
        for (int i = 0; i < subjects.size(); ++i) {
            Subject subject = subjects.get(i);
            subject.setSerialID(i);
            for (QuizCategory category : subject.getQuizCategories()) {
                category.setSerialID(mQuizCategories.size());
                // The gallery shares its category's serial ID.
                category.getGallery().setSerialID(mQuizCategories.size());
                mQuizCategories.add(category);
                for (Question question : category.getQuestions().getLoadedQuestions()) {
                    question.setSerialID(mQuestions.size());
                    mQuestions.add(question);
                }
                // A question in several quizzes ends with the last quiz set here.
                for (Quiz quiz : category.getQuizzes().getLoadedQuizzes()) {
                    for (Question question : quiz.getQuestions()) {
                        question.setQuiz(quiz);
                    }
                }
            }
        }

        // Without a groups file the model itself is the only group.
        mSubjectGroups = loadSubjectGroups(context, appID);
        applyStyles(context, subjects);
        // QuizAppState must already hold the ApplicationInformation when a Model is built.
        mAwardCertificate = QuizAppState.getInstance().getApplicationInformation().getAppType().createModelAwardCertificate(context);
    }

    private List<SubjectGroup> loadSubjectGroups(Context context, String appID)
            throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        int groupsResID = QuizUtils.DisplayConfig.lookupResourceIdOrDefault(
                QuizUtils.DisplayConfig.rawIds, appID + "_subject_groups", 0);
        if (groupsResID == 0) {
            return Collections.<SubjectGroup>singletonList(this);
        }
        // The counter is reset before the rows are read, so that it starts from 0 for this model's
        // groups.
        SubjectGroup.sSerialIDCounter = 0;
        return CsvLoader.loadCsvList(QuizUtils.DisplayConfig.rawIds, context.getResources(), groupsResID,
                new CsvRowFactory<SubjectGroup>() {
                    @Override
                    public SubjectGroup createFromCSVArray(String[] line, Object ids, Resources resources) {
                        return new SubjectGroup(line, Model.this);
                    }
                });
    }

    /**
     * With the auto style feature each subject (or each category within its subject) gets a
     * colour from StyleTable by position; otherwise each category uses its own
     * &lt;categoryID&gt;_color and drawables.
     */
    private void applyStyles(Context context, List<Subject> subjects) {
        boolean autoStyle = AutoStyleFeature.isAutoStyleEnabled(context);
        boolean bySubject = AutoStyleFeature.isAutoStyleSubject(context);
        for (int i = 0; i < subjects.size(); ++i) {
            Subject subject = subjects.get(i);
            List<QuizCategory> categories = subject.getQuizCategories();
            if (autoStyle && bySubject) {
                subject.setQKStyle(StyleTable.styleFor(i, subjects.size()));
            }
            for (int j = 0; j < categories.size(); ++j) {
                QuizCategory category = categories.get(j);
                // Without auto style each category uses its own style. With it, the category takes
                // either the subject's style or a colour chosen by its position j within its
                // subject, so positions start again in each subject.
                QKStyle style = !autoStyle ? QKStyle.createFromQuizCategory(category)
                        : bySubject ? subject.getQKStyle() : StyleTable.styleFor(j, categories.size());
                category.setQKStyle(style);
            }
            // A subject with no categories and no style of its own keeps a null style.
            if (subject.getQKStyle() == null && !categories.isEmpty()) {
                subject.setQKStyle(subject.getFirstQuizCategory().getQKStyle());
            }
        }
    }

    /**
     * Restores the question flags first, since the quiz records check them, then the quiz
     * records, then the cached counts.
     */
    public void load(Context context) {
        for (Question question : mQuestions) {
            // Keys are the prefix plus the question ID, so changing a question ID loses its
            // progress. A missing key reads as false.
            question.isCleared(mPref.getBoolean(CLEARED_KEY + question.getID(), false));
            question.isChallenged(mPref.getBoolean(CHALLENGED_KEY + question.getID(), false));
            question.isBookmarked(mPref.getBoolean(BOOKMARKED_KEY + question.getID(), false));
        }
        // One migration object is shared by the quiz records of every category.
        QuizNinjaJHKanjiKakiCSVIDMigration migration = new QuizNinjaJHKanjiKakiCSVIDMigration();
        for (QuizCategory category : mQuizCategories) {
            category.getQuizzes().load(migration, mPref);
            category.updateStatus();
        }
    }

    /**
     * Writes every quiz record and every question flag, false ones included, so a reset is saved
     * too.
     */
    public void saveQuiz() {
        SharedPreferences.Editor editor = mPref.edit();
        for (QuizCategory category : mQuizCategories) {
            category.getQuizzes().save(editor);
        }
        for (Question question : mQuestions) {
            editor.putBoolean(CLEARED_KEY + question.getID(), question.isCleared());
            editor.putBoolean(CHALLENGED_KEY + question.getID(), question.isChallenged());
            editor.putBoolean(BOOKMARKED_KEY + question.getID(), question.isBookmarked());
        }
        // commit writes all keys synchronously in one edit.
        editor.commit();
    }

    public SharedPreferences getPref() {
        return mPref;
    }

    /**
     * @return the app type's certificate for clearing every question, or null when it has none.
     */
    public AwardCertificate getAwardCertificate() {
        return mAwardCertificate;
    }

    public Subject findSubjectByID(String id) {
        for (Subject subject : getSubjects()) {
            if (subject.getID().equals(id)) {
                return subject;
            }
        }
        return null;
    }

    /**
     * Looks through the model itself, its groups, subjects and categories; null when not found.
     */
    public StudyObject findStudyObjectByID(String id) {
        List<StudyObject> candidates = new ArrayList<StudyObject>();
        candidates.add(this);
        candidates.addAll(mSubjectGroups);
        candidates.addAll(getSubjects());
        candidates.addAll(mQuizCategories);
        // The first match wins, searching the model, then groups, subjects and categories. A null
        // id throws NullPointerException.
        for (StudyObject studyObject : candidates) {
            if (id.equals(studyObject.getID())) {
                return studyObject;
            }
        }
        return null;
    }

    public Question getQuestion(int serialID) {
        // The index is the position in getQuestions; one outside it throws
        // IndexOutOfBoundsException.
        return mQuestions.get(serialID);
    }

    public List<Question> getQuestions() {
        return mQuestions;
    }

    public List<QuizCategory> getQuizCategories() {
        return mQuizCategories;
    }

    /**
     * @return the subject groups of the groups file, or this model alone when there is none.
     */
    public List<SubjectGroup> getSubjectGroups() {
        return mSubjectGroups;
    }

    /**
     * A random category among those that have questions.
     */
    public QuizCategory getQuizCategoryAtRandom() {
        List<QuizCategory> categories = new ArrayList<QuizCategory>();
        for (QuizCategory category : mQuizCategories) {
            if (category.getQuestionsCount() > 0) {
                categories.add(category);
            }
        }
        // When no category has questions, the choice falls back to all categories.
        return AppKitHelper.randomElement(categories.isEmpty() ? mQuizCategories : categories);
    }

    public boolean isAllQuestionsCleared() {
        return isCleared();
    }

    /**
     * The app level lists subject groups, so it is needed when there are several.
     */
    public boolean hasStudyApp() {
        // Without a groups file the list holds only this model, so this is false.
        return mSubjectGroups.size() > 1;
    }

    /**
     * The subject group level lists subjects, so it is needed when there are several.
     */
    public boolean hasStudySubjectGroup() {
        return getSubjects().size() > 1;
    }

    /**
     * The subject level lists categories, so it is needed when there are several.
     */
    public boolean hasStudySubject() {
        return mQuizCategories.size() > 1;
    }
}
