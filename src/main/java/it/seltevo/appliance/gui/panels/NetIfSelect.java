/*
 * Shows a modal list of addresses, each labelled with its interface name when one is known, and
 * records the address the user confirms. The constructor fills the list model after initComponents
 * has created the widgets and preselects the first entry. The OK handler sets selection and then
 * hides the dialog, which releases the caller blocked in setVisible(true). The cancel handler and
 * the window's close button leave selection null. The caller reads the outcome through
 * getSelection once that call returns.
 */
package it.seltevo.appliance.gui.panels;

import it.seltevo.utils.generic.LabeledValue;

import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * Modal dialog choosing one of the addresses of a discovered appliance; after setVisible(true)
 * returns, getSelection gives the chosen address, or null when the user cancelled.
 */
public class NetIfSelect extends javax.swing.JDialog {

    /**
     * Stays null unless the OK handler sets it.
     */
    private String selection;

    /**
     * interfaceNames follows the order of addresses; it may be shorter (names unknown), and the
     * address is then shown alone.
     */
    public NetIfSelect(java.awt.Frame parent, List<String> addresses, List<String> interfaceNames) {
        // Modal, so setVisible(true) blocks the caller until the dialog is hidden.
        super(parent, true);
        // Must run before the model is built, since addressList exists only afterwards.
        initComponents();
        selection = null;
        DefaultListModel model = new DefaultListModel();
        for (int i = 0; i < addresses.size(); i++) {
            // Names are trimmed; a missing or blank name gives an empty string, and the entry then
            // shows the address alone.
            String ifname = (interfaceNames != null && i < interfaceNames.size()) ? interfaceNames.get(i).trim() : "";
            model.addElement(new LabeledValue<String>(
                    ifname.isEmpty() ? addresses.get(i) : addresses.get(i) + " (" + ifname + ")",
                    addresses.get(i)));
        }
        addressList.setModel(model);
        // An empty address list leaves nothing selected, so Seleziona does nothing and only
        // cancelling closes the dialog.
        if (!model.isEmpty()) {
            addressList.setSelectedIndex(0);
        }
    }

    public String getSelection() {
        return selection;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        addressList = new javax.swing.JList();
        cancelButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();

        // Closing with the window button disposes the dialog without touching selection, which
        // then stays null.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Selezione Indirizzo");

        jLabel1.setText("L'apparato risponde su più indirizzi: scegliere quello da usare");

        // One address at a time, so getSelectedValue gives the single choice.
        addressList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(addressList);

        cancelButton.setText("Annulla");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        okButton.setText("Seleziona");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(cancelButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(okButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Cancelling makes getSelection return null.
        selection = null;
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * selection is set before hiding, because hiding releases the caller's blocked setVisible.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // With no row selected the click is ignored and the dialog stays open.
        Object sel = addressList.getSelectedValue();
        if (sel != null) {
            // Each element was added as a LabeledValue<String> in the constructor, so the cast
            // holds.
            selection = ((LabeledValue<String>) sel).getValue();
            this.setVisible(false);
            this.dispose();
        }
    }//GEN-LAST:event_okButtonActionPerformed

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    // Variables declaration - do not modify
    private javax.swing.JList addressList;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JButton okButton;
    // End of variables declaration
    // </editor-fold>
}
