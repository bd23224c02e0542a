// Stand-in for TopOn's com.anythink.core.api.DeviceInfoCallback (see ATSDK).
package com.anythink.core.api;

public interface DeviceInfoCallback {
    void deviceInfo(String deviceInfo);
}
