/*
 * Kanji kaki question that adds five text fields from CSV columns 36 to 40. From the description
 * and the second description it derives furigana text, a location and a length. The constructor
 * first finds the ● marker in the description, and initFurigana then uses that position as its
 * fallback location.
 */
package jp.co.renmeto.quiz_kit.model.question;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class KanjiKakiQuestion extends Question {

    private String mKunyomi = "";
    private String mOnyomi = "";
    private String mKakusu = "";
    private String mBusyu = "";
    private String mJyukugo = "";
    /**
     * Index of the first ● in the description, or -1 when there is none; the no-argument
     * constructor sets it to 0.
     */
    public final int anaIchi;

    public String furigana;
    public int furiganaLocation;
    public int furiganaLength;

    /**
     * Skips initFurigana, so furigana stays null and the base fields stay unset, unlike the CSV
     * constructor.
     */
    public KanjiKakiQuestion() {
        anaIchi = 0;
    }

    public KanjiKakiQuestion(String[] elements) {
        super(elements);
        mKunyomi = QuizUtils.getOrEmpty(elements, 36);
        mOnyomi = QuizUtils.getOrEmpty(elements, 37);
        mKakusu = QuizUtils.getOrEmpty(elements, 38);
        // The column order differs from the getter order: column 39 feeds mJyukugo and column 40
        // feeds mBusyu.
        mJyukugo = QuizUtils.getOrEmpty(elements, 39);
        mBusyu = QuizUtils.getOrEmpty(elements, 40);

        // Needs a non-null description, and must run before initFurigana, which reads anaIchi.
        anaIchi = mDescription.indexOf("●");
        initFurigana();
    }

    /**
     * Reads the second description in one of three forms. Empty per AppKitHelper.isEmpty: no
     * furigana, location -1, length 0. No underscore: the whole text is the furigana, placed at
     * anaIchi with length 1. With an underscore: the text before it is the furigana and the rest
     * is location-length, so かん_2-3 gives かん, location 2, length 3.
     */
    protected void initFurigana() {
        if (AppKitHelper.isEmpty(mDescription2)) {
            furigana = "";
            furiganaLocation = -1;
            furiganaLength = 0;
        } else {
            int locationIndex = mDescription2.indexOf("_");
            if (locationIndex == -1) {
                furigana = mDescription2;
                furiganaLocation = anaIchi;
                furiganaLength = 1;
            } else {
                furigana = mDescription2.substring(0, locationIndex);
                if (mDescription2.length() > locationIndex) {
                    String[] locationAndLengthStrArray = getDescription2().substring(locationIndex + 1).split("-");
                    // Anything other than exactly two parts, such as かん_2, かん_ or かん_1-2-3, falls
                    // back to location 0 with the furigana's own length (2 for かん).
                    if (locationAndLengthStrArray.length != 2) {
                        furiganaLocation = 0;
                        furiganaLength = furigana.length();
                    } else {
                        // Integer.valueOf throws NumberFormatException when a part is not a
                        // number, as in かん_a-3.
                        furiganaLocation = Integer.valueOf(locationAndLengthStrArray[0]);
                        furiganaLength = Integer.valueOf(locationAndLengthStrArray[1]);
                    }
                } else {
                    furiganaLocation = 0;
                    furiganaLength = furigana.length();
                }
            }
        }
    }

    public String getKunyomi() {
        return mKunyomi;
    }

    public String getOnyomi() {
        return mOnyomi;
    }

    public String getKakusu() {
        return mKakusu;
    }

    public String getJyukugo() {
        return mJyukugo;
    }

    public String getBusyu() {
        return mBusyu;
    }
}
