/*
 * Lombok @Data generates the accessors; MainActivity.pay fills these fields from the game's JSON
 * with fastjson.
 */
package main;

import java.io.Serializable;

import lombok.Data;

/*
游戏发给SDK的信息
 */
@Data
public class PayInfo implements Serializable {
    private static final long serialVersionUID = 702455372986476617L;

    private String orderId;
    private String orderName;
    private String userId;
    private String productNo;
    private Integer price;
    private String userpara;
    private String payTitle;
}
