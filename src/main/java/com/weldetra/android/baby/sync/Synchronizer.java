package com.weldetra.android.baby.sync;

/**
 * Holds the pusher and puller together and does no work itself.
 */
public class Synchronizer {

  public final Pusher pusher;

  public final Puller puller;

  public Synchronizer(Pusher pusher, Puller puller) {
    this.pusher = pusher;
    this.puller = puller;
  }

  /** Pushes the pending changes and, only when that worked, pulls the server's, as SyncJob does. */
  public final synchronized void sync() {
    if (pusher.pushPendingItems()) {
      puller.pullSafely();
    }
  }

}
