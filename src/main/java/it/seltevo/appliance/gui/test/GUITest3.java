/*
 * Manual launcher for the two-list selection panel, filled with the available line technologies as
 * selectable items.
 */
package it.seltevo.appliance.gui.test;

import it.seltevo.appliance.gui.panels.stdlist.MultipleSelectionList;
import it.seltevo.lats.TelephonySystemProperties;
import it.seltevo.utils.generic.LabeledValue;

import java.util.ArrayList;
import java.util.List;

public class GUITest3 {
    public static void main(String [] args) {
        List<LabeledValue<Integer>> techs=TelephonySystemProperties.getAvailLineTechLabeled();
        // The panel takes a List of Object, and a List of LabeledValue cannot be assigned to it,
        // so the items are copied one by one.
        List<Object> techso=new ArrayList<Object>();
        for (LabeledValue<Integer> t : techs) {
            techso.add(t);
        }
        // The first list holds every technology and the second starts empty.
        MultipleSelectionList panel=new MultipleSelectionList(techso, new ArrayList<Object>(), "Sorgente", "Destinazione");
        panel.setVisible(true);
        TestFrame tframe=new TestFrame(panel);
        tframe.startApp(args);
    }
}
