/*
 * Records a section fetch held back for later: section name, callback adapter and optional extra
 * headers.
 */
package net.sydalor.sdk.ntvcore;

import java.util.Map;

public class NtvPrefetchRequest {
    public String sectionName;
    public NtvSectionAdapter adapter;
    public Map<String, String> extraHeaders;

    public NtvPrefetchRequest() {
        throw null;
    }

    public NtvPrefetchRequest(int i) {}
}
