/*
 * Delivers a fetched ad: it lowers the service's pending count on the calling thread, then posts
 * the adapter callback to the main looper so listeners run on the UI thread.
 */
package net.sydalor.sdk.ntvcore;

import android.os.Handler;
import android.os.Looper;

class NtvPrefetchRequestService$1 implements Runnable {
    public final NtvPrefetchRequestService service;
    public final NtvSectionConfig config;
    public final NtvSectionAdapter adapter;

    public NtvPrefetchRequestService$1(Integer index, NtvPrefetchRequestService service, NtvSectionAdapter adapter, NtvSectionConfig config) {
        this.service = service;
        this.config = config;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.service.pendingRequests = this.service.pendingRequests.intValue() - 1;

        NtvCache.getInstance().getClass();
        // Reads the last entry of the section's ads list, where the response handler appends each
        // received ad.
        NtvAdData ad = (NtvAdData) this.config.ads.getLast();
        ad.getClass();

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                // An ad counts as loaded only when it is present and flagged valid; otherwise the
                // adapter gets onAdFailed for the section.
                if (ad != null && ad.valid) {
                    adapter.onAdLoaded(config.sectionName, ad);
                } else {
                    adapter.onAdFailed(config.sectionName);
                }
            }
        });
    }
}
