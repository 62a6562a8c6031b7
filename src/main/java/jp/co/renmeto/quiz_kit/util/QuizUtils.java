/*
 * Static helpers for the quiz screens. DisplayConfig holds process-wide static state, and
 * initFromPackage must run first: it sets the package name, the R inner-class instances that the
 * id lookups read by reflection, and the density-derived scales and pixel sizes. Until then the
 * scales stay 1.0, the sizes 0 and the holders null. The lookup helpers strip file extensions and
 * read public int fields from those holders. The text helpers draw centered text, apply the app
 * typeface and choose HTML or plain text from QuizAppState settings. The outer class adds array,
 * string, kanji-number and shuffle utilities that share one Random.
 */
package jp.co.renmeto.quiz_kit.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;

/**
 * Quiz の画面構成に関連する utility 関数を集めます。
 */
public class QuizUtils {
    /**
     * 画面サイズやリソース参照に関する設定値と補助関数を保持するクラスです。
     */
    public static class DisplayConfig {
        /**
         * デバイスの density に対応する scale factor.
         */
        public static float density = 1.0f;

        /**
         * デバイス画面の短辺 (DP) を 320 で割った scale factor です。
         */
        public static float widthScale = 1.0f;

        /**
         * widthScale times density, which reduces to the short side in pixels divided by 320; e.g.
         * a 1080 px short side gives 3.375, and uniformScale multiplies by it.
         */
        public static float widthFactor = 1.0f;

        /**
         * heightScale times density, which reduces to the long side in pixels divided by 640; e.g.
         * 1920 px gives 3.0.
         */
        public static float heightFactor = 1.0f;

        /**
         * デバイス画面の長辺 (DP) を 640 で割った scale factor です。
         */
        public static float heightScale = 1.0f;

        /**
         * デバイスが density が 133% の端末かどうか判断する。
         */
        public static boolean isDensity133 = false;

        /**
         * デバイス画面の短辺が 320dp 以下かどうかをここに記録します。
         */
        public static boolean isSmallScreen = false;

        /**
         * デバイス画面の縦横のうち短い方の dimension (pixels) をここに記録します。
         */
        public static int minPixels = 0;

        /**
         * デバイス画面の縦横のうち長い方の dimension (pixels) をここに記録します。
         */
        public static int maxPixels = 0;

        /**
         * デバイス画面の縦横のうち短い方の length (DP) をここに記録します。
         */
        public static int minDp = 0;

        /**
         * デバイス画面の縦横のうち長い方の length (DP) をここに記録します。
         */
        public static int maxDp = 0;

        /**
         * 2dp を px に換算した値を保持します。
         */
        public static int dimen2 = 0;

        /**
         * 3dp を px に換算した値を保持します。
         */
        public static int dimen3 = 0;

        /**
         * 4dp を px に換算した値を保持します。
         */
        public static int dimen4 = 0;

        /**
         * 6dp を px に換算した値を保持します。
         */
        public static int dimen6 = 0;

        /**
         * 8dp を px に換算した値を保持します。
         */
        public static int dimen8 = 0;

        /**
         * 10dp を px に換算した値を保持します。
         */
        public static int dimen10 = 0;

        /**
         * 12dp を px に換算した値を保持します。
         */
        public static int dimen12 = 0;

        /**
         * 20dp を px に換算した値を保持します。
         */
        public static int dimen20 = 0;

        /**
         * アプリのメインパッケージ名を保持します。
         */
        public static String packageName = "";

        /**
         * 値をdensity factorでスケーリングします。
         * @param value      変換対象の値
         * @return           スケーリングした後の値
         */
        public static final float densityScale(float value) {
            // Reads density as set by initFromPackage; before that call it is 1.0, so the value
            // passes through unchanged.
            return value * density;
        }

        /**
         * 値をwidth factorでスケーリングします。
         * @param value      変換対象の値
         * @return           スケーリングした後の値
         */
        public static final int uniformScale(int value) {
            // Truncates toward zero; e.g. 100 with widthFactor 3.375 gives (int)337.5 = 337.
            return (int)((float)value * widthFactor);
        }

