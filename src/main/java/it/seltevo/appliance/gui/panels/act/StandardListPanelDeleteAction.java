/*
 * Wraps a panel's deleteAction in a Runnable, so the delete can be passed wherever a Runnable is
 * taken.
 */
package it.seltevo.appliance.gui.panels.act;

import it.seltevo.appliance.gui.panels.StandardListPanel;

public class StandardListPanelDeleteAction implements Runnable {

    private StandardListPanel myPanel;

    public StandardListPanelDeleteAction(StandardListPanel panel) {
        myPanel = panel;
    }

    @Override
    public void run() {
        myPanel.deleteAction();
    }
}
