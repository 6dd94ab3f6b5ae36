package com.weldetra.android.freeway.rn.ads

import androidx.fragment.app.DialogFragment

/**
 * The dialog that holds an interstitial ad: the popups add it once an interstitial has loaded,
 * and its close button dismisses it (ViewClickDispatcher case 3). Written from its callers.
 */
class InterstitialAdFragment : DialogFragment()
