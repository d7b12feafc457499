/*
 * Shows a fixed success heading with an icon above a read-only text pane holding the caller's
 * message, closed by a single button. The constructor builds the widgets first, then fills and
 * locks the text pane and sets the title. Being modal, the dialog blocks the caller's
 * setVisible(true) until the button hides and disposes it.
 */
package it.seltevo.appliance.gui.panels;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/**
 * A modal dialog that tells the user an operation went well.
 */
public class OkDialog extends JDialog {

    /** Creates new form OkDialog; parent may be null. */
    public OkDialog(Frame parent, String message) {
        // Modal: the caller's setVisible(true) returns only once the dialog is hidden.
        super(parent, true);
        initComponents();
        // Must follow initComponents, since testopane is created there.
        this.testopane.setText(message);
        // The message is shown but cannot be changed by the user.
        this.testopane.setEditable(false);
        this.setTitle("Operazione Completata");
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        closebutton = new JButton();
        jScrollPane1 = new JScrollPane();
        testopane = new JTextPane();
        jLabel1 = new JLabel();

        // Closing with the window button disposes the dialog just as Chiudi does.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        closebutton.setText("Chiudi");
        // Listens for mouse release rather than for action events, so this listener closes the
        // dialog only on a mouse click.
        closebutton.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                closebuttonMouseReleased(evt);
            }
        });

        jScrollPane1.setViewportView(testopane);

        jLabel1.setFont(new Font("Lucida Grande", 0, 18));
        // The image must be on the classpath at /res/img/ok.png; otherwise getResource gives null
        // and building the icon fails.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/res/img/ok.png")));
        jLabel1.setText("Operazione Completata");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The button sits at the right end of a stretchable gap with a preferred width of 367, the
        // text pane spans the full width, and the heading stays at the left.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 367, Short.MAX_VALUE)
                        .addComponent(closebutton))
                    .addComponent(jScrollPane1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Top to bottom: heading, then the text pane fixed at 120 pixels high, then the button.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(closebutton)
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes of its layout.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void closebuttonMouseReleased(MouseEvent evt) {
        // Hiding releases the modal wait; dispose then frees the window's resources.
        this.setVisible(false);
        this.dispose();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton closebutton;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JTextPane testopane;
    // End of variables declaration//GEN-END:variables
}
