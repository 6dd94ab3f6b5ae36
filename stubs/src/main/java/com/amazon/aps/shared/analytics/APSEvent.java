// Stand-in for Amazon APS's APSEvent (aps-sdk is not served). b() is the event's JSON text; no event
// is made here, as APS does not run.
package com.amazon.aps.shared.analytics;

public abstract class APSEvent {
  public abstract String b();
}
