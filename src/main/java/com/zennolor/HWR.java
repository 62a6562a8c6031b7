/*
 * Wraps a native handwriting recognizer reached through JNI. A caller loads the shared library
 * with load, builds an instance with a license, loads a dictionary with changeHwrDic, and then
 * calls hwrInit and hwrMode. For each character it encodes pen strokes with setRecgDataIdata, runs
 * hwrExec and reads getRecgResult; hwrTerm ends the session. A user registration dictionary is
 * read from external storage into a buffer in registerInit and written back in registerTerm. The
 * strokes sent to the recognizer and the results it returns both pass through the shared mRecgData
 * object.
 */
package com.zennolor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;

public class HWR {
	
	// 手書き文字認識 N-API フラグ定義
	public static final short HWR_IF_SUCCESS	= 0;
	/**
	 * Also returned on the Java side by hwrInit when no dictionary has been loaded.
	 */
	public static final short HWR_IF_NG			= -1;
	public static final short HWR_IF_NG_LIMIT_LICENSE		= -103;	//ライセンス数リミット
	public static final short HWR_IF_NG_DEVICE_LICENSE		= -104;	//ライセンス認証エラー
	public static final short HWR_IF_NG_INVALID_USER_ID		= -105; //userID不正

	// 手書き文字認識 UniHD 内部パラメータ定義
	public static final short RMODE_SYMBOL		=	0x0001;		/**< 記号        */
	public static final short RMODE_NUMBER		=	0x0002;		/**< 数字        */
	public static final short RMODE_UALPHA		=	0x0004;		/**< アルファベット大文字 */
	public static final short RMODE_LALPHA		=	0x0008;		/**< アルファベット小文字 */
	public static final short RMODE_GREEK		=	0x0040;		/**< ギリシャ文字      */
	public static final short RMODE_LRUSSIAN	=	0x0100;		/**< ロシア文字(小文字)  */
	/**
	 * Some flags share a bit: 0x0080 is both RMODE_URUSSIAN and RMODE_HANGUL, and 0x0100 is both
	 * RMODE_LRUSSIAN and RMODE_HANJA. RMODE_ALL (0x1FFF) covers bits 0 through 12.
	 */
	public static final short RMODE_URUSSIAN	=	0x0080;		/**< ロシア文字(大文字)    */
	public static final short RMODE_HANGUL		=	0x0080;		/**< ハングル  */
	public static final short RMODE_HANJA		=	0x0100;		/**<  ハンジャ      */
	public static final short RMODE_KATA		=	0x0020;		/**<  カタカナ       */
	public static final short RMODE_HIRA		=	0x0010;		/**<  ひらがな     */
	public static final short RMODE_KANJI1		=	0x0400;		/**<  漢字1   */
	public static final short RMODE_KANJI2		=	0x0800;		/**<  漢字2   */
	public static final short RMODE_ALL			=	0x1FFF;		/**< 全部まとめ      */
	
	private static final String FILE_NAME_USR_DIC = "usr_u.bin";	//登録辞書
	
	/**
	 * With a 127 by 127 input area, each scaled coordinate fits in 7 bits, which leaves the top
	 * bit of the x byte free for the stroke flag in setRecgDataIdata.
	 */
	private static final short INPUT_AREA_W = 127;	//入力範囲幅
	private static final short INPUT_AREA_H = 127;	//入力範囲高

// Native APIの呼び出し
	private native short JNI_RT_Init(short ix, short iy, byte[] mem);
	private native short JNI_RT_Term();
	private native short JNI_RT_Mode(short mode);
	private native short JNI_RT_Exec(RecgData cdata);
	private native short JNI_RT_Identify(byte[] mem);
	private native short JNI_RT_Register_Init(short size, byte[] mem);
	private native short JNI_RT_Register_Term();
	private native short JNI_RT_Register_Info(int[] size);
	private native short JNI_RT_Register_Set(int pos, byte[] idat);
	private native short JNI_RT_Register_Delete(int index);
	private native short JNI_RT_Register_Result(int[] info, short[] index);

	private Context mContext;
	private RecgData mRecgData;
	
