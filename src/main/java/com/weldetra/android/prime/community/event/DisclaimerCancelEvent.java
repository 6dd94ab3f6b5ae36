package com.weldetra.android.prime.community.event;

/** Posted on the Train when the member cancels a group's disclaimer. */
public class DisclaimerCancelEvent {
}
