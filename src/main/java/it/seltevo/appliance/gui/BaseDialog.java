/*
 * Dialog that shows one given panel filling its whole content pane. initComponents installs an
 * empty GroupLayout sized by 567 by 349 placeholder gaps and packs. The constructor then replaces
 * both layout groups with ones that stretch the panel in each direction.
 */
package it.seltevo.appliance.gui;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class BaseDialog extends javax.swing.JDialog {

    private javax.swing.JPanel myjpanel;

    public BaseDialog(java.awt.Frame parent,boolean modal,JPanel apanel) {
        super(parent,modal);
        initComponents();
        
        this.myjpanel=apanel;
        // The cast holds because initComponents ran first and installed a GroupLayout. pack is not
        // called again, so the size taken from the placeholder gaps stays until a caller packs.
        GroupLayout layout=(GroupLayout)getContentPane().getLayout();
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(myjpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(myjpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE));
        myjpanel.setEnabled(true);
        myjpanel.setFocusable(true);
        
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // The window cannot become the focused window.
        setFocusableWindowState(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 567, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 349, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

}
