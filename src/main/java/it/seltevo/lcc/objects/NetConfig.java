/*
 * Carries the address, netmask, default gateway and DHCP flag of one network interface as four
 * annotated fields with plain getters and setters.
 */
package it.seltevo.lcc.objects;

import org.yajerpc.lib.dd.annotations.DataType;
import org.yajerpc.lib.dd.annotations.Field;

/**
 * Serializable network configuration of one interface; DHCP is off unless set.
 */
@DataType
public class NetConfig {

    @Field
    private String address;

    @Field
    private String netmask;

    @Field
    private String defaultgw;

    /**
     * Starts false, not null, so a fresh object reads as DHCP off; as a Boolean it still takes
     * null through setDhcp, and unboxing that null would throw NullPointerException.
     */
    @Field
    private Boolean dhcp = false;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getDefaultgw() {
        return defaultgw;
    }

    public void setDefaultgw(String defaultgw) {
        this.defaultgw = defaultgw;
    }

    public Boolean getDhcp() {
        return dhcp;
    }

    public void setDhcp(Boolean dhcp) {
        this.dhcp = dhcp;
    }
}
