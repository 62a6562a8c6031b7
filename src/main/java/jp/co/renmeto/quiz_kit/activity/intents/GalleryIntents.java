/*
 * Packs what a gallery screen needs into an Intent and rebuilds it as a GalleryDataSource. There
 * are two shapes: a quiz category's serial ID, or a challenge's title with two parallel arrays of
 * question serial IDs and answer-kind ints. Both shapes also carry the current question's serial
 * ID through QuestionIntents. getGallerySource picks the shape by whether the category-index extra
 * is present. The category extra uses the same key that QuizCategoryIntents reads, and when an
 * intent holds both shapes, the category shape wins.
 */
package jp.co.renmeto.quiz_kit.activity.intents;

import android.content.Context;
import android.content.Intent;

import jp.co.renmeto.quiz_kit.model.GalleryDataSource;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.QuizCategoryQuestionsGalleryDataSource;
import jp.co.renmeto.quiz_kit.model.SelectedQuestionsGalleryDataSource;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class GalleryIntents {
	/**
	 * Builds the two arrays in the challenge's user-choice order, so index i of each describes the
	 * same choice; a challenge with no choices gives zero-length arrays.
	 */
	public static Intent putChallenge(Context context, Intent intent, ChallengeService challenge, Question question){
		int[] serialIDs = new int[challenge.getChallenge().getUserChoices().size()];
		int[] answerKindValues = new int[challenge.getChallenge().getUserChoices().size()];
		int idx = 0;
		for(UserChoice userChoice : challenge.getChallenge().getUserChoices()){
			serialIDs[idx] = userChoice.getQuestion().getSerialID();
			answerKindValues[idx] = userChoice.getAnswerKind().getIntValue();
			idx ++;
		}
		// The title is resolved now with the given context, so the receiving side gets a finished
		// string.
		intent.putExtra("jp.co.renmeto.quiz_kit.title_name", challenge.getName(context));
		intent.putExtra("jp.co.renmeto.quiz_kit.qestion_serial_ids", serialIDs);
		intent.putExtra("jp.co.renmeto.quiz_kit.answer_kinds", answerKindValues);
		// The current question goes under a separate single-ID key, distinct from the plural array
		// key above.
		return QuestionIntents.putQuestion(intent, question);
	}
	
	public static Intent putQuizCategory(Intent intent, QuizCategory quizCategory, Question question) {
		intent.putExtra("jp.co.renmeto.quiz_kit.quiz_category_index", quizCategory.getSerialID());
		return QuestionIntents.putQuestion(intent, question);
	}
	
	public static GalleryDataSource getGallerySource(Intent intent) {
		// -1 is the default, which signals that putQuizCategory was not used on this intent.
		int quizCatIdx = intent.getIntExtra("jp.co.renmeto.quiz_kit.quiz_category_index", -1);
		if(quizCatIdx != -1){
			return new QuizCategoryQuestionsGalleryDataSource(QuizCategoryIntents.getQuizCategory(intent).getQuestions(), QuestionIntents.getQuestion(intent));
		}else{
			int[] serialIDs = intent.getIntArrayExtra("jp.co.renmeto.quiz_kit.qestion_serial_ids");
			int[] answerKindValues = intent.getIntArrayExtra("jp.co.renmeto.quiz_kit.answer_kinds");
			// Converts each stored int back through AnswerKind.valueOf at the same position, so
			// answerKinds[i] still pairs with serialIDs[i].
			AnswerKind[] answerKinds = new AnswerKind[answerKindValues.length];
			for(int i=0; i<answerKindValues.length; i++){
				answerKinds[i] = AnswerKind.valueOf(answerKindValues[i]);
			}
			return new SelectedQuestionsGalleryDataSource(intent.getStringExtra("jp.co.renmeto.quiz_kit.title_name"), serialIDs, answerKinds, QuestionIntents.getQuestion(intent));
		}
	}
}
