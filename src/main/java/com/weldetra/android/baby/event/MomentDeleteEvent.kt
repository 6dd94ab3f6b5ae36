/*
 * Event carrying the deleted milestone; the reference is nullable.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.storage.db.Milestone

class MomentDeleteEvent(val milestone: Milestone?)
