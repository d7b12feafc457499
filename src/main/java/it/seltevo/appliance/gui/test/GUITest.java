/*
 * Manual launcher that builds an AutodiscoverStandalone panel, makes it visible, wraps it in a
 * TestFrame and starts that frame with the command-line arguments.
 */
package it.seltevo.appliance.gui.test;

import it.seltevo.appliance.gui.panels.AutodiscoverAbstractPanel;
import it.seltevo.appliance.gui.panels.AutodiscoverStandalone;

public class GUITest {
    public static void main(String [] args) {
        AutodiscoverAbstractPanel adPanel=new AutodiscoverStandalone();
        adPanel.setVisible(true);
        TestFrame tframe=new TestFrame(adPanel);
        tframe.startApp(args);
    }
}
