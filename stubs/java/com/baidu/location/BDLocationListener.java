// Stand-in for the Baidu location SDK (device SDK, not served): receives a location fix.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
