// Stand-in for the Play Billing library (the Play Store billing service is not here).
package com.android.billingclient.api;

import android.app.Activity;

/** The activity that a paid buy starts: a plain activity here. */
public class ProxyBillingActivity extends Activity{
}
