// Stand-in for the Baidu Map SDK's Overlay: something drawn on the map, carrying extra data.
package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * Unlike the SDK's Overlay, this one has no remove or setVisible.
 */
public abstract class Overlay {
    private Bundle extraInfo;

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
