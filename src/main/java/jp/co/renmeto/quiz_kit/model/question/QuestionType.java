/*
 * Lists the kinds of question. Each one holds a numeric code, a CSV token, resource IDs for the
 * text size, gravity and quota percent of its text, and a flag for description-style kinds.
 * createFromCSVString turns a CSV token into a constant, and valueOf(int) does the same for a
 * stored integer. Input that matches nothing never fails: the CSV lookup falls back to DESCRIPTION
 * and the integer lookup falls back to NONE. NONE uses the DESCRIPTION resource IDs but reports
 * false from isDescription.
 */
package jp.co.renmeto.quiz_kit.model.question;

import jp.co.renmeto.quiz_kit.R;

public enum QuestionType {
	/**
	 * The constructor arguments are, in order: code, CSV token, size resource, gravity resource,
	 * quota resource and description flag.
	 */
	NONE				(0, "none"				, R.dimen.qk_question_type_description_textSize	, R.integer.qk_question_type_description_textGravity	, R.integer.qk_question_type_description_text_quota_percent	, false)
	, WORD				(1, "Word"				, R.dimen.qk_question_type_word_textSize		, R.integer.qk_question_type_word_textGravity			, R.integer.qk_question_type_word_text_quota_percent		, false)
	, FORMULA			(2, "Formula"			, R.dimen.qk_question_type_formula_textSize		, R.integer.qk_question_type_formula_textGravity		, R.integer.qk_question_type_formula_text_quota_percent		, false)
	, DESCRIPTION		(3, "Description"		, R.dimen.qk_question_type_description_textSize	, R.integer.qk_question_type_description_textGravity	, R.integer.qk_question_type_description_text_quota_percent	, true)
	, DESCRIPTION_L		(4, "DescriptionL"		, R.dimen.qk_question_type_description_l_textSize, R.integer.qk_question_type_description_l_textGravity	, R.integer.qk_question_type_description_l_text_quota_percent, true);
	
	private int mIntValue;
	private String mRomajiValue;
	private int mTextSizeResID;
	private int mTextGravityResID;
	private int mTextQuotaPercentResID;
	private boolean mIsDescription;
	private QuestionType(int intValue, String strValue, int textSizeResID, int textGravityResID, int textQuotaResID, boolean isDescription) {
		mIntValue = intValue;
		mRomajiValue = strValue;
		mTextSizeResID = textSizeResID;
		mTextGravityResID = textGravityResID;
		mTextQuotaPercentResID = textQuotaResID;
		mIsDescription = isDescription;
	}
	
	/**
	 * Matching is exact and case-sensitive, so "Formula" gives FORMULA but "formula", an empty
	 * string or "Description" all give DESCRIPTION. A null argument throws NullPointerException
	 * because equals is called on it.
	 */
	public static QuestionType createFromCSVString(String questionTypeValueString) {
		return questionTypeValueString.equals(WORD.getRomajiValue()) 
				? WORD 
						: questionTypeValueString.equals(FORMULA.getRomajiValue()) 
						? FORMULA 
								: questionTypeValueString.equals(NONE.getRomajiValue()) 
								? NONE 
										: questionTypeValueString.equals(DESCRIPTION_L.getRomajiValue())
										? DESCRIPTION_L
												: DESCRIPTION;
	}

	/**
	 * This overloads the enum's built-in valueOf(String). For example, 3 gives DESCRIPTION, while
	 * 0 or any unknown code such as 9 gives NONE.
	 */
	public static QuestionType valueOf(int intValue) {
		return 	  WORD.getIntValue() == intValue
				? WORD
						: FORMULA.getIntValue() == intValue
						? FORMULA
								: DESCRIPTION.getIntValue() == intValue
								? DESCRIPTION
										: DESCRIPTION_L.getIntValue() == intValue
										? DESCRIPTION_L
												: NONE;
	}

	public int getIntValue() {
		return mIntValue;
	}

	public String getRomajiValue() {
		return mRomajiValue;
	}
	
	public int getTextGravityResID() {
		return mTextGravityResID;
	}

	public int getTextQuotaResID() {
		return mTextQuotaPercentResID;
	}

	public int getTextSizeResID() {
		return mTextSizeResID;
	}
	
	public boolean isDescription() {
		return mIsDescription;
	}
}
