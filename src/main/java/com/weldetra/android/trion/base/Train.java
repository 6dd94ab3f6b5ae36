package com.weldetra.android.trion.base;

import de.greenrobot.event.EventBus;

/**
 * Process-wide wrapper around one EventBus.
 */
public class Train {

  public static Train instance;
  public final EventBus bus;

  private Train() {
    bus = EventBus.b();
  }

  /**
   * Synchronized, so concurrent first calls still create only one instance.
   */
  public synchronized static Train getInstance() {
    if (instance == null) {
      instance = new Train();
    }
    return instance;
  }

  public final boolean isRegistered(Object object) {
    EventBus eventBus = bus;
    synchronized (eventBus) {
      return eventBus.b.containsKey(object);
    }
  }

  public final void register(Object object) {
    bus.e(object);
  }

  public final void unregister(Object object) {
    bus.j(object);
  }

  public final void post(Object o) {
    bus.l(o);
  }
}
