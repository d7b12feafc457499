package it.seltevo.appliance.gui.test;

public class GUITest2 {
    public static void main(String [] args) {
        // Launcher for the list panel over the in-memory test objects.
        TestObjectPanelList adPanel=new TestObjectPanelList();
        adPanel.setVisible(true);
        TestFrame tframe=new TestFrame(adPanel);
        tframe.startApp(args);
    }
}
