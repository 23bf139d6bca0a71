/*
 * Stand-in for the JD Pay SDK's com.quanotor.author.JDPayAuthor (not served by any registry): author()
 * would open JD Pay for the order; here no payment is made, so the order stays unpaid (PayUtils reads
 * no result from it; the app learns the order state from its backend as before).
 */
package com.quanotor.author;

import android.app.Activity;

public class JDPayAuthor {

    public void author(Activity activity, String orderId, String merchant, String appId, String signData, String extraInfo) {
    }
}
