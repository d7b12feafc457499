/*
 * Swing panel that shows and changes the address, netmask, gateway and DHCP choice of one network
 * interface. The constructor fills the fields from a pending virtual configuration held by
 * GUIContext, used when virtual mode is on and one exists for the interface symbol. Otherwise it
 * uses the interface's stored configuration, falling back to its current values, while the info
 * area reports the values in effect now. Pressing Modifica builds a new NetConfig from the fields
 * and either sends it to the remote LCC stub or, in virtual mode, hands it to GUIContext under the
 * interface symbol. Both buttons end by closing the enclosing Frame found by getParentUntilFrame.
 */
package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.panels.ErrorDialog;
import it.seltevo.appliance.gui.panels.OkDialog;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lcc.objects.NetConfig;
import it.seltevo.lcc.objects.NetInterface;

public class LCCRemoteNetworkConfiguration extends javax.swing.JPanel {

    /**
     * Interface being edited; it must be non-null, since the constructor dereferences it at once,
     * and its symbol is the key for both the remote call and the virtual store.
     */
    private NetInterface nif;
    /**
     * True when the fields were filled from a pending virtual configuration rather than from the
     * interface itself; it only controls the visibility of the warning label.
     */
    private boolean isvirt;
    
    /**
     * nconf is the configuration to edit and actc the values in effect now. Example: virtual mode
     * is on but GUIContext has no config for the symbol, so nconf is null; the code falls to
     * getConfig(), then to getCurrentConfigValues() if that is also null, and isvirt stays false.
     */
    public LCCRemoteNetworkConfiguration(NetInterface nif) {
        initComponents();
        this.nif = nif;
        NetConfig nconf = null;
        NetConfig actc = nif.getCurrentConfigValues();
        isvirt = false;
        if (GUIContext.getInstance().getIpdnsschedopsvirtual()) {
            nconf = GUIContext.getInstance().getVirtInterfaceConfiguration(nif.getSymbol());
        }
        // A non-null virtual config is kept as is and marks the panel as virtual; only a missing
        // one triggers the fallbacks.
        if (nconf == null) {
            nconf = nif.getConfig() != null ? nif.getConfig() : nif.getCurrentConfigValues();
        } else {
            isvirt = true;
        }
        // Gateway and DHCP choice only apply to a WAN interface; on other interfaces both controls
        // are disabled and applyButtonActionPerformed never sends them.
        if (nif.getWanInterface()) {
            defaultGw.setEnabled(true);
            // Under DHCP the gateway shown is the one in effect (actc), not the stored one.
            // Selecting the box fires usedhcpItemStateChanged, because the listener is already
            // registered, so the static fields are locked here as well as below.
            if (nconf != null && nconf.getDhcp()) {
                defaultGw.setText(actc != null ? actc.getDefaultgw() : "");
                usedhcp.setSelected(true);
            } else {
                defaultGw.setText(nconf != null ? nconf.getDefaultgw() : "");
            }
        } else {
            defaultGw.setEnabled(false);
            usedhcp.setEnabled(false);
        }
        
        if (nconf != null) {
            // A static config shows its stored values; a DHCP config shows the address and netmask
            // currently in effect, or blanks when none are known.
            if (!nconf.getDhcp()) {
                eth0Address.setText(nconf.getAddress());
                eth0Netmask.setText(nconf.getNetmask());
            } else {
                if (actc != null) {
                    eth0Address.setText(actc.getAddress());
                    eth0Netmask.setText(actc.getNetmask());
                } else {
                    eth0Address.setText("");
                    eth0Netmask.setText("");
                }
            }
            // Locks address, netmask and gateway under DHCP; when nconf is null this is skipped,
            // so the fields stay editable.
            setStaticFieldsEditable(!nconf.getDhcp());
        } else {
            eth0Address.setText("");
            eth0Netmask.setText("");
        }
        // The orange warning appears only when a pending virtual configuration is being shown.
        messaje.setVisible(isvirt);
        
        if (actc != null) {
            // The static/DHCP word comes from nif.getConfig(), not from nconf. A missing stored
            // config, or one with DHCP set, prints DHCP even while a static virtual config is
            // being edited.
            infoarea.setText("Configurazione di Rete Corrente:\n"
                    + "Indirizzo IP: " + actc.getAddress() + "\n"
                    + "Netmask: " + actc.getNetmask() + "\n"
                    + "Gateway: " + actc.getDefaultgw() + "\n"
                    + "Configurazione di rete " + (nif.getConfig() != null && !nif.getConfig().getDhcp() ? "statica" : "DHCP"));
        } else {
            infoarea.setText("Nessuna informazione disponibile");
        }
    }

