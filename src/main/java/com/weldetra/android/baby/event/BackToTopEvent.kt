/*
 * Event carrying a single TabInfo; it extends UnStripable, unlike most events here.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.ui.main.TabInfo
import com.weldetra.android.prime.data.UnStripable

class BackToTopEvent(val tabInfo: TabInfo) : UnStripable()
