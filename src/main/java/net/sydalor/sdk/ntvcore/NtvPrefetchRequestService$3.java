/*
 * Handles the ad server's reply to a section request by caching the ad and system info on the
 * section, checking the viewability settings, and running one of two runnables. In the service's
 * construction, the field named onSuccess holds the failure-reporting runnable and onFailure holds
 * the ad-delivering one, so the error paths call onSuccess and the usable path calls onFailure.
 */
package net.sydalor.sdk.ntvcore;

import org.json.JSONObject;

class NtvPrefetchRequestService$3 implements NtvRequestService.NativoSDKPlacementBlock {
    public final NtvSectionConfig config;
    public final Runnable onSuccess;
    public final Runnable onFailure;

    public NtvPrefetchRequestService$3(NtvSectionConfig config, Runnable onSuccess, Runnable onFailure) {
        this.config = config;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    public final void handleResponse(NtvAdData ad, JSONObject info, Exception exception) {
        int viewableRatio;
        int viewableDelay;
        try {
            this.config.sysInfo = info;
            NtvCache.getInstance().getClass();
            if (this.config.ads == null) {
                this.config.initAds();
            }
            // The ad is appended and indexed by id before any check, so it stays cached even when
            // the reply then ends in a failure report.
            this.config.ads.add(ad);
            NtvCache.adsById.put(ad.adId, ad);
            viewableDelay = 0;
            viewableRatio = 0;
            try {
                viewableDelay = info.getInt("viewableDelay");
                viewableRatio = info.getInt("viewableRatio");
            } catch (Exception err) {
                NtvPrefetchRequestService.logger.error("Error - Invalid sysInfo from server with section: " + this.config.sectionName + ". Please contact a representative at sdksupport@vendor.example.");
                ad.valid = false;
                this.onSuccess.run();
                return;
            }
            if (exception != null) {
                NtvPrefetchRequestService.logger.error("fetchAndCacheAdForSection ERROR: " + exception.getMessage());
                this.onSuccess.run();
            } else if ((viewableDelay != 0 && viewableDelay <= 100000) || (viewableRatio != 0 && viewableRatio <= 100)) {
                if (ad.rawJson.has("adCampaignID"))
                    this.config.campaignIds.add(ad.rawJson.getInt("adCampaignID"));
                if (ad.valid) {
                    this.config.addAd(ad);
                }
                ad.sectionName = this.config.sectionName;
                this.onFailure.run();
            } else {
                this.onSuccess.run();
            }
        } catch (Exception e) {
            NtvPrefetchRequestService.logger.error("fetchAndCacheAdForSection: " + e.getMessage());
            this.onSuccess.run();
        }
    }
}
