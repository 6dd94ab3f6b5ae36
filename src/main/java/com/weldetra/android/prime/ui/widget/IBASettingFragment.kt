package com.weldetra.android.prime.ui.widget

import com.weldetra.android.trion.base.BaseFragment

/**
 * The ads-personalization setting; its snackbar's GO opens the device's ads-privacy settings
 * (ViewClickDispatcher kind 7). Written from that caller; nothing opens it.
 */
class IBASettingFragment : BaseFragment()
