// Stand-in for the renamed Nativo SDK's ntvmanager.NtvManagerInternalImpl (not served): a() clears the
// ads kept for every section.
package net.sydalor.sdk.ntvmanager;

import net.sydalor.sdk.ntvcore.NtvCache;

public final class NtvManagerInternalImpl {
  private NtvManagerInternalImpl() {
  }

  public static void a() {
    NtvCache.getInstance().clear();
  }
}
