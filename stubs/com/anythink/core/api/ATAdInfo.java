// Stand-in for TopOn's com.anythink.core.api.ATAdInfo: what an ad that was shown was. The
// stand-in's ads come from no network and earn nothing.
package com.anythink.core.api;

public class ATAdInfo {
    /** Network firm id of the stand-in's placeholder ads: no real ad network. */
    public static final int PLACEHOLDER_NETWORK_FIRM_ID = 0;

    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public int getNetworkFirmId() {
        return PLACEHOLDER_NETWORK_FIRM_ID;
    }

    public double getPublisherRevenue() {
        return 0.0;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", networkFirmId=" + getNetworkFirmId()
                + ", publisherRevenue=" + getPublisherRevenue() + "}";
    }
}
