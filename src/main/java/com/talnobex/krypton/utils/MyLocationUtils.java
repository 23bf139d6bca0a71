/*
 * Gets the device's location, turns coordinates into an address string and can report a fix to the
 * server. getLastLocation first checks that location services are on and shows a dialog leading to
 * system settings if they are not. It then checks the location permission and calls itself again
 * once that permission is granted. Next it gets the LocationManager, calls onStart, registers
 * mLocationListener for GPS and network updates, picks the most accurate last-known fix and
 * delivers it. The singleton shares one callback and one LocationManager across calls, and
 * geocoding runs on ThreadPool before results are posted to an activity's UI thread. Updates keep
 * arriving until removeLocationUpdatesListener is called.
 */
package com.talnobex.krypton.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.base.ActivityContainer;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopWarming;
import com.talnobex.krypton.interfaces.Interface;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;

import java.io.IOException;
import java.util.List;

public class MyLocationUtils {

    /**
     * Lazily created by get with double-checked locking on the class, so one instance and one set
     * of listener state serve the whole app.
     */
    private static MyLocationUtils instance;

    public static MyLocationUtils get() {
        if (instance == null) {
            synchronized (MyLocationUtils.class) {
                if (instance == null) {
                    instance = new MyLocationUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Replaced on every getLastLocation call; mLocationListener reads it for each later update, so
     * only the most recent caller receives updates.
     */
    private Interface.onGetLocation callback;

    /**
     * Request code passed to startActivityForResult by openLocationSetting, so the calling
     * activity's onActivityResult can recognise the return from system settings.
     */
    public final static int REQUEST_CORD_OPEN_LOCATION = 0x9999;

    /**
     * Cached after the first successful lookup in getLastLocation; setLocationUpdatesListener and
     * removeLocationUpdatesListener do nothing while it is still null.
     */
    private LocationManager locationManager;

    /**
     * A single listener instance is registered for both GPS and network, so one removeUpdates call
     * with it stops both.
     */
    private LocationListener mLocationListener = new LocationListener() {
        /**
         * Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
         * @param status ：LocationProvider.AVAILABLE、LocationProvider.TEMPORARILY_UNAVAILABLE或LocationProvider.OUT_OF_SERVICE中之一
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Logs.tag("onStatusChanged");
        }

        /**
         * Provider被enable时触发此函数，比如GPS被打开
         */
        @Override
        public void onProviderEnabled(String provider) {
            Logs.tag("Provider被enable时触发此函数，比如GPS被打开");
        }

        /**
         * Provider被disable时触发此函数，比如GPS被关闭
         */
        @Override
        public void onProviderDisabled(String provider) {
            Logs.tag("Provider被disable时触发此函数，比如GPS被关闭");
        }

        /**
         * 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
         */
        @Override
        public void onLocationChanged(final Location location) {
            // Coordinates go through JsonUtils.limitDoublePrecision with 10, the same treatment as
            // in getLastLocation and reportLocation, so every path delivers comparable values.
            final double latitude = JsonUtils.limitDoublePrecision(location.getLatitude(), 10);
            final double longitude = JsonUtils.limitDoublePrecision(location.getLongitude(), 10);
            if (location != null && callback != null) {
                // With an activity on top, geocoding runs on ThreadPool and onGetSuccess is posted
                // to the UI thread; with none, onUpdate is called directly, and the geocoding runs
                // inline on the listener's thread.
                Activity activity = ActivityContainer.getInstance().getTop();
                if (activity != null) {
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            final String address = getAddress(null, latitude, longitude);
                            try {
                                // The top activity is looked up again at delivery time because it
                                // may have changed during geocoding; any exception here is logged
                                // and that result is dropped.
                                ActivityContainer.getInstance().getTop().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onGetSuccess(latitude, longitude, address);
                                    }
                                });
                            } catch (Exception e) {
                                Logs.error(e);
                            }
                            // Each pooled task passes itself to ThreadPool.remove as its last
                            // step, after the UI post has been queued.
                            ThreadPool.remove(this);
                        }
                    });
                } else {
                    callback.onUpdate(latitude, longitude, getAddress(null, latitude, longitude));
                }
            }
        }
    };

    /**
     * Returns an empty string on every path; the location arrives only through the callback. It
     * stops early when services are off, when permission is not yet granted or when no
     * LocationManager is available, and no callback method is called in those cases.
     */
    @SuppressWarnings("MissingPermission")
    public String getLastLocation(final Context context, final String tid, final Interface.onGetLocation callback) {
        this.callback = callback;
        //定位服务未开启时提示前往开启
        if (!isLocationProviderEnabled(context)) {
            final PopWarming operationAlert = new PopWarming(context);
            operationAlert.setTitle("请开启手机定位服务");
            operationAlert.setDesc("为了更好的保障双方交易的权益，氪金兽平台需要获取卖家的地理位置信息，需要开启您的手机定位服务");
            operationAlert.setSureText("前往开启");
            operationAlert.setListener(new PopWarming.OnOperationListener() {
                @Override
                public void onSure() {
                    openLocationSetting(context);
                    operationAlert.dismiss();
                }

                @Override
                public void onCancel() {

                }
            });
            operationAlert.show();
            return "";
        }

        //申请定位权限，授权后重新获取
        boolean success = PermissionUtils.applyPermissionLocation(context, new PermissionUtils.OnPermissionSuccessListener() {
            @Override
            public void onSuccess() {
                getLastLocation(context, tid, callback);
            }
        });
        if (!success) {
            return "";
        }

        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManager == null) {
            return "";
        }
        if (callback != null) {
            callback.onStart();
        }
        // Updates are registered before cached fixes are read, so a fresh fix still reaches the
        // callback through the listener when no provider has a cached location.
        setLocationUpdatesListener(context);

        //获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        Location location = null;
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // A smaller accuracy value means a tighter radius: a 8 m GPS fix beats a 40 m network
            // fix. On a tie the fix found first is kept.
            if (location == null || l.getAccuracy() < location.getAccuracy()) {
                //找到精度最高的location
                location = l;
            }
        }

        // A fix is reported only when one exists and tid is non-empty; reportLocation geocodes
        // synchronously, so it runs on ThreadPool.
        if (location != null && StringUtil.isNotNull(tid)) {
            // Copied into a final local because location is reassigned in the loop and cannot be
            // captured by the anonymous class.
            final Location reportFix = location;
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    reportLocation(context, tid, reportFix);
                    ThreadPool.remove(this);
                }
            });
        }
        if (location != null && callback != null) {
            final double latitude = JsonUtils.limitDoublePrecision(location.getLatitude(), 10);
            final double longitude = JsonUtils.limitDoublePrecision(location.getLongitude(), 10);
            // Same delivery as the listener: the address is looked up on ThreadPool and
            // onGetSuccess is posted to the activity's UI thread.
            if ((Activity) context != null) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        final String address = getAddress(context, latitude, longitude);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onGetSuccess(latitude, longitude, address);
                            }
                        });
                        ThreadPool.remove(this);
                    }
                });
            } else {
                callback.onGetSuccess(latitude, longitude, getAddress(context, latitude, longitude));
            }
        }
        return "";
    }

    /**
     * For each of GPS and network that is enabled, requests updates at most every 2000 ms and 10 m
     * of movement. Enabled state is read from a manager fetched from context, while registration
     * uses the cached field.
     */
    @SuppressLint("MissingPermission")
    public void setLocationUpdatesListener(Context context) {
        if (locationManager == null) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 10, mLocationListener);
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 10, mLocationListener);
        }
    }

    /**
     * Stops both provider registrations made by setLocationUpdatesListener; it is safe to call
     * before any registration.
     */
    public void removeLocationUpdatesListener() {
        if (locationManager != null) {
            locationManager.removeUpdates(mLocationListener);
        }
    }

    /**
     * Builds a JSON body with tid, latitude, longitude and address, geocoding on the calling
     * thread. It then posts the request through HandlerManager, and any non-zero result code shows
     * msg as a short toast.
     */
    private void reportLocation(final Context context, String tid, Location location) {
        if (location == null) {
            return;
        }
        final JSONObject data = new JSONObject();
        double latitude = JsonUtils.limitDoublePrecision(location.getLatitude(), 10);
        double longitude = JsonUtils.limitDoublePrecision(location.getLongitude(), 10);
        data.put("tid", tid);
        data.put("latitude", latitude);
        data.put("longitude", longitude);
        data.put("address", getAddress(context, latitude, longitude));
        HandlerManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                OkRequest.getInstance().request(context, WebUrl.MWP_REPORT_LOCATION, data, new HttpInterface.onResult() {
                    @Override
                    public void onResult(int code, JSONObject json, String msg) {
                        if (code != 0) {
                            ToastUtils.toastShort(msg);
                        }
                    }
                });
            }
        });
    }

    public static String getAddress(Context context, double latitude, double longitude) {
        if (context == null) {
            context = LxApplication.getInstance();
        }
        String locationAddress = "";
        Geocoder geocoder = new Geocoder(context);
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses != null) {
            for (Address add : addresses) {
                int index = add.getMaxAddressLineIndex();
                for (int i = 0; i <= index; i++) {
                    String addStr = add.getAddressLine(i);
                    if (StringUtil.isNull(addStr)) {
                        addStr = "";
                    }
                    locationAddress += addStr;
                }
            }
            return locationAddress;
        }
        return "";
    }

    private static String getAddressDetail(Address add) {
        String locationAddress;
        try {
            locationAddress = "";
            for (int i = 0; i < 3; i++) {
                //拼接前三行地址
                locationAddress = locationAddress + add.getAddressLine(i);
            }
            return locationAddress;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    //判断定位是否打开
    public boolean isLocationProviderEnabled(Context context) {
        // True when either the GPS or the network provider is enabled; a missing LocationManager
        // counts as off.
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        boolean gps_enabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps_enabled || network_enabled) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Opens the system location settings screen; context is cast to Activity so the result comes
     * back with REQUEST_CORD_OPEN_LOCATION.
     */
    public void openLocationSetting(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        ((Activity) context).startActivityForResult(intent, REQUEST_CORD_OPEN_LOCATION);
    }
}
