// Stand-in for the Facebook SDK's AppEventsLogger (facebook-core 4.x, whose API the code calls; it needs Android
// support libraries that no registry here serves). A plain no-op: no activation event is sent.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context) {
    }
}
