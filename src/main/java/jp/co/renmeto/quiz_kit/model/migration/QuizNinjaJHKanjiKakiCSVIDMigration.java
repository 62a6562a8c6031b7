/*
 * Rewrites a quiz ID from the current category naming to the older naming, for a fixed table of
 * categories. isValidFor and oldQuizID look up the same key, the category ID, so callers can test
 * a category with isValidFor before asking for a quiz's old ID.
 */
package jp.co.renmeto.quiz_kit.model.migration;

import java.util.HashMap;

import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;

/**
 * Maps each current category ID to its old ID. oldQuizID uses this map to rewrite quiz IDs. Only
 * these twelve categories are covered.
 */
public class QuizNinjaJHKanjiKakiCSVIDMigration implements CSVIDMigration {

    /**
     * Keys are current category IDs and values are the matching old IDs. The map is filled once in
     * the constructor and is not changed afterwards.
     */
    private HashMap<String, String> mMapping = new HashMap<String, String>(12);

    public QuizNinjaJHKanjiKakiCSVIDMigration() {
        mMapping.put("quizninjajhkanjikaki_l1_kaki1", "quizninjajhkanjikaki_kanji_level1kaki1");
        mMapping.put("quizninjajhkanjikaki_l1_kaki2", "quizninjajhkanjikaki_kanji_level1kaki2");
        mMapping.put("quizninjajhkanjikaki_l1_yomi1", "quizninjajhkanjikaki_kanji_level1yomi1");
        mMapping.put("quizninjajhkanjikaki_l1_yomi2", "quizninjajhkanjikaki_kanji_level1yomi2");
        mMapping.put("quizninjajhkanjikaki_l2_kaki1", "quizninjajhkanjikaki_kanji_level2kaki1");
        mMapping.put("quizninjajhkanjikaki_l2_kaki2", "quizninjajhkanjikaki_kanji_level2kaki2");
        mMapping.put("quizninjajhkanjikaki_l2_yomi1", "quizninjajhkanjikaki_kanji_level2yomi1");
        mMapping.put("quizninjajhkanjikaki_l2_yomi2", "quizninjajhkanjikaki_kanji_level2yomi2");
        mMapping.put("quizninjajhkanjikaki_l3_kaki1", "quizninjajhkanjikaki_kanji_level3kaki1");
        mMapping.put("quizninjajhkanjikaki_l3_kaki2", "quizninjajhkanjikaki_kanji_level3kaki2");
        mMapping.put("quizninjajhkanjikaki_l3_yomi1", "quizninjajhkanjikaki_kanji_level3yomi1");
        mMapping.put("quizninjajhkanjikaki_l3_yomi2", "quizninjajhkanjikaki_kanji_level3yomi2");
    }

    @Override
    public boolean isValidFor(QuizCategory quizCategory) {
        // Matches the whole category ID only; a prefix of a key or any other category returns
        // false.
        return mMapping.containsKey(quizCategory.getID());
    }

    @Override
    public String oldQuizID(Quiz quiz) {
        // Stays null when the quiz's category has no mapping, so callers get null rather than the
        // unchanged ID.
        String oldQuizID = null;
        if (mMapping.containsKey(quiz.getQuizCategory().getID())) {
            String oldCategoryID = mMapping.get(quiz.getQuizCategory().getID());
            String newCategoryID = quiz.getQuizCategory().getID();
            String quizID = quiz.getID();
            // String.replace swaps every occurrence of the new category ID inside the quiz ID.
            // Example: category quizninjajhkanjikaki_l2_yomi1 with quiz ID
            // quizninjajhkanjikaki_l2_yomi1_005 gives quizninjajhkanjikaki_kanji_level2yomi1_005.
            oldQuizID = quizID.replace(newCategoryID, oldCategoryID);
        }
        return oldQuizID;
    }
}
