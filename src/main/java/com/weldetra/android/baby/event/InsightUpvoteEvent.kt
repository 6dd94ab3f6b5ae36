/*
 * Event carrying the insight that was upvoted; the reference may be null.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.storage.db.Insight

class InsightUpvoteEvent(val insight: Insight?)
