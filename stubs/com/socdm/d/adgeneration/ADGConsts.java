// Stand-in for com.socdm.d.adgeneration.ADGConsts (Ad Generation SDK): the error codes.
package com.socdm.d.adgeneration;

public final class ADGConsts {
    private ADGConsts() {
    }

    public enum ADGErrorCode {
        NEED_CONNECTION,
        EXCEED_LIMIT,
        NO_AD
    }
}
