package com.weldetra.android.prime.community.event;

/** Posted when the community home's floating action menu collapses. */
public class ForumFabCollapsedEvent {
}
