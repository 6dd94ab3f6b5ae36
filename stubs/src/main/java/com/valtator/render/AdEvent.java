// Stand-in for the Nimbus ads SDK's AdEvent: what happened to a shown ad (callers match on the
// ordinal: 2 = clicked, 10 = destroyed).
package com.valtator.render;

public enum AdEvent {
  LOADED, IMPRESSION, CLICKED, PAUSED, RESUMED, FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, COMPLETED, VOLUME_CHANGED,
  DESTROYED
}