	private Resources m_res;						// Resourcessクラス
	/**
	 * Despite the name, this is the file name of the native library that load looks for.
	 */
	private static String DIC_FILENAME = "libhwr_u_jni.so";	//ライブラリファイル名
	private static final String PATH_HWR_DIR = Environment.getExternalStorageDirectory() + "/hwr_sample";
	/**
	 * Set by changeHwrDic. hwrInit refuses to start while this is null.
	 */
	private byte[] mDicMem;
	/**
	 * Allocated in registerInit and written out in registerTerm, so registerInit must run before
	 * registerTerm.
	 */
	private byte[] mRegisterMem;

	
	public HWR(Context context, byte[] license) {
		mContext = context;
		mRecgData = new RecgData();
		this.m_res = mContext.getResources();

		// License identification runs once per instance, before any other native call made through
		// this object.
		JNI_RT_Identify(license);
	}
	
	/**
	 * Loads the library from the app's private lib folder, falling back to the system lib folder.
	 * If neither file exists, nothing is loaded and any later native call throws
	 * UnsatisfiedLinkError.
	 */
	public static void load(String pkgName) {
		String dir = String.format("/data/data/%s/lib/%s", pkgName, DIC_FILENAME);
		if(new File(dir).exists()) {
			System.load(dir);
		} else {
			dir = String.format("/system/lib/%s", DIC_FILENAME);
			if(new File(dir).exists()) {
				System.load(dir);
			}
		}
	}
	
