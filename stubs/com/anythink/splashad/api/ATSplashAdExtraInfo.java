// Stand-in for TopOn's com.anythink.splashad.api.ATSplashAdExtraInfo, the extra details of a
// dismissed splash ad. The callers only receive it in onAdDismiss, so it carries nothing.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
