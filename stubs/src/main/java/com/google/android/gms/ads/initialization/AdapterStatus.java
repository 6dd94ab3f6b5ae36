// Stand-in for Google Mobile Ads' AdapterStatus (play-services-ads is not served): the element type of
// InitializationStatus's map.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
}
