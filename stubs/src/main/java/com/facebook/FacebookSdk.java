// Stand-in for the Facebook SDK's FacebookSdk (facebook-core 4.x, whose API the code calls; it needs Android
// support libraries that no registry here serves). Plain no-ops: nothing is sent anywhere.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void setApplicationId(String applicationId) {
    }

    public static void sdkInitialize(Context context) {
    }
}
