package com.weldetra.android.baby.event;

import com.weldetra.android.baby.sync.Puller;

/**
 * Adds nothing to the pull-success event it extends; only its type differs.
 */
public class BabySwitchedEvent extends Puller.PullSuccessEvent { }
