/*
 * Wraps one shared native handwriting-recognition engine: init builds it from the Application,
 * loading the library and selecting the first kanji dictionary and its recognition mode from
 * resources. Screens then switch dictionary and mode through changeHwrMode, and pass a stroke grid
 * to recogonize, which runs the engine and turns its candidate code points into strings, capped by
 * the user's recognition level. i() returns whatever instance init last stored, so init must run
 * before any other call.
 */
package jp.co.renmeto.quiz_kit.tegaki;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zennolor.HWR;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel;
import jp.co.renmeto.quiz_kit.util.QuizUtils.DisplayConfig;
import jp.co.renmeto.quiz_kit.util.MessageLog;

public class TegakiRecognizer {

    /**
     * Null until init runs; i() hands it out without a check.
     */
    private static TegakiRecognizer sInstance = null;

	private HWR mHwr = null;

    private TegakiRecognizer(final Application app) {
		HWR.load(DisplayConfig.packageName);
		mHwr = new HWR(app, new byte[] {
			// HWR license key placeholder
			0x00
		});
		// The mode is applied after the dictionary switch, the same order changeHwrMode uses.
		changeDic(app, R.string.qk_tegaki_kanji1_kanji_dictionary_name);
		mHwr.hwrMode((short)app.getResources().getInteger(R.integer.qk_tegaki_kanji1_kanji_hwr_mode));
	}

    public static TegakiRecognizer i() {
        return sInstance;
    }

    public static void init(final Application app) {
        sInstance = new TegakiRecognizer(app);
    }

	/**
	 * 手書き入力の辞書指定
	 * @param dictionaryResId	辞書名の文字列リソースID
	 */
	public void changeDic(Context cont, int dictionaryResId) {
		// The string resource holds a dictionary name, which is resolved to a raw resource id for
		// the engine.
		int dicid = DisplayConfig.rawId(cont.getString(dictionaryResId));
		mHwr.changeHwrDic(dicid);

		// Switching dictionaries requires re-initialising the engine; a nonzero code means it
		// could not start, and only a dialog reports it. The application context given at init
		// has no window for a dialog, so then the screen that switches dictionaries next reports it.
		short err = mHwr.hwrInit();
		if (err != 0 && cont instanceof Activity) {
			// アラートダイアログを生成
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(cont);
			// アラートダイアログのタイトルを設定
			alertDialog.setTitle("Init Error");

			// アラートダイアログのOKボタンがクリックされた時に呼び出されるコールバックリスナーを登録します
			alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// 何もしない
				}
			}).create();
			String errmsg;
			// Codes -103, -104 and -105 each get their own message; any other nonzero code shows
			// the generic one.
			switch (err) {
				case -103:
					errmsg = "Limit Error.";
					break;
				case -104:
					errmsg = "Device Error.";
					break;
				case -105:
					errmsg = "UserID Error.";
					break;
				default:
					errmsg = "Exception Error.";
					break;
			}

			alertDialog.setMessage(errmsg);
			AlertDialog ad = alertDialog.create();
			ad.show();
		}
	}

	/**
	 * 手書き入力の辞書と文字認識モードの指定
	 * @param dictionaryResId	辞書名の文字列リソースID
	 * @param hwrModeResID	文字認識モードの整数リソースID
	 */
	public void changeHwrMode(Context cont, int dictionaryResId, int hwrModeResID) {
		changeDic(cont,  dictionaryResId);
		// Set after changeDic so the mode follows the re-initialisation done there.
		mHwr.hwrMode((short)cont.getResources().getInteger(hwrModeResID));
		MessageLog.logWithContext(cont, "辞書変更:%s, モード変更:%d", cont.getString(dictionaryResId), cont.getResources().getInteger(hwrModeResID));
	}

	/**
	 * 手書き入力
	 */
	public String[] recogonize(Context context, short[][] bitmapData, int width, int height) {

		// 筆跡変換
		mHwr.setRecgDataIdata(bitmapData, width, height);

		// ﾃﾞｨｸｼｮﾅﾘ検索を開始
		short err = mHwr.hwrExec();

		// A positive result is the candidate count; zero or negative yields an empty array, never
		// null.
		if (err > 0) {

			int gc[] = mHwr.getRecgResult();

			int maxCount = TegakiRecognitionLevel.currentValue(context).getRecgnitionCount();
			// Example: 10 candidates with a level allowing 5 gives the first five, in engine
			// order.
			String[] result = new String[Math.min(err, maxCount)];

			for (int i = 0; i < Math.min(err, maxCount); i++) {
				// Each result is a Unicode code point; toChars yields a surrogate pair for points
				// beyond the basic plane.
				result[i] = new String(Character.toChars(gc[i]));
			}
			
			MessageLog.logWithContext(context, TextUtils.join(",", result));

			return result;
		} else {
			return new String[0];
		}
	}
	

	/**
	 * 文字認識モードの指定
	 */
	public void setHwrMode(short hwrMode) {
		mHwr.hwrMode(hwrMode);
	}
}
