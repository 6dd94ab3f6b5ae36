// Stand-in for the renamed Nativo SDK's ntvcore.NtvSectionAdapter (not served): the app's callbacks for
// one section. The app implements them by their minified names; the SDK files in the tree call the
// two section callbacks by their full names, which lead to the same methods (matched by signature).
package net.sydalor.sdk.ntvcore;

public interface NtvSectionAdapter {
  /** An ad was received for the placement. */
  void b(String placementName, NtvAdData ntvAdData);

  void a(int errorCode, String errorMessage);

  void d(String placementName, String adTemplate);

  /** No ad could be had for the section. */
  void c(String sectionName);

  default void onAdLoaded(String sectionName, NtvAdData ad) {
    b(sectionName, ad);
  }

  default void onAdFailed(String sectionName) {
    c(sectionName);
  }
}
