package com.weldetra.android.prime.ui.widget

import com.weldetra.android.trion.base.BaseFragment

/**
 * The personalization settings; its snackbar's GO opens the device's ads-privacy settings
 * (ViewClickDispatcher kind 8). Written from that caller; nothing opens it.
 */
class PersonalizationConfigFragment : BaseFragment()
