/*
 * Marker type for entries in the insight list, with no members of its own.
 */
package com.weldetra.android.baby.ui.insight

interface InsightItem
