/*
 * Declares how a table column gets an element's cell value and text, and its column size.
 */
package it.seltevo.appliance.gui.panels.stdlist;

public interface TableHandler {
    public Object getValue(Object element) throws Exception;
    public String getValueAsString(Object element) throws Exception;
    public Integer getColumnSize();
}
