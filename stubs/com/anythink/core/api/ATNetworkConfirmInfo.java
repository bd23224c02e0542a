// Stand-in for TopOn's com.anythink.core.api.ATNetworkConfirmInfo, the details of a download an ad
// asks to confirm. The callers only receive it in onDownloadConfirm and the placeholder ads start
// no download, so it carries nothing.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
