/*
 * Manual launcher that shows a MultipleInputList panel, built from two strings and two flags,
 * inside a TestFrame.
 */
package it.seltevo.appliance.gui.test;

import it.seltevo.appliance.gui.panels.stdlist.MultipleInputList;

public class GUITest4 {
    public static void main(String [] args) {
        MultipleInputList panel=new MultipleInputList("Sorgente", "Destinazione", true, false);
        panel.setVisible(true);
        TestFrame tframe=new TestFrame(panel);
        tframe.startApp(args);
    }
}
