/*
 * Lets the user pick the scheduling mode for maintenance operations and either sends it to the LCC
 * stub or, when GUIContext reports virtual scheduling, keeps it only in GUIContext. The
 * constructor loads the available modes and the current mode, fills the combo box with
 * catalog-labelled LabeledValue items, and shows a warning label when the current mode came from
 * the virtual value. Save writes the chosen value and closes the enclosing frame on success, while
 * cancel only closes it. Status text goes to a message label through the putInMessageBoard family.
 */
package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.utils.generic.LabeledValue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.util.List;

public class SchedOpsPanel extends javax.swing.JPanel {

    /**
     * Creates new form SchedOpsPanel
     *
     * @throws java.lang.Exception
     */
    public SchedOpsPanel() throws Exception {
        // initComponents must run first, because the code below fills selectionbox and toggles
        // messaje.
        initComponents();
        isvirt=false;
        List<String> modes = null;
        String selelem = null;
        modes = GUIContext.getInstance().getLCCStub().getMaintnenaceOperationsSchedulingModes();

        // The virtual value is used only when the virtual flag is set; if it is null the code
        // falls through to the stub's current setting below.
        if (GUIContext.getInstance().getIpdnsschedopsvirtual()) {
            selelem = GUIContext.getInstance().getVirtualSchedops();
        }

        if (selelem == null) {
            selelem = GUIContext.getInstance().getLCCStub().getMaintenanceOperationsScheduling();
        }else{
            // isvirt becomes true only when a non-null virtual value was found, and that is what
            // makes the warning label visible.
            isvirt=true;
        }
        this.messaje.setVisible(isvirt);

        for (String mode : modes) {
            // Each mode m becomes a LabeledValue labelled with the catalog text for key
            // schedops.mode.m and valued m itself, the string later sent on save.
            selectionbox.addItem(
                    new it.seltevo.utils.generic.LabeledValue(GUIContext.getInstance().getCatalogManager().resolveCatalog("schedops.mode." + mode), mode));
        }

        // A new LabeledValue is passed, so the non-editable combo box selects it only if a listed
        // item equals it; otherwise the first added item stays selected.
        selectionbox.setSelectedItem(new LabeledValue(GUIContext.getInstance().getCatalogManager().resolveCatalog("schedops.mode." + selelem), selelem));
    }

    protected Frame getParentUntilFrame() {
        Container ele;
        // Walks up the container chain until it reaches a Frame or runs out of parents; the loop
        // body is empty because the header does all the work.
        for (ele = getParent(); !(ele instanceof Frame) && ele != null; ele = ele.getParent()) {
            ;
        }
        // Null means the panel is not inside a Frame, and every caller here then skips closing.
        if (ele != null && ele instanceof Frame) {
            return (Frame) ele;
        }
        return null;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextPane1 = new javax.swing.JTextPane();
        selectionbox = new javax.swing.JComboBox<>();
        cancelbutton = new javax.swing.JButton();
        savebutton = new javax.swing.JButton();
        messagelabel = new javax.swing.JLabel();
        messaje = new javax.swing.JLabel();

        jLabel1.setText("Operazioni di manutenzione Schedulate");

        jTextPane1.setEditable(false);
        jTextPane1.setText("Le operazioni di manutenzione schedulate, se attivate, verranno eseguite in un orario casuale fra le 03:00 e le 04:00 del mattino, di tutti i giorni della settimana o in uno solo di questi.");
        jScrollPane1.setViewportView(jTextPane1);

        cancelbutton.setText("Annulla");
        // Bound to mouse release rather than to an action listener, so activating the button from
        // the keyboard runs no handler.
        cancelbutton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                cancelbuttonMouseReleased(evt);
            }
        });

        savebutton.setText("Salva");
        savebutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                savebuttonActionPerformed(evt);
            }
        });

        // The initial > matches the prefix that putInMessageBoard writes before every message.
        messagelabel.setText(">");

        messaje.setForeground(new java.awt.Color(245, 163, 2));
        messaje.setText("Attenzione configurazione non Applicata");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(cancelbutton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 332, Short.MAX_VALUE)
                        .addComponent(savebutton, javax.swing.GroupLayout.PREFERRED_SIZE, 86, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(selectionbox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1)
                    .addComponent(messagelabel)
                    .addComponent(messaje)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(messaje)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(selectionbox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(messagelabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelbutton)
                    .addComponent(savebutton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void cancelbuttonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_cancelbuttonMouseReleased
        Frame myframe = getParentUntilFrame();
        if (myframe != null) {
            myframe.setVisible(false);
            myframe.dispose();
        }
    }//GEN-LAST:event_cancelbuttonMouseReleased

    private void savebuttonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_savebuttonActionPerformed
        try {
            // The virtual flag is read again at save time instead of using isvirt, so the branch
            // follows the current GUIContext state.
            if (!GUIContext.getInstance().getIpdnsschedopsvirtual()) {
                // The stub's boolean result decides the outcome: true closes the frame, false
                // keeps it open and shows an error.
                if (GUIContext.getInstance().getLCCStub().setMaintenanceOperationsScheduling((String) ((LabeledValue) selectionbox.getSelectedItem()).getValue())) {
                    Frame myframe = getParentUntilFrame();
                    if (myframe != null) {
                        myframe.setVisible(false);
                        myframe.dispose();
                    }
                } else {
                    putErrorMessage("Impossibile impostare la modalita' di scheduling selezionata");
                }

            } else {
                // In virtual mode the choice is only stored in GUIContext; the stub is not called
                // and the frame closes at once.
                GUIContext.getInstance().setVirtualSchedops((String) ((LabeledValue) selectionbox.getSelectedItem()).getValue());
                Frame myframe = getParentUntilFrame();
                if (myframe != null) {
                    myframe.setVisible(false);
                    myframe.dispose();
                }
            }
        } catch (Exception ex) {
            // Any exception, including a NullPointerException or ClassCastException when no
            // LabeledValue is selected, shows the same error and leaves the frame open.
            putErrorMessage("Impossibile impostare la modalita' di scheduling selezionata");
        }

    }//GEN-LAST:event_savebuttonActionPerformed


    /**
     * Set only in the constructor; it records whether the displayed mode came from the virtual
     * value in GUIContext.
     */
    private boolean isvirt;

    protected final void putInMessageBoard(String message, int mode) {
        // Mode 0 is black, 1 is red and 2 is green; any other mode keeps the previous colour but
        // still replaces the text.
        if (mode == 0) {
            messagelabel.setForeground(Color.black);
        } else if (mode == 1) {
            messagelabel.setForeground(Color.red);
        } else if (mode == 2) {
            messagelabel.setForeground(Color.green);
        }

        messagelabel.setText("> " + message);
    }

    protected final void putErrorMessage(String message) {
        putInMessageBoard(message, 1);
    }

    protected final void putMessage(String message) {
        putInMessageBoard(message, 0);
    }

    protected final void putSuccessMessage(String message) {
        putInMessageBoard(message, 2);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelbutton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextPane jTextPane1;
    private javax.swing.JLabel messagelabel;
    private javax.swing.JLabel messaje;
    private javax.swing.JButton savebutton;
    /**
     * Raw JComboBox whose items are LabeledValue objects with mode strings as values; save casts
     * the selection on that basis.
     */
    private javax.swing.JComboBox selectionbox;
    // End of variables declaration//GEN-END:variables
}