        /**
         * 指定したリソースidを取得します。<br />
         * R_class_instance の中にリソースid が格納されている前提です。
         * @param R_class_instance r_{xxx}$string.{stringName} (xxx は 'bool' などのデータ種別)
         * @param resourceName     取得したいresourceの名称
         * @return リソースID
         */
        public static final int lookupResourceId(Object R_class_instance, String resourceName) {
            // A default of -1 is the "no default" marker, so a missing name throws
            // Resources.NotFoundException instead of returning a value.
            return lookupResourceIdOrDefault(R_class_instance, resourceName, -1);
        }

        /**
         * 指定したリソースidを取得します。<br />
         * R_class_instance の中にリソースid が格納されている前提です。
         *
         * @param R_class_instance r_{xxx}$string.{stringName} (xxx は 'bool' などのデータ種別)
         * @param resourceName     取得したいresourceの名称
         * @param orDefault        値が無い場合返す値
         * @return リソースID
         * @throws Resources.NotFoundException リソースが無く orDefault が -1 の場合
         */
        public static final int lookupResourceIdOrDefault(Object R_class_instance, String resourceName, int orDefault) {
            int resourceId;
            try {
                // Looks up the public field named resourceName on the holder's class, and getInt
                // reads its int id.
                Field field = R_class_instance.getClass().getField(resourceName);
                resourceId = field.getInt(R_class_instance);
            } catch (Exception e) {
                // Any exception from the reflection, such as a missing or non-int field, ends up
                // here; because -1 means "throw", a caller can never get -1 back as a fallback.
                if (orDefault == -1)
                    throw new Resources.NotFoundException(String.format("resource name:(%s) not found in %s", resourceName, R_class_instance.getClass().getName()));
                else
                    resourceId = orDefault;
            }
            return resourceId;
        }

        /**
         * ファイル名に対応するリソースIDを取得します。
         * @param rawFileName rawフォルダに入っているファイル名 (拡張子付き)
         * @return リソースID
         */
        public static final int rawId(String rawFileName) {
            // Strips the extension first, so "quiz.csv" looks up the field quiz in the R$raw
            // holder; a missing name throws Resources.NotFoundException.
            return lookupResourceId(rawIds, stripExtension(rawFileName));
        }

        /**
         * ファイル名に対応するリソースIDを取得します。値がない場合 orDefault の値を返します。
         *
         * @param drawableName drawableフォルダに入っているファイル名 (拡張子付き)
         * @param orDefault    値がない場合に返すリソースIDの値
         * @return リソースID
         */
        public static final int drawableIdOrDefault(String drawableName, int orDefault) {
            // Works like drawableId but returns orDefault when the name is absent; an orDefault of
            // -1 still throws.
            return lookupResourceIdOrDefault(drawableIds, stripExtension(drawableName), orDefault);
        }

        /**
         * リソースIDから Bitmap を生成します。
         *
         * @param resourceId 読み出すリソースID
         * @return Bitmap object
         */
        public static final Bitmap decodeBitmap(Context context, int resourceId) {
            // Decodes through the context's Resources; BitmapFactory returns null when the
            // resource cannot be decoded as an image.
            return BitmapFactory.decodeResource(context.getResources(), resourceId);
        }

        /**
         * 位置とサイズから Rect を生成します。
         *
         * @param left   起点となる左端のX
         * @param top    起点となる上端のY
         * @param width  長さとなるwidth
         * @param height 長さとなるheight
         * @return Rect
         */
        public static Rect makeRect(int left, int top, int width, int height) {
            // Turns width and height into Rect's right and bottom edges; e.g. (10, 20, 100, 50)
            // gives Rect(10, 20, 110, 70).
            return new Rect(left, top, left + width, top + height);
        }

