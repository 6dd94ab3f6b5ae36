// Stand-in for the Google IMA SDK's AdMediaInfo (interactivemedia is not served). No ad media is ever
// played here, so no instance is made.
package com.google.ads.interactivemedia.v3.api.player;

public final class AdMediaInfo {
  private AdMediaInfo() {
  }
}
