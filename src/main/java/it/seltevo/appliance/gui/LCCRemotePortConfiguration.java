/*
 * Swing panel that shows and changes the port the remote LCC service listens on. In virtual mode,
 * when GUIContext holds a pending port, it shows that value and an orange warning; otherwise it
 * asks the LCC stub for the current port. Modifica parses the field and either sets the port
 * through the stub or stores it in GUIContext, and it reports errors in dialogs. Every path of
 * Modifica and Annulla ends by closing the enclosing Frame.
 */
package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.panels.ErrorDialog;
import it.seltevo.appliance.gui.panels.OkDialog;
import it.seltevo.appliance.gui.sys.GUIContext;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LCCRemotePortConfiguration extends javax.swing.JPanel {

    private Integer pif;
    /**
     * True when the port shown came from the virtual store; it only controls the warning label.
     */
    private boolean isvirt;
    
    /**
     * A failed remote lookup is logged at SEVERE and leaves nport null, so the field starts empty
     * and isvirt stays false.
     */
    public LCCRemotePortConfiguration() {
        initComponents();
        //popolare con lo stato corrente
        Integer nport = null;
        isvirt = false;
        if (GUIContext.getInstance().getIpdnsschedopsvirtual()) {
            nport = GUIContext.getInstance().getVirtListenPort();
        }
        if (nport == null) {
            try {
                nport = GUIContext.getInstance().getLCCStub().getListenPort();
            } catch (Exception ex) {
                Logger.getLogger(LCCRemotePortConfiguration.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            isvirt = true;
        }
        port.setText(nport != null ? nport.toString() : "");
        messaje.setVisible(isvirt);
    }

    /**
     * Hides and disposes the enclosing Frame, or does nothing when the panel has none.
     */
    private void closeFrame() {
        java.awt.Frame x = getParentUntilFrame();
        if (x != null) {
            x.setVisible(false);
            x.dispose();
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jTextField1 = new javax.swing.JTextField();
        cancelButton = new javax.swing.JButton();
        applyButton = new javax.swing.JButton();
        messaje = new javax.swing.JLabel();
        port = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();

        jTextField1.setText("jTextField1");

        cancelButton.setText("Annulla");
        cancelButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                cancelButtonMouseReleased(evt);
            }
        });

        applyButton.setText("Modifica");
        applyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });

        messaje.setForeground(new java.awt.Color(255, 171, 0));
        messaje.setText("Attenzione Configurazione non Applicata");

        jLabel3.setText("Port");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(applyButton, javax.swing.GroupLayout.PREFERRED_SIZE, 98, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(messaje)
                        .addGap(0, 64, Short.MAX_VALUE)))
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(13, 13, 13)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(port, javax.swing.GroupLayout.PREFERRED_SIZE, 99, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messaje, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(port, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(applyButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void cancelButtonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_cancelButtonMouseReleased
        closeFrame();
    }//GEN-LAST:event_cancelButtonMouseReleased

    /**
     * There are three outcomes. Blank or whitespace-only text shows the invalid-port error. Text
     * that Integer cannot parse, such as "50a0", throws NumberFormatException to the outer catch,
     * which shows the same error. Valid text such as " 5060 " is trimmed to 5060 and applied. Only
     * parsing is checked, so any int, including 0 or a negative number, is passed on.
     */
    private void applyButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_applyButtonActionPerformed
        if (port.getText() != null && !port.getText().trim().equals("")) {
            try {
                Integer newPort = new Integer(port.getText().trim());
                // Outside virtual mode the port is set at once through the stub. A failure there
                // is caught by the inner block, so it shows the command error rather than the
                // invalid-port message.
                if (!GUIContext.getInstance().getIpdnsschedopsvirtual()) {
                    try {
                        GUIContext.getInstance().getLCCStub().setListenPort(newPort);
                        new OkDialog(getParentUntilFrame(), "Comando Eseguito Con Successo").setVisible(true);
                        closeFrame();
                    } catch (Exception ex) {
                        new ErrorDialog(getParentUntilFrame(), "Errore durante l'esecuzione del Comando").setVisible(true);
                        closeFrame();
                    }
                } else {
                    // In virtual mode nothing is sent; the port is only stored in GUIContext, and
                    // no confirmation dialog is shown.
                    GUIContext.getInstance().setVirtListenPort(newPort);
                }
                closeFrame();
            } catch (Exception ex) {
                new ErrorDialog(getParentUntilFrame(), "numero di porto non valido: " + port.getText()).setVisible(true);
                closeFrame();
            }
        } else {
            new ErrorDialog(getParentUntilFrame(), "numero di porto non valido: " + port.getText()).setVisible(true);
            closeFrame();
        }
    }//GEN-LAST:event_applyButtonActionPerformed
    /**
     * Same walk as in the network panel: it returns the nearest enclosing Frame, or null, in which
     * case closeFrame does nothing.
     */
    protected java.awt.Frame getParentUntilFrame() {
        java.awt.Container ele = getParent();
        while (ele != null && !(ele instanceof java.awt.Frame)) {
            ele = ele.getParent();
        }
        return ele != null && ele instanceof java.awt.Frame ? (java.awt.Frame) ele : null;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton applyButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JLabel messaje;
    private javax.swing.JTextField port;
    // End of variables declaration//GEN-END:variables
}