    /**
     * Hides and then disposes the enclosing Frame; if the panel is not inside a Frame, nothing
     * happens.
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
        eth0panel = new javax.swing.JPanel();
        eth0Address = new javax.swing.JTextField();
        eth0Netmask = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        labell = new javax.swing.JLabel();
        defaultGw = new javax.swing.JTextField();
        usedhcp = new javax.swing.JCheckBox();
        cancelButton = new javax.swing.JButton();
        applyButton = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        infoarea = new javax.swing.JTextArea();
        messaje = new javax.swing.JLabel();

        jTextField1.setText("jTextField1");

        eth0panel.setBorder(javax.swing.BorderFactory.createTitledBorder("eth0"));

        jLabel1.setText("Indirizzo IP");

        jLabel2.setText("Netmask");

        labell.setText("Default GW");

        usedhcp.setText("Utilizza DHCP");
        usedhcp.setActionCommand("Utilizza DHCP");
        usedhcp.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                usedhcpItemStateChanged(evt);
            }
        });

        javax.swing.GroupLayout eth0panelLayout = new javax.swing.GroupLayout(eth0panel);
        eth0panel.setLayout(eth0panelLayout);
        eth0panelLayout.setHorizontalGroup(
            eth0panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(eth0panelLayout.createSequentialGroup()
                .addGroup(eth0panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(labell))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(eth0panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(usedhcp)
                    .addGroup(eth0panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(eth0Address)
                        .addComponent(eth0Netmask)
                        .addComponent(defaultGw, javax.swing.GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        eth0panelLayout.setVerticalGroup(
            eth0panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(eth0panelLayout.createSequentialGroup()
                .addGroup(eth0panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(eth0Address, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(eth0panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(eth0Netmask, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(eth0panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(labell)
                    .addComponent(defaultGw, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(usedhcp)
                .addContainerGap(23, Short.MAX_VALUE))
        );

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

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Info"));

        infoarea.setColumns(20);
        infoarea.setEditable(false);
        infoarea.setRows(5);
        jScrollPane1.setViewportView(infoarea);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE)
        );

        messaje.setForeground(new java.awt.Color(255, 171, 0));
        messaje.setText("Attenzione Configurazione non Applicata");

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
                    .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(eth0panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(messaje))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messaje, javax.swing.GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(eth0panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(applyButton))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Annulla is bound to mouse release rather than to an action event, so only a mouse click on
     * it closes the frame.
     */
    private void cancelButtonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_cancelButtonMouseReleased
        closeFrame();
    }//GEN-LAST:event_cancelButtonMouseReleased

    /**
     * Builds a fresh NetConfig instead of editing nconf, so only the fields set here are passed
     * on. For a non-WAN interface the gateway and DHCP flag keep whatever NetConfig's constructor
     * gives them. Address and netmask are always read from the fields, even under DHCP, where they
     * hold the values in effect.
     */
    private void applyButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_applyButtonActionPerformed
        NetConfig cfg = new NetConfig();
        if (nif.getWanInterface()) {
            cfg.setDefaultgw(defaultGw.getText());
            cfg.setDhcp(usedhcp.isSelected());
        }
        cfg.setNetmask(eth0Netmask.getText());
        cfg.setAddress(eth0Address.getText());
        // Outside virtual mode the config is applied at once through the LCC stub and the result
        // is reported in a dialog. Any exception from the call shows the error dialog instead.
        if (!GUIContext.getInstance().getIpdnsschedopsvirtual()) {
            try {
                GUIContext.getInstance().getLCCStub().configureInterfaceBySymbol(nif.getSymbol(), cfg);
                new OkDialog(getParentUntilFrame(), "Comando Eseguito Con Successo").setVisible(true);
                closeFrame();
            } catch (Exception ex) {
                new ErrorDialog(getParentUntilFrame(), "Errore durante l'esecuzione del Comando").setVisible(true);
                closeFrame();
            }
        } else {
            // In virtual mode nothing is sent and no dialog is shown; the config is stored in
            // GUIContext under the interface symbol.
            GUIContext.getInstance().addVirtNetConfiguration(nif.getSymbol(), cfg);
        }
        closeFrame();
    }//GEN-LAST:event_applyButtonActionPerformed

    /**
     * Keeps the static fields editable only while DHCP is unchecked; this also runs when the
     * constructor selects the box in code.
     */
    private void usedhcpItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_usedhcpItemStateChanged
        setStaticFieldsEditable(!usedhcp.isSelected());
    }//GEN-LAST:event_usedhcpItemStateChanged

    /**
     * editable true opens the three fields (static config); false locks them (DHCP).
     */
    private void setStaticFieldsEditable(boolean editable) {
        eth0Address.setEditable(editable);
        eth0Netmask.setEditable(editable);
        defaultGw.setEditable(editable);
    }

    /**
     * Walks up the container chain to the nearest java.awt.Frame and returns it. It returns null
     * when there is none, for example before the panel is added or when its top-level window is a
     * Dialog.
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
    private javax.swing.JTextField defaultGw;
    private javax.swing.JTextField eth0Address;
    private javax.swing.JTextField eth0Netmask;
    private javax.swing.JPanel eth0panel;
    private javax.swing.JTextArea infoarea;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JLabel labell;
    private javax.swing.JLabel messaje;
    private javax.swing.JCheckBox usedhcp;
    // End of variables declaration//GEN-END:variables
}
