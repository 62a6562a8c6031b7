package jp.co.renmeto.quiz_kit.model;

import java.util.Random;

/**
 * Picks a wise saying to show between quizzes.
 */
public class MeigenGenerator {

    private static final String[][] MEIGEN = {
            {"学びて思わざれば則ち罔し、思いて学ばざれば則ち殆し", "孔子"},
            {"千里の行も足下に始まる", "老子"},
            {"知は力なり", "フランシス・ベーコン"},
            {"少年老い易く学成り難し", "朱熹"},
            {"天才とは1%のひらめきと99%の努力である", "トーマス・エジソン"},
    };

    private static final Random sRandom = new Random();

    /**
     * @return the saying and its author
     */
    public static String[] createMeigen() {
        // The copy lets callers change the array without altering the shared table. Element 0 is
        // the saying and element 1 the author.
        return MEIGEN[sRandom.nextInt(MEIGEN.length)].clone();
    }
}
