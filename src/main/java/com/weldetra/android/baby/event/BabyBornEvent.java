/*
 * Marker event that subclasses Puller.PullSuccessEvent and adds no data.
 */
package com.weldetra.android.baby.event;

import com.weldetra.android.baby.sync.Puller;

public class BabyBornEvent extends Puller.PullSuccessEvent {
}
