// Stand-in for the native handwriting-recognition engine (libhwr_u_jni.so), which can't be had:
// a Robolectric shadow for HWR's native methods. The engine checks a licence, and this stand-in
// refuses it: identification fails, initialisation returns the licence error, and as the engine
// never starts, recognition gives no candidates and every other call fails.
package com.zennolor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(HWR.class)
public class ShadowHWR {

	/** Number of bytes of the last ink data handed to recognition (up to its 0xFF 0xFF terminator). */
	private static int lastInkLength = -1;

	@Implementation
	protected short JNI_RT_Identify(byte[] mem) {
		return HWR.HWR_IF_NG_DEVICE_LICENSE;
	}

	@Implementation
	protected short JNI_RT_Init(short ix, short iy, byte[] mem) {
		return HWR.HWR_IF_NG_DEVICE_LICENSE;
	}

	@Implementation
	protected short JNI_RT_Term() {
		return HWR.HWR_IF_NG;
	}

	@Implementation
	protected short JNI_RT_Mode(short mode) {
		return HWR.HWR_IF_NG;
	}

	@Implementation
	protected short JNI_RT_Exec(RecgData cdata) {
		int n = 0;
		while (n + 1 < cdata.m_idat.length && !(cdata.m_idat[n] == (byte) 0xFF && cdata.m_idat[n + 1] == (byte) 0xFF)) {
			n += 2;
		}
		lastInkLength = n;
		return HWR.HWR_IF_NG;
	}

	@Implementation
	protected short JNI_RT_Register_Init(short size, byte[] mem) {
		return HWR.HWR_IF_NG;
	}

	@Implementation
	protected short JNI_RT_Register_Term() {
		return HWR.HWR_IF_NG;
	}

	@Implementation
	protected short JNI_RT_Register_Info(int[] size) {
		return HWR.HWR_IF_NG;
	}

	@Implementation
	protected short JNI_RT_Register_Set(int pos, byte[] idat) {
		return HWR.HWR_IF_NG;
	}

	@Implementation
	protected short JNI_RT_Register_Delete(int index) {
		return HWR.HWR_IF_NG;
	}

	@Implementation
	protected short JNI_RT_Register_Result(int[] info, short[] index) {
		return HWR.HWR_IF_NG;
	}

	/** Bytes of ink the engine received at its last recognition call, or -1 if none was made. */
	public static int getLastInkLength() {
		return lastInkLength;
	}

	@Resetter
	public static void reset() {
		lastInkLength = -1;
	}
}
