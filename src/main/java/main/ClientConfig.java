/*
 * Holds five string settings taken from a Properties object: reYunId, appId, appSecret, openkey
 * and productNo. A key missing from the properties leaves its field null. Setters let the values
 * change afterwards. equals and hashCode compare all five fields with null-safe checks, and
 * canEqual lets subclasses keep equality symmetric.
 */
package main;

import java.util.Properties;

public class ClientConfig {
    private String appId;
    private String appSecret;
    private String openkey;
    private String productNo;
    private String reYunId; //热云

    public ClientConfig(Properties props) {
        // getProperty returns null for an absent key, and a null props argument throws
        // NullPointerException.
        reYunId = props.getProperty("reYunId");
        appId = props.getProperty("appId");
        appSecret = props.getProperty("appSecret");
        openkey = props.getProperty("openkey");
        productNo = props.getProperty("productNo");
    }

    protected boolean canEqual(Object other) {
        return other instanceof ClientConfig;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ClientConfig)) return false;
        ClientConfig other = (ClientConfig) o;
        // canEqual is asked of the other object, so a subclass that overrides it can refuse
        // equality in both directions.
        if (!other.canEqual(this)) return false;
        String this$reYunId = this.getReYunId();
        String other$reYunId = other.getReYunId();
        // Two nulls count as equal, while null against a non-null value counts as different; the
        // same rule applies to each field below.
        if (this$reYunId == null ? other$reYunId != null : !this$reYunId.equals(other$reYunId)) return false;
        String this$appId = this.getAppId();
        String other$appId = other.getAppId();
        if (this$appId == null ? other$appId != null : !this$appId.equals(other$appId)) return false;
        String this$appSecret = this.getAppSecret();
        String other$appSecret = other.getAppSecret();
        if (this$appSecret == null ? other$appSecret != null : !this$appSecret.equals(other$appSecret)) return false;
        String this$openkey = this.getOpenkey();
        String other$openkey = other.getOpenkey();
        if (this$openkey == null ? other$openkey != null : !this$openkey.equals(other$openkey)) return false;
        String this$productNo = this.getProductNo();
        String other$productNo = other.getProductNo();
        if (this$productNo == null ? other$productNo != null : !this$productNo.equals(other$productNo)) return false;
        return true;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    public String getOpenkey() {
        return this.openkey;
    }

    public String getProductNo() {
        return this.productNo;
    }

    public String getReYunId() {
        return this.reYunId;
    }

    @Override
    public int hashCode() {
        // The hash starts at 1 and, for each field, multiplies by 59 and adds the field's hash, or
        // 43 for null. With all five fields null this gives 102, 6061, 357642, 21100921 and
        // finally 1244954382, with no overflow; larger values wrap around as int arithmetic does.
        int PRIME = 59;
        int result = 1;
        String $reYunId = this.getReYunId();
        result = result * PRIME + ($reYunId == null ? 43 : $reYunId.hashCode());
        String $appId = this.getAppId();
        result = result * PRIME + ($appId == null ? 43 : $appId.hashCode());
        String $appSecret = this.getAppSecret();
        result = result * PRIME + ($appSecret == null ? 43 : $appSecret.hashCode());
        String $openkey = this.getOpenkey();
        result = result * PRIME + ($openkey == null ? 43 : $openkey.hashCode());
        String $productNo = this.getProductNo();
        result = result * PRIME + ($productNo == null ? 43 : $productNo.hashCode());
        return result;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setOpenkey(String openkey) {
        this.openkey = openkey;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public void setReYunId(String reYunId) {
        this.reYunId = reYunId;
    }

    @Override
    public String toString() {
        // Every field is printed, appSecret included.
        return "ClientConfig(reYunId=" + this.getReYunId() + ", appId=" + this.getAppId() + ", appSecret=" + this.getAppSecret() + ", openkey=" + this.getOpenkey() + ", productNo=" + this.getProductNo() + ")";
    }
}
