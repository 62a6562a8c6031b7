/*
 * Enumerates character-set modes, each with an int code and a CSV label, and converts from either.
 */
package jp.co.renmeto.quiz_kit.model.question;

public enum KanjiMode {
    KANJI1(0, "KANJI1"),
    /**
     * This label contains a literal pipe and has to match the CSV text KANJI1|KANJI2 exactly; it
     * is not split into two modes.
     */
    KANJI1_KANJI2(1, "KANJI1|KANJI2"),
    KYOIKU(2, "KYOIKU"),
    HIRAGANA(3, "HIRAGANA"),
    KATAKANA(4, "KATAKANA");

    private int mIntValue;
    private String mRomajiValue;

    private KanjiMode(int intValue, String romaji) {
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
     * Codes 0 to 3 map directly; code 4 and every unknown code, negatives included, yield
     * KATAKANA.
     */
    public static KanjiMode valueOf(int intValue) {
        if (KANJI1.getIntValue() == intValue) {
            return KANJI1;
        } else if (KANJI1_KANJI2.getIntValue() == intValue) {
            return KANJI1_KANJI2;
        } else if (KYOIKU.getIntValue() == intValue) {
            return KYOIKU;
        } else if (HIRAGANA.getIntValue() == intValue) {
            return HIRAGANA;
        }
        return KATAKANA;
    }

    /**
     * The comparison is exact and case-sensitive. KANJI1 is never tested but is the fallback, so
     * unknown text such as kanji1 or an empty string also yields KANJI1. A null argument throws
     * NullPointerException.
     */
    public static KanjiMode createFromCSVString(String csvString) {
        if (csvString.equals(KANJI1_KANJI2.getRomajiValue())) {
            return KANJI1_KANJI2;
        } else if (csvString.equals(KYOIKU.getRomajiValue())) {
            return KYOIKU;
        } else if (csvString.equals(HIRAGANA.getRomajiValue())) {
            return HIRAGANA;
        } else if (csvString.equals(KATAKANA.getRomajiValue())) {
            return KATAKANA;
        }
        return KANJI1;
    }
}
