/*
 * Contract for reading and filling a form widget's typed value.
 */
package it.seltevo.appliance.gui.panels;

public interface ICMSFormComponent<ELEMENT> {

    public ELEMENT getICMSValue();

    public void setICMSValue(ELEMENT xdata);
}