	/**
	 * Reads the whole raw resource into mDicMem, sizing the buffer with available(). Returns true
	 * only when no exception occurs.
	 */
	public boolean changeHwrDic(int id) {
		InputStream is = null;
		boolean bRet = false;
		try {
			is = m_res.openRawResource(id);
			mDicMem = new byte[is.available()];
			is.read(mDicMem);
			is.close();
			bRet = true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return bRet;
	}

	/**
	 * Returns the result array held by mRecgData itself rather than a copy, so its contents change
	 * on the next hwrExec.
	 */
	public int[] getRecgResult() {
		return mRecgData.m_moji;
	}

	/**********************
	 * 手書き文字認識実行
	 *********************/
	public short hwrExec() {
		short ret = JNI_RT_Exec(mRecgData);
		return ret;
	}

	/******************************************
	* 辞書データから手書き文字認識初期化
	******************************************/
	public short hwrInit() {
		if (mDicMem == null) {
			return HWR_IF_NG;
		}
		// The recognizer is told the fixed 127 by 127 area that setRecgDataIdata scales points
		// into.
		short ret = JNI_RT_Init(INPUT_AREA_W, INPUT_AREA_H, mDicMem);
		return ret;
	}
	
	/**************************
	 * 手書き文字認識機能設定
	 *************************/
	public short hwrMode(short mode) {
		short ret = JNI_RT_Mode(mode);
		return ret;
	}
	
	/**********************
	 * 手書き文字認識終了
	 *********************/
	public short hwrTerm() {
		short ret = JNI_RT_Term();
		return ret;
	}
	
	/*****************************
	 * 登録辞書 削除
	 ****************************/
	public short registerDelete(int index) {
		short ret = JNI_RT_Register_Delete(index);
		return ret;
	}
	
	/*****************************
	 * 登録辞書 情報取得
	 ****************************/
	public short registerInfo(int[] info) {
		short ret = JNI_RT_Register_Info(info);
		return ret;
	}
	
	/*****************************
	 * 登録辞書 初期化
	 ****************************/
	public short registerInit(short cnt) {
		// Allows 512 bytes per entry, so cnt = 10 gives a 5120-byte buffer. A single read fills at
		// most that much, so a shorter file leaves the tail zeroed and a longer one is cut off.
		mRegisterMem = new byte[cnt * 512];
		try {
			FileInputStream fis = new FileInputStream(PATH_HWR_DIR + "/" + FILE_NAME_USR_DIC);
			fis.read(mRegisterMem);
			fis.close();
		} catch (FileNotFoundException e) {
			// 辞書ファイルが無い場合は、新規作成なので何もしない
		}catch (IOException e) {
			// 辞書ファイル読み込みエラー
			AlertDialog.Builder alertDlg = new AlertDialog.Builder(mContext);
			// After the dialog, initialization still goes on with whatever bytes were read.
			alertDlg.setTitle("登録辞書の読み込みに失敗しました"); 
			alertDlg.setPositiveButton("OK", 
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			alertDlg.create().show();
		}
		
		short ret = JNI_RT_Register_Init(cnt, mRegisterMem);
		return ret;
	}
	
	/*******************************************
	 * 登録辞書 認識結果
	 ******************************************/
	public short registerResult(int[] roji, short[] index) {
		short ret = JNI_RT_Register_Result(roji, index);
		return ret;
	}
	
	/*****************************
	 * 登録辞書 登録
	 ****************************/
	public short registerSet(int idDic) {
		// Registers the strokes most recently encoded by setRecgDataIdata.
		short ret = JNI_RT_Register_Set(idDic, mRecgData.m_idat);
		return ret;
	}
	
	/*****************************
	 * 登録辞書 終了
	 ****************************/
	public short registerTerm() {
		// Creates the folder first so the file can be opened on a first save. It writes the same
		// buffer handed to JNI_RT_Register_Init, before the native term call.
		new File(PATH_HWR_DIR).mkdirs();
		try (FileOutputStream fos = new FileOutputStream(PATH_HWR_DIR + "/" + FILE_NAME_USR_DIC)) {
			fos.write(mRegisterMem);
		} catch (FileNotFoundException e) {
			// 書き込み先を開けない場合は何もしない
		}catch (IOException e) {
			// 辞書ファイル書き込みエラー
			AlertDialog.Builder alertDlg = new AlertDialog.Builder(mContext);
			alertDlg.setTitle("登録辞書の書き込みに失敗しました"); 
			alertDlg.setPositiveButton("OK", 
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			alertDlg.create().show();
		}

		// Native termination runs even when saving the file failed.
		short ret = JNI_RT_Register_Term();
		return ret;
	}
	
	/****************************************
	 * タッチペンから取得した座標を基に
	 * idatを生成をする。
	 * ※ INPUT_AREA_W，INPUT_AREA_Hの枠を
	 * 出力時にリサイズしている
	 * で、画面に描画した座標と手書き認識の入力枠のスケールをあわせる
	 ****************************************/
	public void setRecgDataIdata(short[][] pData, int w, int h) {
		
		// Converts screen coordinates into the 127 by 127 area. For example, w = 254 gives magW =
		// 2.0, so x = 100 becomes 50.
		double magW = w / (double) INPUT_AREA_W;
		double magH = h / (double) INPUT_AREA_H;

	    int iPos = 0;
	    int i = 0;
	    int j = 0;
	    // Stops two bytes short of the end so there is always room for the 0xFF 0xFF terminator.
	    int nMaxCnt = Array.getLength(mRecgData.m_idat) - 2;
	    
	    // Each row of pData is one stroke of x,y pairs ended by -1, and a row that starts with -1
	    // ends the list.
	    for (i = 0; pData[i][0] != -1; i++) {
	        for (j = 0; pData[i][j] != -1 && iPos < nMaxCnt; j++) {
	        	// Sets the top bit on x to mark a point that is not the last one. For example, x =
	        	// 50 (0x32) is stored as 0xB2.
	        	mRecgData.m_idat[iPos+0] = (byte) (( (byte)(pData[i][j+0] / magW) ) | 0x80);
	        	mRecgData.m_idat[iPos+1] = (byte) (pData[i][j+1] / magH);
	            iPos += 2;
	            // Together with the loop's own increment, this moves j forward one full x,y pair.
	            j++;
	        }

	        // ストロークの最後の点は先頭ビットを落とす
	        mRecgData.m_idat[iPos-2] = (byte)(mRecgData.m_idat[iPos-2] & 0x7F);
	        j=0;
	    }
	    
	    // Because writes stop at length minus two, this pair always stays inside the array.
	    mRecgData.m_idat[iPos+0] = (byte) 0xFF;
	    mRecgData.m_idat[iPos+1] = (byte) 0xFF;
	}
}