        /**
         * SharedPreferenceを使って一度きりのDialogを表示します。
         */
        public static final void showOneTimeDialog(Context context, int messageId, String onetimeMessageKey) {
            String message = context.getString(messageId);
            // When AppKitHelper.isNotEmpty rejects the message, nothing is shown and the flag is
            // not recorded.
            if (AppKitHelper.isNotEmpty(message)) {
                // The flag lives in the app model's SharedPreferences under onetimeMessageKey, so
                // each key shows its dialog at most once while that preference is stored.
                SharedPreferences pref = QuizAppState.getInstance().getModel().getPref();
                if (!pref.getBoolean(onetimeMessageKey, false)) {
                    // display once alert.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setMessage(message);
                    // An OK button with a null listener only dismisses the dialog.
                    alertDialogBuilder.setPositiveButton(R.string.qk_ok, null);
                    alertDialogBuilder.show();

                    // SharedPreference record.
                    SharedPreferences.Editor editor = pref.edit();
                    // The flag is written right after show() without waiting for the user, so the
                    // message counts as seen as soon as it appears.
                    editor.putBoolean(onetimeMessageKey, true);
                    // commit() writes the preference synchronously on the calling thread.
                    editor.commit();
                }
            }
        }

        /**
         * <p>
         * DisplayConfig の初期化を行います。
         * </p>
         * <p>初期化時に行うことは以下のようなことです。</p>
         * <ul>
         * <li>パッケージのリソースクラスの取得</li>
         * <li>デバイスの Densityの取得・変換</li>
         * </ul>
         *
         * @param context Setting のあるContext
         * @throws ClassNotFoundException リソースクラスが見つからない場合
         */
        public static final void initFromPackage(Context context, PackageInfo packageInfo)
                throws ClassNotFoundException, IllegalAccessException, InstantiationException {

            packageName = packageInfo.packageName;
            // Each R inner class of the app package is loaded and instantiated by reflection. A
            // missing class throws ClassNotFoundException, and the holders after it keep their
            // previous values.
            rawIds = Class.forName(packageInfo.packageName + ".R$raw").newInstance();
            drawableIds = Class.forName(packageInfo.packageName + ".R$drawable").newInstance();
            layoutIds = Class.forName(packageInfo.packageName + ".R$layout").newInstance();
            boolIds = Class.forName(packageInfo.packageName + ".R$bool").newInstance();
            stringIds = Class.forName(packageInfo.packageName + ".R$string").newInstance();
            integerIds = Class.forName(packageInfo.packageName + ".R$integer").newInstance();
            dimenIds = Class.forName(packageInfo.packageName + ".R$dimen").newInstance();
            animIds = Class.forName(packageInfo.packageName + ".R$anim").newInstance();
            colorIds = Class.forName(packageInfo.packageName + ".R$color").newInstance();

            DisplayMetrics metric = context.getResources().getDisplayMetrics();
            // Truncates density×100 to an int; e.g. density 1.33125 gives 133 (true), while 1.5
            // gives 150 (false).
            isDensity133 = (int)(metric.density * 100f) == 133;

            // このDisplayConfigはscaleFactorのみを計算する。
            density = metric.density;
            // Taking the min and max of width and height makes these values the same in either
            // orientation.
            minPixels = Math.min(metric.widthPixels, metric.heightPixels);
            maxPixels = Math.max(metric.widthPixels, metric.heightPixels);

            // Truncated dp sizes; e.g. 1080 px at density 3.0 gives 360 dp, and 720 px at 2.0 also
            // gives 360.
            minDp = (int)((float)minPixels / density);
            maxDp = (int)((float)maxPixels / density);

            // Scales against a 320 x 640 dp baseline; e.g. 1080x1920 px at density 3.0 gives
            // widthScale 360/320 = 1.125 and heightScale 640/640 = 1.0.
            widthScale = (float)minPixels / density / 320.0f;
            heightScale = (float)maxPixels / density / 640.0f;

            // Multiplying back by density gives pixels per baseline dp; the same device gets
            // widthFactor 3.375 and heightFactor 3.0.
            widthFactor = widthScale * density;
            heightFactor = heightScale * density;

            // A short side of exactly 320 dp also counts as small, and smallScreenScale shrinks
            // values on such devices.
            isSmallScreen = minDp <= 320;

            // These are cached only after density is set, because dpToPx reads it; computed
            // earlier they would use the default 1.0.
            DisplayConfig.dimen2 = dpToPx(2);
            DisplayConfig.dimen3 = dpToPx(3);
            DisplayConfig.dimen4 = dpToPx(4);
            DisplayConfig.dimen6 = dpToPx(6);
            DisplayConfig.dimen8 = dpToPx(8);
            DisplayConfig.dimen10 = dpToPx(10);
            DisplayConfig.dimen12 = dpToPx(12);
            DisplayConfig.dimen20 = dpToPx(20);
        }

