/*
 * A serializable record of six strings describing the SDK and the host game: user type, SDK name,
 * SDK version, app name, app version and package name. The clientInfo factory fills the app name,
 * package name and app version from DeviceUtils, and the other three from this class's constants.
 * equals, hashCode and toString each cover all six fields in the same order, and the setters let
 * any value be changed afterwards.
 */
package main;

import android.app.Activity;

import com.bravitor.account.util.DeviceUtils;

import java.io.Serializable;

public class ClientInfo implements Serializable {
    /**
     * A fixed id keeps earlier serialized instances readable as long as the changes to the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -1530248886719486933L;

    public static final String SDK_NAME = "bravitor";
    public static final String SDK_VERSION = "20200709";
    public static final String USER_TYPE = "YD";

    // 用户类型
    private String userType;
    // sdk名称
    private String sdkName;
    // sdk版本
    private String sdkVersion;
    // 游戏app名称
    private String appName;
    // 游戏app版本号
    private String appVersion;
    // 游戏包名
    private String packageName;

    /**
     * Builds a new instance on every call; the activity is only used for the DeviceUtils lookups.
     */
    public static ClientInfo clientInfo(Activity activity) {
        ClientInfo info = new ClientInfo();
        info.setAppName(DeviceUtils.getAppName(activity));
        info.setPackageName(DeviceUtils.getPackageName(activity));
        info.setAppVersion(DeviceUtils.getAppVersionName(activity));
        info.setSdkName(SDK_NAME);
        info.setSdkVersion(SDK_VERSION);
        info.setUserType(USER_TYPE);
        return info;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ClientInfo;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ClientInfo)) return false;
        final ClientInfo other = (ClientInfo) o;
        // The other object's canEqual is consulted, so a subclass can reject equality
        // symmetrically.
        if (!other.canEqual(this)) return false;
        final Object this$userType = this.getUserType();
        final Object other$userType = other.getUserType();
        // Null-safe check: both null is a match, and exactly one null is a mismatch; the same
        // pattern repeats for the remaining fields.
        if (this$userType == null ? other$userType != null : !this$userType.equals(other$userType)) return false;
        final Object this$sdkName = this.getSdkName();
        final Object other$sdkName = other.getSdkName();
        if (this$sdkName == null ? other$sdkName != null : !this$sdkName.equals(other$sdkName)) return false;
        final Object this$sdkVersion = this.getSdkVersion();
        final Object other$sdkVersion = other.getSdkVersion();
        if (this$sdkVersion == null ? other$sdkVersion != null : !this$sdkVersion.equals(other$sdkVersion))
            return false;
        final Object this$appName = this.getAppName();
        final Object other$appName = other.getAppName();
        if (this$appName == null ? other$appName != null : !this$appName.equals(other$appName)) return false;
        final Object this$appVersion = this.getAppVersion();
        final Object other$appVersion = other.getAppVersion();
        if (this$appVersion == null ? other$appVersion != null : !this$appVersion.equals(other$appVersion))
            return false;
        final Object this$packageName = this.getPackageName();
        final Object other$packageName = other.getPackageName();
        if (this$packageName == null ? other$packageName != null : !this$packageName.equals(other$packageName))
            return false;
        return true;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getSdkName() {
        return this.sdkName;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    public String getUserType() {
        return this.userType;
    }

    @Override
    public int hashCode() {
        // Same scheme as ClientConfig, with six fields. When all six are null, the fifth step
        // gives 1244954382, and the sixth, 1244954382*59+43, overflows and wraps to 437864549.
        final int PRIME = 59;
        int result = 1;
        final Object $userType = this.getUserType();
        result = result * PRIME + ($userType == null ? 43 : $userType.hashCode());
        final Object $sdkName = this.getSdkName();
        result = result * PRIME + ($sdkName == null ? 43 : $sdkName.hashCode());
        final Object $sdkVersion = this.getSdkVersion();
        result = result * PRIME + ($sdkVersion == null ? 43 : $sdkVersion.hashCode());
        final Object $appName = this.getAppName();
        result = result * PRIME + ($appName == null ? 43 : $appName.hashCode());
        final Object $appVersion = this.getAppVersion();
        result = result * PRIME + ($appVersion == null ? 43 : $appVersion.hashCode());
        final Object $packageName = this.getPackageName();
        result = result * PRIME + ($packageName == null ? 43 : $packageName.hashCode());
        return result;
    }

    /**
     * Setters do no checks, so a value set here, including null, replaces what the factory filled
     * in.
     */
    public void setAppName(final String appName) {
        this.appName = appName;
    }

    public void setAppVersion(final String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    public void setSdkName(final String sdkName) {
        this.sdkName = sdkName;
    }

    public void setSdkVersion(final String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setUserType(final String userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        // Fields are printed in the same order that equals and hashCode use.
        return "ClientInfo(userType=" + this.getUserType() + ", sdkName=" + this.getSdkName() + ", sdkVersion=" + this.getSdkVersion() + ", appName=" + this.getAppName() + ", appVersion=" + this.getAppVersion() + ", packageName=" + this.getPackageName() + ")";
    }
}
