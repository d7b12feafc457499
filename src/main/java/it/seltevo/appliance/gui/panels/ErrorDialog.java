/*
 * Builds a modal dialog that shows a given error text in a read-only, scrollable text pane below a
 * heading label with an icon, and closes itself when its button is released. The constructor first
 * lays out the widgets through initComponents and only then fills and locks the text pane, because
 * the pane does not exist before that call. Callers show it with setVisible(true), which blocks
 * until the dialog closes because the dialog is modal.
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
 * A modal dialog that shows an error message to the user.
 */
public class ErrorDialog extends JDialog {

    /** Creates new form ErrorDialog */
    public ErrorDialog(Frame parent, String errormessage) {
        // Passing true makes the dialog modal, so the parent frame gets no input until the dialog
        // is closed.
        super(parent, true);
        initComponents();
        // This must come after initComponents, which is where testopane is created.
        this.testopane.setText(errormessage);
        this.testopane.setEditable(false);
        this.setTitle("Errore");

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

        // Closing from the window decoration disposes the dialog, as the button handler does.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        closebutton.setText("Chiudi");
        // Close is bound to mouse release rather than an action listener, so it reacts to a mouse
        // button pressed on the button and then released.
        closebutton.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                closebuttonMouseReleased(evt);
            }
        });

        jScrollPane1.setViewportView(testopane);

        jLabel1.setFont(new Font("Lucida Grande", 0, 18));
        // The icon is loaded from the classpath, so /res/img/error.png has to be packaged with the
        // application.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/res/img/error.png")));
        jLabel1.setText("Errore");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // An elastic gap with a preferred width of 367 pixels pushes the close button to the right
        // edge, and a trailing elastic gap keeps the heading label on the left.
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
        // The scroll pane's height is fixed at 257 pixels, so a long message such as a stack trace
        // scrolls instead of making the dialog taller.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 257, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(closebutton)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Hides the dialog and then disposes it, releasing its window resources.
     */
    private void closebuttonMouseReleased(MouseEvent evt) {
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