        /**
         * 中央に文字を描画する。
         */
        public static final void drawCenteredText(Canvas canvas, String text, Rect rect, Paint paint) {
            // Delegates with maxLines 1, so the text is never split.
            drawCenteredTextWrapped(canvas, text, rect, paint, 1);
        }

        /**
         * 中央に文字を描画する。
         * @param maxLines 2 以上で、幅に収まらない場合は空白で2行に分けて描画する
         */
        public static final void drawCenteredTextWrapped(Canvas canvas, String text, Rect rect, Paint paint, int maxLines) {
            if (text != null) {
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                float width = paint.measureText(text);
                // Splitting happens only when the text is wider than rect and wrapping is allowed;
                // any maxLines above 1 still gives at most two lines.
                if (width > rect.width() && maxLines > 1) {
                    // Splits at the first space only, so "a b c" becomes "a" and "b c"; the second
                    // line is drawn with maxLines 1 and is not split again even if it is still too
                    // wide.
                    String[] splitText = text.split(" ", 2);
                    if (splitText.length == 2) {
                        // Each part gets the top or bottom half of rect, divided at rect.top +
                        // rect.height()/2 with integer division.
                        drawCenteredText(canvas, splitText[0], new Rect(rect.left, rect.top, rect.right, rect.top + rect.height() / 2), paint);
                        drawCenteredText(canvas, splitText[1], new Rect(rect.left, rect.top + rect.height() / 2, rect.right, rect.bottom), paint);
                    } else {
                        // With no space to split on, the text stays on one line, centered and
                        // overflowing rect equally on both sides.
                        canvas.drawText(text, rect.centerX() - width / 2, rect.centerY() - (fontMetrics.ascent + fontMetrics.top + fontMetrics.descent + fontMetrics.bottom) * 0.95f / 4, paint);
                    }
                } else {
                    // The baseline is centerY minus a quarter of (ascent+top+descent+bottom)×0.95;
                    // ascent and top are negative, so this lowers it. E.g. top -30, ascent -28,
                    // descent 7, bottom 8 sum to -43, giving a baseline near centerY + 10.2.
                    canvas.drawText(text, rect.centerX() - width / 2, rect.centerY() - (fontMetrics.ascent + fontMetrics.top + fontMetrics.descent + fontMetrics.bottom) * 0.95f / 4, paint);
                }
            }
        }

        /**
         * Rect に対して、値を設定します。
         *
         * @param target Rect オブジェクト
         */
        public static final void setRect(Rect target, int x, int y, int width, int height) {
            // Fills the caller's Rect instead of allocating one; the edges become x + width and y
            // + height.
            target.set(x, y, x + width, y + height);
        }

        /**
         * Viewをレイアウトする。
         */
        public static final void layoutView(View view, int left, int top, int width, int height) {
            // Sets the view's frame from position and size, with the edges derived as in makeRect.
            view.layout(left, top, left + width, top + height);
        }

        /**
         * Viewをレイアウトする。
         */
        public static final void layoutViewInRect(View view, Rect rect) {
            view.layout(rect.left, rect.top, rect.right, rect.bottom);
        }

        public static final void applyAppTypeface(TextView textView) {
            // Does nothing unless a TextView is given and the app has a typeface configured.
            if (textView != null && QuizAppState.getInstance().getApplicationInformation().getAppTypeFace() != null) {
                // A view that already has a typeface keeps it, re-applied with its own style; only
                // a view without one gets the app typeface.
                if (textView != null && textView.getTypeface() != null) {
                    int style = textView.getTypeface().getStyle();
                    textView.setTypeface(textView.getTypeface(), style);
                } else {
                    textView.setTypeface(QuizAppState.getInstance().getApplicationInformation().getAppTypeFace());
                }
            }
        }

