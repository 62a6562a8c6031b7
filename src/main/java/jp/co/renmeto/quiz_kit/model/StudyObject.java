/*
 * Abstract base for studyable items. It holds an ID, name, description, serial ID, image resource
 * and style, and derives unchallenged and uncleared counts from the question counts that
 * subclasses supply. Cleared and finished states follow from those derived counts.
 */
package jp.co.renmeto.quiz_kit.model;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public abstract class StudyObject {

    private String mID;
    private String mName;
    private String mDescription;
    private int mSerialID;
    /**
     * -1 means no image; hasImage tests against it.
     */
    private int mImageResID = -1;
    private QKStyle mQKStyle;
    
    public String getDescription() {
        return mDescription;
    }

    public String getID() {
        return mID;
    }
    
    public int getImageResID() {
        return mImageResID;
    }

    public abstract int getChallengedQuestionsCount();

    public abstract int getClearedQuestionsCount();

    public abstract String getIntentSerialIDName();
    
    public abstract int getMaxScore();
    
    public String getName() {
        return mName;
    }
    
    public QKStyle getQKStyle() {
        return mQKStyle;
    }

    public abstract Question getQuestionAtRandom();
    
    public abstract int getQuestionsCount();

    public abstract int getScore();

    public int getSerialID() {
        return mSerialID;
    }

    public String getShortName() {
        return getName();
    }
    
    public int getUnchallengedQuestionsCount() {
        // With 20 questions and 15 challenged, this gives 5.
        return getQuestionsCount() - getChallengedQuestionsCount() ;
    }

    public int getUnclearedQuestionsCount() {
        return getQuestionsCount() - getClearedQuestionsCount();
    }

    public boolean hasImage() {
        return mImageResID != -1;
    }

    /**
     * Uses <= 0, so a cleared count above the question count (for example 12 of 10, giving -2)
     * still counts as cleared. isFinished uses == 0, so an overshoot there is not finished.
     */
    public boolean isCleared() {
        return getUnclearedQuestionsCount() <= 0;
    }

    public boolean isFinished() {
        return getUnchallengedQuestionsCount() == 0;
    }

    public abstract void reset();
    
    public void setDescription(final String description) {
        mDescription = description;
    }
    
    public void setID(String id) {
        mID = id;
    }

    public void setImageResID(int imageResID) {
        mImageResID = imageResID;
    }
    
    /**
     * An empty resIDString gives -1 (no image). Otherwise the name is resolved to a drawable ID,
     * falling back to R.drawable.qk_kari.
     */
    public void setImageResID(String resIDString) {
        int resID = -1;
        if (AppKitHelper.isNotEmpty(resIDString)) {
            resID = QuizUtils.DisplayConfig.drawableIdOrDefault(resIDString, R.drawable.qk_kari);
        }
        setImageResID(resID);
    }
    
    public void setName(String name) {
        mName = name;
    }
    
    public void setQKStyle(QKStyle QKStyle) {
        mQKStyle = QKStyle;
    }

    public void setSerialID(int serialID) {
        mSerialID = serialID;
    }
}
