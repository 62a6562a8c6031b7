/*
 * Measures a string drawn with a given Paint: the width comes from measureText, and the ascent and
 * height come from the Paint's font metrics. Each value is truncated to int.
 */
package jp.co.renmeto.quiz_kit.util;

import android.graphics.Paint;

import jp.co.renmeto.app_kit.AppKitHelper;

/**
 * TextMetrics は、テキストのメトリクス (サイズ、位置) を算定します。
 */
public class TextMetrics {
    /**
     * 対象テキストの幅
     */
    public int width;

    /**
     * 対象テキストの原点から上の距離
     */
    public int ascent;

    /**
     * 対象テキストの高さ
     */
    public int height;

    /**
     * コンストラクタ
     *
     * 与えられたテキスト及びPaintからテキストのサイズを計算します。
     * @param paint 測定対象のテキストを描画しようとしているペイントオブジェクト
     * @param text  測定対象のテキスト
     */
    public TextMetrics(Paint paint, String text) {
        // With a null paint, or text that AppKitHelper.isNotEmpty rejects, all three metrics are
        // zero.
        if (paint != null && AppKitHelper.isNotEmpty(text)) {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            width = (int) paint.measureText(text);
            // FontMetrics.ascent is negative above the baseline, so negating it gives a positive
            // distance; e.g. ascent -28.8 and descent 7.5 give ascent 28 and height 36.
            ascent = (int) (-metrics.ascent);
            height = (int) (-metrics.ascent + metrics.descent);
        } else {
            width = 0;
            ascent = 0;
            height = 0;
        }
    }
}
