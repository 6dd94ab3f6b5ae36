// Stand-in for the renamed Nativo SDK's ntvcore.NtvCache (not served): the section configs and the ads
// by id.
package net.sydalor.sdk.ntvcore;

import java.util.HashMap;
import java.util.Map;

public class NtvCache {
  private static final NtvCache INSTANCE = new NtvCache();

  public static final Map<String, NtvAdData> adsById = new HashMap<>();

  private final Map<String, NtvSectionConfig> sections = new HashMap<>();

  public static NtvCache getInstance() {
    return INSTANCE;
  }

  public synchronized NtvSectionConfig getSectionConfig(String sectionName) {
    NtvSectionConfig config = sections.get(sectionName);
    if (config == null) {
      config = new NtvSectionConfig(sectionName);
      sections.put(sectionName, config);
    }
    return config;
  }

  public synchronized void clear() {
    sections.clear();
    adsById.clear();
  }
}
