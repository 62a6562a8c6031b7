// Stand-in for com.zentetix.b.g of the (obfuscated) SDK core: the permission check.
package com.zentetix.b;

import android.content.Context;
import android.content.pm.PackageManager;

public class g {
    /** Whether the app holds the permission. */
    public static boolean a(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
