/*
 * Shows the access point IP address and on/off switch, preferring pending values held in the
 * shared GUIContext over values read live through the LCC stub. An orange warning is shown above
 * each control whose shown value is pending. On apply, the panel re-reads both system values and
 * stages as pending only the controls that differ. When GUIContext is not in virtual mode, it then
 * asks GUIContext to push the pending configuration. Both apply and cancel end by closing the
 * nearest enclosing Frame, found by walking up the parent chain.
 */
package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.panels.ErrorDialog;
import it.seltevo.appliance.gui.sys.GUIContext;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Panel that edits the access point address and on/off switch as pending values kept in
 * GUIContext, sent to the system at once outside virtual mode. A pending value is held only while
 * it differs from the system value.
 */
public class APModeConfigPanel extends JPanel {
    /**
     * True when GUIContext holds a pending access point address; set once in the constructor and
     * read only there.
     */
    private boolean isvirt;
    /**
     * Same as isvirt, for the pending on/off state.
     */
    private boolean isvirt2;
    /** Creates new form APModeConfigPanel */
    public APModeConfigPanel() {
        // Components must exist before the steps below set text, selection or visibility on them.
        initComponents();
        isvirt=false;
        isvirt2=false;
        // Apply stores a pending value only when it differs from the system value, so a non-null
        // one is shown instead of the live value.
        if(GUIContext.getInstance().getVirtualApAddress()!=null){
            isvirt=true;
        } 
        if(GUIContext.getInstance().getVirtualApMode()!=null){
            isvirt2=true;
        } 
        if(isvirt){
            eth0Address.setText(GUIContext.getInstance().getVirtualApAddress());
            messaje.setVisible(true);
        } else {
            // If the stub call throws, the error is shown, the field stays empty, the warning keeps
            // its default visibility from initComponents and apply stays disabled.
            try{
                eth0Address.setText(GUIContext.getInstance().getLCCStub().getAPModeAddress());
                messaje.setVisible(false);
            } catch(Exception ex){
                new ErrorDialog(getParentUntilFrame(),"Errore durante l'esecuzione del Comando").setVisible(true);
                applyButton.setEnabled(false);
            }
        }
        if(isvirt2){
            enableAp.setSelected(GUIContext.getInstance().getVirtualApMode());
            messaje2.setVisible(true);
        } else {
            try{
                // If this read throws, the checkbox keeps its unchecked default, its warning keeps
                // its default visibility and no dialog is shown, unlike the address read above.
                enableAp.setSelected(GUIContext.getInstance().getLCCStub().getApMode());
                messaje2.setVisible(false);
            } catch(Exception ex){
            }
        }
    }
    
