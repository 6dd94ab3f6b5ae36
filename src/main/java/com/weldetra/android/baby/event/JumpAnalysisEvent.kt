package com.weldetra.android.baby.event

/**
 * Event requesting a jump to the Analysis tab.
 */
class JumpAnalysisEvent
