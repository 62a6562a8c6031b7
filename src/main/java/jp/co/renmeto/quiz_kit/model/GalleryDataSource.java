/*
 * Keeps the index of the question shown now as plain mutable state for subclasses, which supply
 * the questions themselves, their count, name, style and answer kind.
 */
package jp.co.renmeto.quiz_kit.model;

import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;

/**
 * Questions a gallery pages through, with the one shown now.
 */
public abstract class GalleryDataSource {

    protected int mCurrentIndex;

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * No bounds check is made; the index is stored as given, so the caller keeps it within the
     * question count.
     */
    public void setCurrentIndex(int currentIndex) {
        mCurrentIndex = currentIndex;
    }

    public abstract Question get(int index);

    public abstract AnswerKind getCurrentAnswerKind();

    public abstract Question getCurrentQuestion();

    public abstract String getName();

    public abstract QKStyle getQKStyle();

    public abstract int getQuestionsCount();

    public abstract boolean isShowAnswerKind();
}