    /**
     * Hides and disposes the Frame found by getParentUntilFrame; with no Frame ancestor it does
     * nothing and the panel stays on screen.
     */
    private void closeFrame(){
        // forza la chiusura del frame pila visuale
            Frame x=getParentUntilFrame();
            if(x!=null){
                x.setVisible(false);
                x.dispose();
            }
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        eth0panel = new JPanel();
        eth0Address = new JTextField();
        jLabel1 = new JLabel();
        cancelButton = new JButton();
        applyButton = new JButton();
        messaje2 = new JLabel();
        messaje = new JLabel();
        enableAp = new JCheckBox();

        eth0panel.setBorder(BorderFactory.createTitledBorder("Interfaccia AccessPoint"));

        jLabel1.setText("Indirizzo IP");

        GroupLayout eth0panelLayout = new GroupLayout(eth0panel);
        eth0panel.setLayout(eth0panelLayout);
        eth0panelLayout.setHorizontalGroup(
            eth0panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(eth0panelLayout.createSequentialGroup()
                .addComponent(jLabel1)
                .addGap(20, 20, 20)
                .addComponent(eth0Address, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        eth0panelLayout.setVerticalGroup(
            eth0panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(eth0panelLayout.createSequentialGroup()
                .addGroup(eth0panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(eth0Address, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        cancelButton.setText("Annulla");
        // Cancel reacts to mouse release only, through a MouseListener rather than an
        // ActionListener.
        cancelButton.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                cancelButtonMouseReleased(evt);
            }
        });

        applyButton.setText("Modifica");
        applyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });

        // Both warnings share this colour and text; the constructor decides which of them is
        // visible.
        messaje2.setForeground(new Color(255, 171, 0));
        messaje2.setText("Attenzione Configurazione non Applicata");

        messaje.setForeground(new Color(255, 171, 0));
        messaje.setText("Attenzione Configurazione non Applicata");

        enableAp.setText("Abilita Interfaccia AccessPoint");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(applyButton, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(eth0panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(messaje2)
                            .addComponent(messaje)
                            .addComponent(enableAp))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Top to bottom: address warning, address box, mode warning, checkbox, then the button
        // row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addComponent(messaje, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(eth0panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(messaje2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(enableAp)
                .addGap(27, 27, 27)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(applyButton))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void cancelButtonMouseReleased(MouseEvent evt) {//GEN-FIRST:event_cancelButtonMouseReleased
        closeFrame();
    }//GEN-LAST:event_cancelButtonMouseReleased

    private void applyButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_applyButtonActionPerformed
        try{
            // Both system values are re-read here, not taken from the constructor, so the
            // comparison uses the live state; if either read throws, nothing has been staged yet
            // and the catch below runs.
            String addressSysValue=GUIContext.getInstance().getLCCStub().getAPModeAddress();
            String addressVirtValue=eth0Address.getText();
            Boolean enableSysValue=GUIContext.getInstance().getLCCStub().getApMode();
            boolean enableVirtValue=enableAp.isSelected();
            if(addressSysValue!=null && addressVirtValue!=null && addressSysValue.equals(addressVirtValue)){
                GUIContext.getInstance().setVirtualApAddress(null);
            } else {
                GUIContext.getInstance().setVirtualApAddress(eth0Address.getText());
            }
            // Same rule for the switch: a null system value always stages the checkbox state, and
            // a match clears it.
            if(enableSysValue!=null && enableSysValue.booleanValue()==enableVirtValue){
                GUIContext.getInstance().setVirtualApMode(null);
            } else {
                GUIContext.getInstance().setVirtualApMode(enableVirtValue);
            }
            // Outside virtual mode the staged values are sent at once, as the other remote panels
            // send theirs.
            if(!GUIContext.getInstance().getIpdnsschedopsvirtual()
                    && !GUIContext.getInstance().pushVirtualConfiguration())
                throw new Exception("Invio della configurazione non riuscito");
            // Reached only when both reads succeeded and, outside virtual mode, the push returned
            // true.
            closeFrame();
        } catch(Exception ex){
            // Any failure, a failed push included, shows the error and still closes the frame;
            // this handler does not undo values it already staged.
            new ErrorDialog(getParentUntilFrame(),"Errore durante l'esecuzione del Comando").setVisible(true);
            closeFrame();
        }
        
    }//GEN-LAST:event_applyButtonActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton applyButton;
    private JButton cancelButton;
    private JCheckBox enableAp;
    private JTextField eth0Address;
    private JPanel eth0panel;
    private JLabel jLabel1;
    private JLabel messaje;
    private JLabel messaje2;
    // End of variables declaration//GEN-END:variables
    /**
     * Metodo che risale fino ai Frame padri
     * @return il frame padre trovato
     */
    protected Frame getParentUntilFrame() {
        // Starts at the direct parent and returns null when the chain ends without a Frame, e.g.
        // before the panel is placed in a window.
        Container ele = getParent();
        while (ele != null && !(ele instanceof Frame)) {
            ele = ele.getParent();
        }
        if(ele!=null && ele instanceof Frame){
            return (Frame)ele;
        }
        return null;
    }
    
}
