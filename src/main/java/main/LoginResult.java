/*
 * Bundles login identifiers, token and auth state with client and device snapshots in one
 * serialisable value; Lombok generates accessors.
 */
package main;

import java.io.Serializable;

import lombok.Data;

@Data
public class LoginResult implements Serializable {
    private static final long serialVersionUID = 2258553055313623796L;
    private String uid;
    private String key;
    private String token;
    private Integer authState;
    private String openId;
    private String birthday;
    private ClientInfo clientInfo;
    private DeviceInfo deviceInfo;
}
