// Stand-in for the Facebook bidding kit's BiddingKit (header bidding for the ad helper), which no registry here
// serves. A plain no-op: the stand-in ad network has no ad to bid for.
package com.facebook.biddingkit.bridge;

import android.app.Application;

public class BiddingKit {
    public static void init(Application application) {
    }
}
