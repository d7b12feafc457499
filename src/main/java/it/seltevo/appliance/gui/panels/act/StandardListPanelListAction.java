/*
 * Wraps a panel's refresh in a Runnable, so listing can run wherever a Runnable is taken.
 */
package it.seltevo.appliance.gui.panels.act;

import it.seltevo.appliance.gui.panels.StandardListPanel;

public class StandardListPanelListAction implements Runnable {

    private StandardListPanel myPanel;

    public StandardListPanelListAction(StandardListPanel panel) {
        myPanel = panel;
    }

    @Override
    public void run() {
        myPanel.refresh();
    }
}
