/*
 * Manual launcher that shows the TestObject list panel inside a TestFrame started with the
 * command-line arguments.
 */
package it.seltevo.appliance.gui.test;

public class GUITest2 {
    public static void main(String [] args) {
        TestObjectPanelList panel=new TestObjectPanelList();
        panel.setVisible(true);
        TestFrame tframe=new TestFrame(panel);
        tframe.startApp(args);
    }
}
