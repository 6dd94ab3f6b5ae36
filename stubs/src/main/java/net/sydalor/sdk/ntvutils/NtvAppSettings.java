// Stand-in for the renamed Nativo SDK's ntvutils.NtvAppSettings (not served): a() is the shared
// settings, e one boolean setting the app turns off.
package net.sydalor.sdk.ntvutils;

public class NtvAppSettings {
  private static final NtvAppSettings INSTANCE = new NtvAppSettings();

  public boolean e = true;

  public static NtvAppSettings a() {
    return INSTANCE;
  }
}
