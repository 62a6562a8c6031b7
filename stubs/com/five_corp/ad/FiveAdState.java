// Stand-in for com.five_corp.ad.FiveAdState (Five SDK).
package com.five_corp.ad;

/**
 * Only three of the SDK's states are defined.
 */
public enum FiveAdState {
    NOT_LOADED(0),
    LOADED(2),
    ERROR(5);

    private final int mValue;

    FiveAdState(int value) {
        mValue = value;
    }

    public int toInt() {
        return mValue;
    }
}
