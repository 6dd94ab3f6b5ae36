/*
 * Backs an Observable that emits one snapshot of the manager's packs by id and then completes.
 */
package com.weldetra.android.prime.sticker;

import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.community.rest.PackListResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/** Emits a copy of the packs by id, loading them (cache first, then server) when none are held. */
class PacksByIdOnSubscribe implements Observable.OnSubscribe<Map<String, PackInfo>> {
  private final PackManager manager;

  PacksByIdOnSubscribe(PackManager manager) {
    this.manager = manager;
  }

  @Override public void call(Subscriber<? super Map<String, PackInfo>> subscriber) {
    Map<String, PackInfo> copy;
    // Locking on the manager means concurrent subscribers load at most once: a later one finds
    // packsById filled. A null cache result falls back to fetchPacks.
    synchronized (manager) {
      if (manager.packsById.isEmpty()) {
        PackListResponse response = manager.loadCachedPacks();
        manager.applyUpdates(response == null ? manager.fetchPacks("") : response);
      }
      // The copy is taken inside the lock and emitted outside it, so subscribers never hold the
      // lock and see packsById's iteration order.
      copy = new LinkedHashMap<>(manager.packsById);
    }
    subscriber.onNext(copy);
    subscriber.onCompleted();
  }
}
