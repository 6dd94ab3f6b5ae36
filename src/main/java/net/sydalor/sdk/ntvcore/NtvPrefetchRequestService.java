/*
 * Starts ad fetches for a section and holds them back in the section's queue when a configured
 * concurrency limit is reached. An allowed request builds a delivering runnable and a failure
 * runnable. It hands both to the request service inside a response handler that picks one of them.
 * Either runnable lowers pendingRequests and calls the adapter on the main thread.
 */
package net.sydalor.sdk.ntvcore;

import androidx.core.util.Pair;

import java.util.List;

import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;

public class NtvPrefetchRequestService {
    public static final Logger logger = LoggerFactory.getLogger(NtvPrefetchRequestService.class.getName());

    public static NtvPrefetchRequestService instance;
    public final NtvRequestService requestService = NtvRequestService.getInstance();
    /**
     * Count of fetches in flight, raised here only when the caller passes pendingRequest and
     * lowered by each result runnable.
     */
    public Integer pendingRequests = 0;

    public final void fetchAndCacheAdForSection(String sectionName, Integer requestIndex, NtvSectionAdapter adapter, boolean pendingRequest) {
        NtvSectionConfig sectionConfig = NtvCache.getInstance().getSectionConfig(sectionName);
        sectionConfig.adapter = adapter;

        int lazyLoading;
        // A maxConcurrent of zero or less turns the limit off, and every request goes straight to
        // the request service.
        if ((lazyLoading = NtvConfig.getInstance().maxConcurrent) > 0) {
            int invalidInterstitialNum = 0;
            for (Integer index : sectionConfig.adsBySlot.keySet()) {
                List<Pair<String, NtvAdData>> ads = sectionConfig.adsBySlot.get(index);
                if (ads != null) {
                    for (Pair<String, NtvAdData> pair : ads) {
                        // Counts slotted ads whose loaded flag is explicitly false;
                        // Boolean.FALSE.equals leaves a null flag uncounted.
                        if (pair.second != null && Boolean.FALSE.equals(pair.second.loaded)) {
                            invalidInterstitialNum++;
                        }
                    }
                }
            }
            // Queue the request while the concurrency limit is reached
            if ((sectionConfig.ads.size() + invalidInterstitialNum) >= lazyLoading || pendingRequests >= lazyLoading) {
                NtvPrefetchRequest pending = new NtvPrefetchRequest(0);
                pending.sectionName = sectionName;
                pending.adapter = adapter;
                sectionConfig.queue.add(pending);
                return;
            }
        }

        if (pendingRequest)
            pendingRequests++;

        NtvPrefetchRequestService$1 onSuccess = new NtvPrefetchRequestService$1(requestIndex, this, adapter, sectionConfig);
        NtvPrefetchRequestService$2 onFailure = new NtvPrefetchRequestService$2(requestIndex, this, adapter, sectionConfig);
        try {
            requestService.requestAd(sectionConfig, new NtvPrefetchRequestService$3(sectionConfig, onFailure, onSuccess));
        } catch (Exception e) {
            logger.error("fetchAndCacheAdForSection: " + e.getMessage());
            onFailure.run();
        }
    }
}