        public static final void applyAppTypefaceStyle(TextView textView, int style) {
            if (textView != null && QuizAppState.getInstance().getApplicationInformation().getAppTypeFace() != null) {
                // Unlike applyAppTypeface, this always uses the app typeface with the caller's
                // style, replacing the view's current one.
                textView.setTypeface(QuizAppState.getInstance().getApplicationInformation().getAppTypeFace(), style);
            }
        }

        /**
         * 設定値に応じて HTML付きのテキストを張り付けます。
         *
         * @param textView HTMLを反映するTextViewオブジェクト
         * @param html     適用するHTMLテキスト
         */
        public static final void setTextMaybeHtml(TextView textView, String html) {
            // The app-wide HTML setting decides; when it is off, tags are shown literally.
            if (QuizAppState.getInstance().getApplicationInformation().getAppHTMLEnabled())
                setHtmlText(textView, html);
            else
                textView.setText(html);
        }

        public static final int dpToPx(int dp) {
            // Truncates toward zero; e.g. at density 2.625, 3 dp gives (int)7.875 = 7.
            return (int)(dp * density);
        }

        /**
         * ファイル名に対応するリソースIDを取得します。
         * @param drawableName drawableフォルダに入っているファイル名 (拡張子付き)
         * @return リソースID
         */
        public static final int drawableId(String drawableName) {
            // Throws Resources.NotFoundException when the name is absent; drawableIdOrDefault
            // gives a fallback instead.
            return lookupResourceId(drawableIds, stripExtension(drawableName));
        }

        /**
         * HTMLタグを含む場合はHTMLとしてテキストを張り付けます。
         *
         * @param textView HTMLを反映するTextViewオブジェクト
         * @param html    適用するHTMLテキスト
         */
        public static final void setHtmlText(TextView textView, String html) {
            // Only text containing one of the tags that hasHtmlTags checks is parsed; other text
            // is set as is, keeping its real newlines.
            if (hasHtmlTags(html)) {
                // HTML ignores raw newlines, so CRLF and LF become <br /> before parsing; a lone
                // CR is left as it is.
                String replaced = html.replaceAll("\\r\\n|\\n", "<br />");
                textView.setText(AppKitHelper.HtmlUtils.fromHtml(replaced));
            } else {
                textView.setText(html);
            }
        }

        /**
         * 指定したフィールド名があるかどうかを返します。
         *
         * @param resourceObject リソースオブジェクト
         * @param resourceName   問い合わせフィールド名
         * @return フィールドがあるかどうか
         */
        public static final boolean hasResourceField(Object resourceObject, String resourceName) {
            boolean result = false;
            try {
                // Only the field's existence matters; any failure, including a null
                // resourceObject, gives false.
                resourceObject.getClass().getField(resourceName);
                result = true;
            } catch (Exception e) {
            }

            return result;
        }

        public static final int dpToPxWidth(int v) {
            // Multiplies by widthScale (short side in dp / 320), not by density, then truncates;
            // e.g. 100 with widthScale 1.125 gives 112.
            return (int) (v * widthScale);
        }

        /**
         * 文字列IDを取得します。
         */
        public static final int stringId(String id) {
            // Uses the name as given, with no extension stripping; throws
            // Resources.NotFoundException if it is absent.
            return lookupResourceId(stringIds, id);
        }

        public static final int smallScreenScale(int v) {
            // Scales to 80% on small screens with integer math; e.g. 25 gives 20 and 7 gives 28/5
            // = 5.
            return isSmallScreen ? v * 4 / 5 : v;
        }

        /**
         * 色のリソースIDを取得します。
         */
        public static final int colorId(String id) {
            return lookupResourceId(colorIds, id);
        }

        /**
         * テキストからHTMLタグを除去してクリアなテキストを返す
         */
        public static final String stripHtmlTags(String text) {
            // The non-greedy match removes each <...> tag on its own, so "<b>a</b>b" gives "ab"; a
            // "<" without a later ">" is kept.
            return text.replaceAll("<.+?>", "");
        }

        /**
         * Holders for the app's R inner classes; each is null until initFromPackage sets it, and
         * the lookup helpers read them by reflection.
         */
        public static Object layoutIds;
        public static Object boolIds;
        public static Object stringIds;
        public static Object integerIds;
        public static Object dimenIds;
        public static Object animIds;
        public static Object colorIds;
        public static Object rawIds;
        public static Object drawableIds;
    }

