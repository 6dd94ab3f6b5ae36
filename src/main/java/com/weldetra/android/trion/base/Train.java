/*
 * Gives one shared wrapper around the default EventBus, so every caller registers, unregisters and
 * posts on the same bus; getInstance creates it lazily under the class lock.
 */
package com.weldetra.android.trion.base;

import de.greenrobot.event.EventBus;

public class Train {

  public static Train instance;
  public final EventBus bus;

  private Train() {
    bus = EventBus.getDefault();
  }

  public synchronized static Train getInstance() {
    if (instance == null) {
      instance = new Train();
    }
    return instance;
  }

  public final boolean isRegistered(Object object) {
    EventBus eventBus = bus;
    synchronized (eventBus) {
      return eventBus.isRegistered(object);
    }
  }

  public final void register(Object object) {
    bus.register(object);
  }

  public final void unregister(Object object) {
    bus.unregister(object);
  }

  public final void post(Object o) {
    bus.post(o);
  }
}
