package it.seltevo.appliance.gui.test;

import it.seltevo.appliance.gui.sys.GUIContext;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Window of the test harnesses around one panel. Closing it only disposes it, unless it was
 * started with startApp, which makes it the main window.
 */
public class TestFrame extends javax.swing.JFrame {

    private JPanel content;

    public TestFrame(JPanel content) {
        // Must be set before initComponents, which adds it to the layout.
        this.content = content;
        initComponents();
    }

    /**
     * Prepares the program context (forms save through it), then shows the frame centred; closing
     * it ends the program. The arguments are not read.
     */
    public void startApp(String[] args) {
        // Runs before the window is shown, so forms can save from the first action.
        GUIContext.explicitInit();
        // Overrides the DISPOSE_ON_CLOSE set in initComponents.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        // Comes after the pack in initComponents, so the final size is used for centring.
        GUIContext.CentraFinestra(this);
        setVisible(true);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Test");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(content, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(content, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the frame to the panel's preferred size.
        pack();
    }// </editor-fold>//GEN-END:initComponents
}
