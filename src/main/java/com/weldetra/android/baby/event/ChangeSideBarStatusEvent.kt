/*
 * Event carrying a nullable page-source string and whether the sidebar should be open.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.prime.data.UnStripable

class ChangeSideBarStatusEvent(val pageSource: String?, val openSidebar: Boolean) : UnStripable()
