/*
 * Array editor for integers that creates one IntegerICMSField per entry, prefilled unless the
 * entry is null.
 */
package it.seltevo.appliance.gui.panels;

public class IntegerArrayICMSField extends ArrayEntityPanel<Integer> {

  @Override
  protected ICMSFormComponent<Integer> addComponent(Integer x) {
    ICMSFormComponent<Integer> icomp = new IntegerICMSField();
    if (x!=null) icomp.setICMSValue(x);
    return icomp;
  }
  
}
