package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lcc.objects.NetInterface;

import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * Lists the network interfaces of the connected appliance; "Configura" reads the chosen one again
 * and opens it in a network configuration window of its own. The dialog stays open, so several can
 * be opened.
 */
public class InterfaceListDialog extends javax.swing.JDialog {

    /**
     * Not modal: a modal dialog would block the configuration windows it opens.
     */
    public InterfaceListDialog(java.awt.Frame parent) {
        super(parent, false);
        initComponents();
        try {
            List<NetInterface> nifs = GUIContext.getInstance().getLCCStub().getNetworkInterfaces();
            if (nifs != null) {
                for (NetInterface nif : nifs) {
                    NCVO x = new NCVO();
                    x.setNif(nif);
                    interfaceCombo.addItem(x);
                }
            }
            if (interfaceCombo.getItemCount() == 0) {
                msglabel.setText("Nessuna interfaccia di rete");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            msglabel.setText("Impossibile leggere le interfacce di rete: " + ex.getMessage());
        }
        pack();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        interfaceCombo = new javax.swing.JComboBox();
        msglabel = new javax.swing.JLabel();
        closeButton = new javax.swing.JButton();
        configureButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configurazione Rete");

        jLabel1.setText("Interfaccia di rete");

        msglabel.setForeground(java.awt.Color.red);
        msglabel.setText(" ");

        closeButton.setText("Chiudi");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        configureButton.setText("Configura");
        configureButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configureButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(18, 18, 18)
                        .addComponent(interfaceCombo, 0, 220, Short.MAX_VALUE))
                    .addComponent(msglabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(closeButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(configureButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(interfaceCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(msglabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(closeButton)
                    .addComponent(configureButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_closeButtonActionPerformed

    /**
     * The panel closes the first Frame above it, so it gets a frame of its own rather than this
     * dialog.
     */
    private void configureButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configureButtonActionPerformed
        NCVO sel = (NCVO) interfaceCombo.getSelectedItem();
        if (sel != null) {
            // The interface as the appliance holds it now, not as it was when the list opened.
            try {
                for (NetInterface nif : GUIContext.getInstance().getLCCStub().getNetworkInterfaces()) {
                    if (nif.getSymbol().equals(sel.getNif().getSymbol())) {
                        sel.setNif(nif);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                msglabel.setText("Impossibile leggere le interfacce di rete: " + ex.getMessage());
                return;
            }
            LCCRemoteNetworkConfiguration panel = new LCCRemoteNetworkConfiguration(sel.getNif());
            GUIContext.getInstance().getNewFrame(panel).setVisible(true);
        }
    }//GEN-LAST:event_configureButtonActionPerformed

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    // Variables declaration - do not modify
    private javax.swing.JButton closeButton;
    private javax.swing.JButton configureButton;
    private javax.swing.JComboBox interfaceCombo;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel msglabel;
    // End of variables declaration
    // </editor-fold>
}
