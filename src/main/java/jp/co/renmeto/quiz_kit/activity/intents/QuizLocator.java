/*
 * Encodes a Quiz as three ints (a type code, a category serial ID and a position in that
 * category's quiz list) and rebuilds the Quiz from the app-wide model in getQuiz. Only type 0 uses
 * the position. Type 5 uses neither index and stays at -1 for both, as do the unused fields of the
 * other types.
 */
package jp.co.renmeto.quiz_kit.activity.intents;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.CategoryTestQuiz;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.RandomCategoryQuiz;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.SubjectTestQuiz;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.QuizCategoryBookmarksQuiz;
import jp.co.renmeto.quiz_kit.model.SubjectBookmarksQuiz;

public class QuizLocator {
	// 0: quiz in a category, 1: category test, 2: subject test,
	// 3: subject bookmarks, 4: category bookmarks, 5: random category quiz
	private int type = -1;
	/**
	 * Category serial ID, used in getQuiz as the index into the model's category list.
	 */
	private int categoryIndex = -1;
	private int quizIndex = -1;

	public QuizLocator(int type, int categoryIndex, int quizIndex) {
		super();
		this.type = type;
		this.categoryIndex = categoryIndex;
		this.quizIndex = quizIndex;
	}

	public QuizLocator(Quiz quiz){
		// Compared by identity with the singleton first; the branches after it are tried in order
		// and the first match wins. Any quiz that matches none of them becomes type 0.
		if(quiz == RandomCategoryQuiz.INSTANCE){
			type = 5;
		}else if(quiz instanceof CategoryTestQuiz){
			type = 1;
			categoryIndex = quiz.getQuizCategory().getSerialID();
		}else if(quiz instanceof SubjectTestQuiz){
			type = 2;
			categoryIndex = quiz.getQuizCategory().getSerialID();
		}else if(quiz instanceof SubjectBookmarksQuiz){
			type = 3;
			categoryIndex = quiz.getQuizCategory().getSerialID();
		}else if(quiz instanceof QuizCategoryBookmarksQuiz){
			type = 4;
			categoryIndex = quiz.getQuizCategory().getSerialID();
		}else{
			type = 0;
			categoryIndex = quiz.getQuizCategory().getSerialID();
			// indexOf gives -1 if the quiz is not in its category's list.
			quizIndex = quiz.getQuizCategory().getQuizzes().indexOf(quiz);
		}
	}

	public int getType() {
		return type;
	}

	public int getCategoryIndex() {
		return categoryIndex;
	}

	public int getQuizIndex() {
		return quizIndex;
	}

	public Quiz getQuiz() {
		Quiz quiz;
		if(type == 5) {
			quiz = RandomCategoryQuiz.INSTANCE;
		} else {
			QuizCategory quizCategory = QuizAppState.getInstance().getModel().getQuizCategories().get(categoryIndex);
			// For example, type 3 with categoryIndex 2 takes category 2's subject bookmarks and
			// calls createQuiz on every getQuiz call. Any code other than 1 to 4 here, including
			// -1, falls through to get(quizIndex).
			quiz = type == 2 ? quizCategory.getSubject().getTestQuiz() : type == 1 ?
				quizCategory.getQuizzes().getTestQuiz() : type == 3 ? quizCategory.getSubject().getBookmarks().createQuiz() : type == 4 ? quizCategory.getBookmarks().createQuiz() : quizCategory.getQuizzes().get(quizIndex);
		}
		return quiz;
	}
}
