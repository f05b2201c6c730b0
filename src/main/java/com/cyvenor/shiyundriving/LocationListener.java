/*
 * Callback contract that hands each received BDLocation to its implementer.
 */
package com.cyvenor.shiyundriving;

import com.baidu.location.BDLocation;

public interface LocationListener {

    void onReceiveLocation(BDLocation location);
}
