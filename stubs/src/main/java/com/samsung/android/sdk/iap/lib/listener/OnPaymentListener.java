// Stand-in for Samsung IAP's OnPaymentListener (the vendor library is not served). The app names it
// only as a type and calls none of its callbacks, so it declares none.
package com.samsung.android.sdk.iap.lib.listener;

public interface OnPaymentListener {
}
