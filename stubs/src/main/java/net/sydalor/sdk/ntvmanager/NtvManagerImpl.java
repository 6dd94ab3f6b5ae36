// Stand-in for the renamed Nativo SDK's ntvmanager.NtvManagerImpl (not served), reached by the app
// through minified names: a() is the shared manager, field a its logger, b() registers a full-screen
// video template (nothing to do here, as no ad is ever shown).
package net.sydalor.sdk.ntvmanager;

import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;

public class NtvManagerImpl {
  public static final Logger a = LoggerFactory.getLogger(NtvManagerImpl.class.getName());

  private static final NtvManagerImpl INSTANCE = new NtvManagerImpl();

  public static NtvManagerImpl a() {
    return INSTANCE;
  }

  public void b(Object fullScreenVideoTemplate) {
  }
}
