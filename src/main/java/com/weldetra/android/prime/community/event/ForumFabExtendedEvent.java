package com.weldetra.android.prime.community.event;

/** Posted when the community home's floating action menu expands. */
public class ForumFabExtendedEvent {
}
