// Stand-in for the Baidu location SDK (device SDK, not served): start() reports the newest fix the
// platform LocationManager holds (gps, network or passive provider) to the registered listeners;
// with no fix, or without the location permission, the listeners get null.
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * start() calls the listeners itself before it returns, whereas the Baidu SDK's start()
     * launches its location service and the fix reaches the listeners later.
     */
    @SuppressLint("MissingPermission")
    public void start() {
        BDLocation result = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                result = new BDLocation(best.getLatitude(), best.getLongitude(), address(best));
            }
        } catch (SecurityException e) {
            result = null;
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(result);
        }
    }

    /**
     * This does nothing here, whereas the Baidu SDK's stop() ends its location service.
     */
    public void stop() {
    }

    private String address(Location location) {
        try {
            List<Address> list = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return list == null || list.isEmpty() ? "" : list.get(0).getAddressLine(0);
        } catch (Exception e) {
            return "";
        }
    }
}
