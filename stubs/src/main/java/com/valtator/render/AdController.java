// Stand-in for the Nimbus ads SDK's AdController: controls a shown ad (none is ever shown here).
// j(volume) and f() are the names the callers use for setting and reading the volume (0-100).
package com.valtator.render;

import com.valtator.NimbusError;

public abstract class AdController {
  public interface Listener {
    void onAdEvent(AdEvent adEvent);

    void onError(NimbusError error);
  }

  public abstract void j(int volume);

  public abstract int f();
}
