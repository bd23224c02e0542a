// Stand-in for TopOn's com.anythink.core.api.ATAdStatusInfo: what checkAdStatus gives, whether a
// load is running and the ad that is ready (null when none). The callers read the ready ad under
// the field name aTTopAdInfo.
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final boolean loading;
    public final ATAdInfo aTTopAdInfo;

    public ATAdStatusInfo(boolean loading, ATAdInfo topAdInfo) {
        this.loading = loading;
        this.aTTopAdInfo = topAdInfo;
    }

    public boolean isLoading() {
        return loading;
    }
}
