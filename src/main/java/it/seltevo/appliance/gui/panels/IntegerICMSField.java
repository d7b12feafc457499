/*
 * Text field whose value is parsed as an Integer through Integer's String constructor.
 */
package it.seltevo.appliance.gui.panels;

public class IntegerICMSField extends NativeICMSField<Integer> {

  public IntegerICMSField() {
    super(Integer.class);
  }

}
