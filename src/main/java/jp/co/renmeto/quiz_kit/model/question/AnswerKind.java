/*
 * Enumerates answer outcomes, each with an int code and a romaji label, and converts from either
 * the int code or a CSV mark.
 */
package jp.co.renmeto.quiz_kit.model.question;

public enum AnswerKind {
    /**
     * TIMEOVER reuses the label batsu, so the label alone cannot tell a timeout from a wrong
     * answer; only the int code tells them apart.
     */
    MARU(0, "maru"), SANKAKU(1, "sankaku"), BATSU(2, "batsu"), TIMEOVER(3, "batsu");

    private int mIntValue;
    private String mRomajiValue;

    private AnswerKind(int intValue, String romaji) {
        mIntValue = intValue;
        mRomajiValue = romaji;
    }

    public int getIntValue() {
        return mIntValue;
    }

    public String getRomajiValue() {
        return mRomajiValue;
    }

    /**
     * Any code other than 0, 1 or 2, negatives included, falls through to TIMEOVER.
     */
    public static AnswerKind valueOf(int intValue) {
        if (MARU.getIntValue() == intValue) {
            return MARU;
        } else if (SANKAKU.getIntValue() == intValue) {
            return SANKAKU;
        } else if (BATSU.getIntValue() == intValue) {
            return BATSU;
        }
        return TIMEOVER;
    }

    /**
     * Only ○ and △ are recognized; every other string, × included, becomes BATSU. A null argument
     * throws NullPointerException.
     */
    public static AnswerKind createFromCSVString(String csvString) {
        if (csvString.equals("○")) {
            return AnswerKind.MARU;
        } else if (csvString.equals("△")) {
            return AnswerKind.SANKAKU;
        } else {
            return AnswerKind.BATSU;
        }
    }
}
