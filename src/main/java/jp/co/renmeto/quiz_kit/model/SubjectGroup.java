/*
 * Groups several subjects and answers each progress query by summing over them. It can be built
 * from a ready list or parsed from a string record that resolves subject IDs through the model.
 * Either way, each subject gets this group as its parent. The maximum score is summed once at
 * construction, and the question count is summed lazily on first request; neither is recomputed
 * afterwards.
 */
package jp.co.renmeto.quiz_kit.model;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class SubjectGroup extends StudyObject {
    /**
     * Shared across all groups and increased only by the parsing constructor, so groups parsed in
     * sequence get serial IDs 0, 1, 2 and so on.
     */
    public static int sSerialIDCounter = 0;
    
    private List<Subject> mSubjects;
    private int mMaxScore = 0;
    /**
     * The value -1 marks the count as not yet computed; getQuestionsCount fills it in on first
     * use.
     */
    private int mQuestionsCount = -1;
    
    
    /**
     * This constructor sets neither an ID nor a serial ID and does not advance the shared counter.
     */
    public SubjectGroup(List<Subject> subjects) {
        mSubjects = subjects;
        for (Subject subject: subjects) { subject.setSubjectGroup(this); }
        initMaxScore();
    }

    /**
     * values[0] is the ID, values[1] the name and values[2] a comma-separated list of subject IDs;
     * for example "s1,s2" gives two subjects, each looked up through model.findSubjectByID.
     */
    public SubjectGroup(String[] values, Model model) {
        setID(values[0]);
        setSerialID(sSerialIDCounter++);
        setName(values[1]);
        String[] subjectIDs = values[2].split(",");
        List<Subject> subjects = new ArrayList<Subject>(subjectIDs.length);
        for (String subjectID: subjectIDs) {
            Subject subject = model.findSubjectByID(subjectID);
            subject.setSubjectGroup(this);
            subjects.add(subject);
        }
        mSubjects = subjects;
        initMaxScore();
    }
    
    /**
     * Called at the end of both constructors, after mSubjects is set, so the total covers the
     * final subject list.
     */
    private void initMaxScore() {
        mMaxScore = 0;
        for (Subject subject: mSubjects) { mMaxScore += subject.getMaxScore(); }
    }

    @Override
    public String getIntentSerialIDName() { return "jp.co.renmeto.quiz_kit.subject_group_index"; }

    
    @Override
    public int getChallengedQuestionsCount() {
        int result = 0;
        for (Subject subject: mSubjects) { result += subject.getChallengedQuestionsCount(); }
        return result;
    }
    
    @Override
    public int getClearedQuestionsCount() {
        int result = 0;
        for (Subject subject: mSubjects) { result += subject.getClearedQuestionsCount(); }
        return result;
    }

    @Override
    public int getMaxScore() {
        return mMaxScore;
    }

    @Override
    public Question getQuestionAtRandom() {
        // A subject is picked uniformly first and then a question within it, so a question in a
        // small subject is more likely to come up than one in a large subject.
        return AppKitHelper.randomElement(mSubjects).getQuestionAtRandom();
    }

    @Override
    public int getQuestionsCount() {
        // The sum is cached after the first call, so questions added to subjects later are not
        // counted.
        if (mQuestionsCount == -1) {
            mQuestionsCount = 0;
            for (Subject subject: mSubjects) { mQuestionsCount += subject.getQuestionsCount(); }
        }
        return mQuestionsCount;
    }

    @Override
    public int getScore() {
        int result = 0;
        for (Subject subject: mSubjects) { result += subject.getScore(); }
        return result;
    }

    @Override
    public void reset() {
        // Only the subjects are reset; the cached question count and the maximum score are left
        // unchanged.
        for (Subject subject: mSubjects) { subject.reset();}
    }

    public List<Subject> getSubjects() {
        return mSubjects;
    }
}
