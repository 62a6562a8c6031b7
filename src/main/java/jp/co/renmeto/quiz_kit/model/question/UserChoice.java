/*
 * Holds one answer: the question, the kind of outcome and the user's raw input.
 * createTimeoverChoice builds the timeout case with empty input, and setAnswerKind can change the
 * outcome after construction.
 */
package jp.co.renmeto.quiz_kit.model.question;

public class UserChoice {
	Question mQuestion;
	AnswerKind mAnswerKind;
	String mUserInput;
	String mGeneratedAnswer;
	
	// ユーザの入力・解答
	public UserChoice(Question question, AnswerKind answerKind, String userInput) {
		super();
		mQuestion = question;
		mAnswerKind = answerKind;
		mUserInput = userInput;
	}
	
	static public UserChoice createTimeoverChoice(Question q) {
		return new UserChoice(q, AnswerKind.TIMEOVER, "");
	}
	
	public AnswerKind getAnswerKind() {
		return mAnswerKind;
	}
	
	public Question getQuestion() {
		return mQuestion;
	}

	public String getUserInput() {
		return mUserInput;
	}

	public void setAnswerKind(AnswerKind answerKind) {
		mAnswerKind = answerKind;
	}
}
