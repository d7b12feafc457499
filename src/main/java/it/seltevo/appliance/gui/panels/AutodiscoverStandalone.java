/*
 * Standalone discovery window: Exit ends the JVM with status 0, and Connect does nothing.
 */
package it.seltevo.appliance.gui.panels;

public class AutodiscoverStandalone extends AutodiscoverAbstractPanel {

    @Override
    protected void doOnExit() {
       System.exit(0);
    }

    @Override
    protected void doOnConnectButtonClick(Object[] object) {

    }
    
}
