/*
 * Reports a failed fetch: it lowers the service's pending count, then posts onAdFailed for the
 * section to the main looper so the adapter hears it on the UI thread.
 */
package net.sydalor.sdk.ntvcore;

import android.os.Handler;
import android.os.Looper;

class NtvPrefetchRequestService$2 implements Runnable {
    public final NtvPrefetchRequestService service;
    public final NtvSectionAdapter adapter;
    public final NtvSectionConfig config;

    public NtvPrefetchRequestService$2(Integer index, NtvPrefetchRequestService service, NtvSectionAdapter adapter,
            NtvSectionConfig config) {
        this.service = service;
        this.adapter = adapter;
        this.config = config;
    }

    @Override
    public final void run() {
        // Runs on whichever thread invokes it; only the adapter call moves to the main thread.
        this.service.pendingRequests = this.service.pendingRequests.intValue() - 1;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                adapter.onAdFailed(config.sectionName);
            }
        });
    }
}
