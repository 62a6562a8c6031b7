package jp.co.renmeto.quiz_kit.util;

/**
 *  span の帯
 */
public class Span {
    /**
     * 帯の開始点
     */
    public int start;

    /**
     * 長さ
     */
    public int length;

    /**
     * コンストラクタ
     *
     * @param start  帯の開始点
     * @param length 長さ
     */
    public Span(int start, int length) {
        // No check is made on start or length; a start of -1 is kept as given.
        this.start = start;
        this.length = length;
    }
}
