package com.welnenia.dominoes;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads facts about this app's own package.
 */
public class PackageUtil {

    /**
     * The versionCode of the installed package, or 0 when the package manager does not know it.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
