/*
 * Carries a JavaScript error's message, stack, url, line and column, all as strings, with Lombok
 * generating accessors.
 */
package main;

import java.io.Serializable;

import lombok.Data;

@Data
public class JsStack implements Serializable {
    private static final long serialVersionUID = 5843648232617832982L;
    private String message;
    private String stack;
    private String line;
    private String url;
    private String column;
}
