// Stand-in for Google Mobile Ads' ResponseInfo (play-services-ads is not served). Only a served ad has
// one, and no ad is served here.
package com.google.android.gms.ads;

public abstract class ResponseInfo {
  public abstract String getMediationAdapterClassName();
}
