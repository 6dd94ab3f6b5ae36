// Stand-in for the renamed Nativo SDK's ntvcore.NtvConfig (not served): the SDK settings the tree's
// SDK files read. maxConcurrent 0 means no limit on requests in flight.
package net.sydalor.sdk.ntvcore;

public class NtvConfig {
  private static final NtvConfig INSTANCE = new NtvConfig();

  public int maxConcurrent;

  public static NtvConfig getInstance() {
    return INSTANCE;
  }
}