    /**
     * 配列から安全に要素を取り出します。<paramref name="elements"/> の長さ以上の <paramref name="index"/>
     * の場合には明示的に <code>null</code> を返します。
     *
     * @param elements 配列
     * @param <T>      配列の要素型
     * @param index    配列の要素を指定するインデックス
     * @return elements の第 index 要素。ただし index が elements.length 以上の場合には null
     */
    public static final <T> T elementAtOrNull(T[] elements, int index) {
        // Only the upper bound is checked; e.g. a two-element array with index 2 or more gives
        // null.
        return index < elements.length ? elements[index] : null;
    }

    /**
     * 1, 0, 4, 90, 100 のような数字を 一, ０, 四,
     * 九十, 百の日本語表現に変換します。日本語問題の数字変換などに利用します。範囲が限られているので、引数の値が 100以下の場合のみ日本語表現にします。それ以外の値であれれば数字のまま文字列変換します。
     *
     * @param number を日本語表現でテキストに変換します
     * @return 日本語の数字表現
     */
    public static final String toKanjiNumber(long number) {

        String value;
        // Above 100 the plain decimal form is returned; e.g. 250 gives "250".
        if (number > 100)
            value = String.format("%d", number);
        else if (number == 100)
            value = "百";
        else {
            // 100 未満の数字 (number) 桁ごとに数字の文字列表現を構築する
            int leftDigit = (int) number / 10;
            int rightDigit = (int) (number % 10);

            // The tens word appears only from 2 up, "十" for any tens, and the units word unless it
            // is zero after a tens part: 0→"０", 7→"七", 10→"十", 15→"十五", 40→"四十", 99→"九十九".
            value = String.format("%s%s%s",
                    ((leftDigit > 1) ? numeralWords[leftDigit] : ""),
                    ((leftDigit > 0) ? "十" : ""),
                    ((leftDigit == 0 || rightDigit > 0) ? numeralWords[rightDigit]
                            : ""));
        }
        return value;
    }

