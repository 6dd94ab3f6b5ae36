package com.weldetra.android.freeway.bundle;

/** What a JS bundle says about itself (its bundle_info.json); a bundle with no info counts as version "0". */
public class BundleInfo {
  public String version = "0";

  public String getVersion() {
    return version;
  }
}
