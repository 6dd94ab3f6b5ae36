// Stand-in for the renamed Nativo SDK's ntvcore.NtvSectionConfig (not served): the ads and pending
// requests of one section. queue holds the tree's NtvPrefetchRequest objects, a class the stubs
// cannot name.
package net.sydalor.sdk.ntvcore;

import androidx.core.util.Pair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class NtvSectionConfig {
  public final String sectionName;
  public NtvSectionAdapter adapter;
  public JSONObject sysInfo;
  public LinkedList<NtvAdData> ads;
  public final List<NtvAdData> validAds = new ArrayList<>();
  public final Map<Integer, List<Pair<String, NtvAdData>>> adsBySlot = new HashMap<>();
  public final List<Object> queue = new ArrayList<>();
  public final List<Integer> campaignIds = new ArrayList<>();

  NtvSectionConfig(String sectionName) {
    this.sectionName = sectionName;
    initAds();
  }

  public void initAds() {
    ads = new LinkedList<>();
  }

  public void addAd(NtvAdData ad) {
    validAds.add(ad);
  }
}