    /**
     * CharSequence の Iterable から文字列結合を行います。
     *
     * @param values    連結対象の Iterable
     * @param separator セパレーター文字
     * @return 連結後の文字列
     */
    public static final String join(List<CharSequence> values, String separator) {
        // The separator goes before every value except the first, so [a, b, c] with "," gives
        // "a,b,c"; an empty list gives "".
        StringBuilder sb = new StringBuilder();
        boolean head = true;
        for (CharSequence value : values) {
            if (head) {
                head = false;
            } else {
                sb.append(separator);
            }
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * 指定したインデックスの要素を取得します。配列の長さを超える場合は空文字列を返します。
     *
     * @param array 分解されて格納されている配列
     * @param index 指定する配列のインデックス
     * @return 指定したインデックスの要素。配列の長さを超える場合は空文字列
     */
    public static final String getOrEmpty(String[] array, int index) {
        // Like elementAtOrNull, but returns "" instead of null past the end.
        return index < array.length ? array[index] : "";
    }

    /**
     * 指定した文字列を1文字ずつの文字列のリストにする。
     */
    public static final ArrayList<String> toCharList(String sentence) {
        // Each UTF-16 char becomes its own string, so a surrogate pair is split into two entries.
        ArrayList<String> value = new ArrayList<String>(sentence.length());
        for (int i = 0; i < sentence.length(); i++) {
            value.add(new String(new char[]{sentence.charAt(i)}));
        }
        return value;
    }

    /**
     * テキスト内容において指定したサブストリングがあるインデックスの位置を取得します。
     *
     * @param value 文字列全体
     * @param str   検索する文字列
     * @return 文字列と一致するスパンをインデックスを使って表したオブジェクト
     */
    public static final Span indexSpan(String value, String str) {
        // When str is absent, indexOf gives -1, so the span starts at -1 while its length is still
        // str.length().
        return new Span(value.indexOf(str), str.length());
    }

    /**
     * 指定したの配列の中の要素をランダムに変更します。
     *
     * @param elements 要素を変更する配列
     */
    public static final void shuffle(int[] elements) {
        // Fisher–Yates: as i walks down from the length to 2, slot i-1 swaps with a random index
        // in 0..i-1; arrays of length 0 or 1 are left unchanged.
        for (int i = elements.length; i > 1; --i) {
            int j = i - 1;
            int k = random.nextInt(i);
            int m = elements[j];
            elements[j] = elements[k];
            elements[k] = m;
        }
    }

    /**
     * 指定した配列をランダムに変更します。
     *
     * @param elements 要素を変更する配列
     * @param <T>      配列の要素型
     */
    public static final <T> void shuffle(T[] elements) {
        // Same Fisher–Yates walk as the int[] overload, with the exchange done through swap().
        for (int i = elements.length; i > 1; --i) {
            int j = i - 1;
            int k = random.nextInt(i);
            swap(elements, j, k);
        }
    }

    /**
     * 配列の要素を入れ替えます。
     *
     * @param elements 交換対象の配列
     * @param i        第1インデックス
     * @param j        第2インデックス
     * @param <T>      配列の要素型
     */
    public static final <T> void swap(T[] elements, int i, int j) {
        T tmp = elements[i];
        elements[i] = elements[j];
        elements[j] = tmp;
    }

    public static final <T> String[] subArray(String[] elements, int startIndex, int count) {
        // The result always has count slots, and positions past the end of elements stay null;
        // e.g. {a,b,c} from 1 with count 4 gives {b, c, null, null}.
        String[] sub = new String[count];
        for (int i = startIndex; i < Math.min(startIndex + count, elements.length); ++i)
            sub[i - startIndex] = elements[i];
        return sub;
    }

    /**
     * ファイル名から拡張子を取り除いた文字列を取得します。
     *
     * @param filename ファイル名
     * @return 拡張子を取り除いた文字列
     */
    public static final String stripExtension(String filename) {
        // Only the last dot starts the extension, so "a.b.png" gives "a.b"; a name with no dot, or
        // null, is returned unchanged.
        String result = filename;
        if (filename != null) {
            int extMarkerIndex = filename.lastIndexOf(".");
            if (extMarkerIndex != -1)
                result = filename.substring(0, extMarkerIndex);
        }
        return result;
    }

    public static <T> String[] nonBlankSubArray(String[] elements, int startIndex, int count) {
        // Unlike subArray, entries that AppKitHelper.isNotEmpty rejects are dropped, and the
        // result is only as long as the kept entries; e.g. {a,"",c} from 0 with count 5 gives {a,
        // c}.
        List<String> subSet = new ArrayList<String>(count);
        for (int i = startIndex; i < Math.min(startIndex + count, elements.length); ++i)
            if (AppKitHelper.isNotEmpty(elements[i]))
                subSet.add(elements[i]);
        return subSet.toArray(new String[subSet.size()]);
    }

    /**
     * <p>HTMLテキストかのどうかを判断します。</p>
     * <p>HTMLテキストかどうか以下のタグの有無を見て判断します。</p>
     * <ul>
     * <li>〈u〉下線タグ</li>
     * <li>〈font〉カラータグ</li>
     * <li>〈b〉太字タグ</li>
     * <li>〈sup〉右上付き小文字タグ</li>
     * <li>〈i〉イタリックタグ</li>
     * <li>〈small〉小さい文字を表すタグ</li>
     * </ul>
     *
     * @param text 問題オブジェクトのテキスト
     * @return HTMLテキストの場合はtrue、プレーンテキストの場合はfalse
     */
    public static final boolean hasHtmlTags(String text) {
        // Plain substring checks on opening tags. <u>, <b>, <i>, <sup> and <small> must match
        // exactly, while "<font" also matches font tags with attributes.
        return text.contains("<u>") || text.contains("<font") || text.contains("<b>") || text.contains("<sup>") || text.contains("<i>") || text.contains("<small>");
    }

    /**
     * 各数字を表す日本語文字単位で分割した文字列。 numeralWords[5] は「五」のように変換されます。
     */
    public static final String[] numeralWords = {"０", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * 乱数インスタンス
     */
    private static Random random = new Random();
}
