/*
 * A StudyObject with no questions and no score. Every count and score getter returns 0, reset does
 * nothing, and the ID is always an empty string. The shared EMPTY instance also has an empty name
 * and description, while the public constructor makes a placeholder with a name, image and style
 * from the caller.
 */
package jp.co.renmeto.quiz_kit.study.action;

import java.util.ArrayList;

import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public class EmptyStudyObject extends StudyObject {
	public static final EmptyStudyObject EMPTY = new EmptyStudyObject();
	
	private EmptyStudyObject() {
		this.setID("");
		this.setName("");
		this.setDescription("");
	}
	
	public EmptyStudyObject(String name, int imageResID, QKStyle style) {
		this.setID("");
		this.setName(name);
		this.setImageResID(imageResID);
		this.setQKStyle(style);
	}
	
	@Override
	public void reset() {
	}
	
	@Override
	public String getIntentSerialIDName() {
		return "";
	}

	@Override
	public int getMaxScore() { return 0; }

	@Override
	public int getScore() { return 0; }
	
	private static final ArrayList<Question> EMPTY_QUESTIONS = new ArrayList<Question>(0);
	@Override
	public int getQuestionsCount() { return 0; }
	@Override
	public Question getQuestionAtRandom() {	return null; }
	@Override
	public int getClearedQuestionsCount() {	return 0; }
	@Override
	public int getChallengedQuestionsCount() { return 0; }
}
