package com.weldetra.android.prime.community.event;

/** Posted on the Train when the member's groups change. */
public class MyGroupDataChangeEvent {
}
