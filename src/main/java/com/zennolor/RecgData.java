/*
 * Holds fixed-size buffers for one recognition result: 32 candidate codes with a parallel array of
 * 32 confidences, plus a byte buffer.
 */
package com.zennolor;

/******************************************************************************/
/** 認識結果を格納する構造体.
 */
class RecgData {
    public static final int DLL_RECV_CANDI = 32;
    public static final int DLL_SEND_INKS = 1024;
    
    public int[] m_moji;   // 候補文字
    public short[] m_deg;  // 認識確信度
    public byte[] m_idat;  // 文字データ
    
    /**************************************************************************/
    /** RecgData のコンストラクタ.
     */
    public RecgData()
    {
        m_moji = new int[DLL_RECV_CANDI];
        m_deg = new short[DLL_RECV_CANDI];
        // Twice DLL_SEND_INKS, so 2048 bytes.
        m_idat = new byte[DLL_SEND_INKS*2];
    }
}
