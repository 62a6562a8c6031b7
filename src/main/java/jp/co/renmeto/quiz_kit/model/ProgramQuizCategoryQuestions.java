package jp.co.renmeto.quiz_kit.model;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.model.question.Question;

/**
 * Questions made by a program instead of a CSV. The loader is the name of the generator class
 * (fully qualified, or in jp.co.renmeto.quiz_kit.model): an Iterable of Question with a public
 * constructor taking a Context.
 */
public class ProgramQuizCategoryQuestions extends CSVQuizCategoryQuestions {

	public ProgramQuizCategoryQuestions(QuizCategory quizCategory, String loader, Context context)
		throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		// The protected constructor assigns the category and the choice flags as for CSV
		// questions.
		super(quizCategory, generateQuestions(loader, context));
	}

	@SuppressWarnings("unchecked")
	private static List<Question> generateQuestions(String loader, Context context)
		throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		// A loader with a dot is taken as a full class name. E.g. "Gen" becomes
		// jp.co.renmeto.quiz_kit.model.Gen.
		String className = loader.contains(".") ? loader : "jp.co.renmeto.quiz_kit.model." + loader;
		// The cast is unchecked: the element type is only checked as each question is added in the
		// loop.
		Iterable<Question> generator = (Iterable<Question>) Class.forName(className).getConstructor(Context.class).newInstance(context);
		List<Question> questions = new ArrayList<Question>();
		// The generator is read once to the end, so its iteration must finish.
		for (Question question : generator) {
			questions.add(question);
		}
		return questions;
	}
}
