// Stand-in for com.five_corp.ad.FiveAdListener (Five SDK).
package com.five_corp.ad;

public interface FiveAdListener {
    /**
     * Only three of the SDK's error codes are defined here.
     */
    enum ErrorCode {
        NETWORK_ERROR(1),
        NO_CACHED_AD(2),
        INVALID_STATE(5);

        private final int mValue;

        ErrorCode(int value) {
            mValue = value;
        }

        public int toInt() {
            return mValue;
        }
    }

    void onFiveAdLoad(FiveAdInterface ad);

    void onFiveAdError(FiveAdInterface ad, ErrorCode errorCode);

    void onFiveAdClick(FiveAdInterface ad);

    void onFiveAdStart(FiveAdInterface ad);

    void onFiveAdPause(FiveAdInterface ad);

    void onFiveAdResume(FiveAdInterface ad);

    void onFiveAdViewThrough(FiveAdInterface ad);

    void onFiveAdReplay(FiveAdInterface ad);

    void onFiveAdClose(FiveAdInterface ad);
}
