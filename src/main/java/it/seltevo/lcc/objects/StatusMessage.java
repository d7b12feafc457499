/*
 * Pairs an integer status code with its message text through plain getters and setters.
 */
package it.seltevo.lcc.objects;

import org.yajerpc.lib.dd.annotations.DataType;
import org.yajerpc.lib.dd.annotations.Field;

/**
 * Serializable status of the appliance: a code and its message.
 */
@DataType
public class StatusMessage {

    /**
     * An Integer, so it stays null until setCode is called.
     */
    @Field
    private Integer code;

    @Field
    private String message;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
