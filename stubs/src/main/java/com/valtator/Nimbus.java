// Stand-in for the Nimbus ads SDK's Nimbus object (renamed package com.valtator in this code). a is
// the name the callers use for its instance. Ads can't be served here.
package com.valtator;

public final class Nimbus {
  public static final Nimbus a = new Nimbus();

  private Nimbus() {
  }
}
