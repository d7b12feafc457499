/*
 * Serializable description of a network interface. It holds a name, a symbol, a WAN flag and two
 * independent NetConfig values, config and currentConfigValues.
 */
package it.seltevo.lcc.objects;

import org.yajerpc.lib.dd.annotations.DataType;
import org.yajerpc.lib.dd.annotations.Field;

@DataType
public class NetInterface {
    
    @Field
    private String name;
    
    @Field
    private String symbol;
    
    @Field
    private Boolean wanInterface;
    
    /**
     * The two NetConfig fields are separate, and setting one never changes the other.
     */
    @Field
    private NetConfig config;

    @Field
    private NetConfig currentConfigValues;    
    
    
    
    /**
     * Getters and setters pass the same references through without copying, so changes made to a
     * returned NetConfig show in this object.
     */
    public NetConfig getCurrentConfigValues() {
        return currentConfigValues;
    }

    public void setCurrentConfigValues(NetConfig currentConfigValues) {
        this.currentConfigValues = currentConfigValues;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public Boolean getWanInterface() {
        return wanInterface;
    }

    public void setWanInterface(Boolean wanInterface) {
        this.wanInterface = wanInterface;
    }

    public NetConfig getConfig() {
        return config;
    }

    public void setConfig(NetConfig config) {
        this.config = config;
    }
    
    
}
