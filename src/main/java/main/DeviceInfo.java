/*
 * Holds a serialisable snapshot of device and app identifiers, with Lombok generating the getters
 * and setters that fastjson reads when the bridge turns it into JSON. The static factory builds
 * one from DeviceUtils calls against a given activity.
 */
package main;

import android.app.Activity;

import com.bravitor.account.util.DeviceUtils;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeviceInfo implements Serializable {
    private static final long serialVersionUID = 2258553055313623796L;
    private String imei;
    private String imsi;
    private String deviceId;
    private String deviceModel;
    private String mac;
    private String uuid;
    private String screenSize;
    private String phoneType;
    private String vendor;
    private String sysVersion;
    private Long versionCode;
    private String versionName;

    /**
     * Each field is filled by one DeviceUtils call, and only the Activity argument is passed on.
     * The imsi field takes the result of getOperator. phoneType has no setter call here, so it
     * stays null in the result.
     */
    public static DeviceInfo deviceInfo(Activity activity) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setImei(DeviceUtils.getImei(activity));
        deviceInfo.setImsi(DeviceUtils.getOperator(activity));
        deviceInfo.setDeviceId(DeviceUtils.getAndroidId(activity));
        deviceInfo.setDeviceModel(DeviceUtils.getDeviceModel());
        deviceInfo.setMac(DeviceUtils.getDeviceMacAddress(activity));
        deviceInfo.setUuid(DeviceUtils.getUUID(activity));
        deviceInfo.setScreenSize(DeviceUtils.getScreenSize(activity));
        deviceInfo.setVendor(DeviceUtils.getDeviceManufacturer());
        deviceInfo.setSysVersion(DeviceUtils.getDeviceSystemVersion());
        deviceInfo.setVersionCode(DeviceUtils.getAppVersionCode(activity));
        deviceInfo.setVersionName(DeviceUtils.getAppVersionName(activity));
        return deviceInfo;
    }

}
