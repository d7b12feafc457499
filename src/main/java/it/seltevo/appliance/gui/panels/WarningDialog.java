/*
 * Modal dialog that shows warning text in a read-only scrolling pane under an icon header, with a
 * close button. One constructor builds the text from a list of SMMWarning, and the other shows a
 * single given string. Both call initComponents first, so the pane exists before its text is set.
 */
package it.seltevo.appliance.gui.panels;

import com.muscariello.smm.warn.SMMWarning;

import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

    /**
     * Dialog with a list of SMMWarnings inside. Every SMMWarning refers to one element, and the
     * header names the element of the first warning, so the warnings in a list should all be
     * about the same element.
     */
    public class WarningDialog extends JDialog
    {
        /**
         * The list must hold at least one warning, since the header reads the element of the one
         * at index 0; an empty list throws before any text is set. Each warning adds one line of
         * id, ")" and message, so a warning with id 3 and message "value missing" gives the line
         * "3) value missing".
         */
        public WarningDialog(java.awt.Frame parent, List<SMMWarning> warnings) {
            // true makes the dialog modal, so setVisible(true) blocks the caller until the dialog
            // closes.
            super(parent, true);
            initComponents();
            String text = "Avvertimenti per l'elemento '"+warnings.get(0).getReferredObject().toString()+"':\n";
            for(SMMWarning awarn : warnings)
            {
                text+=awarn.getId()+") "+awarn.getMessage()+"\n";
            }
            testopane.setText(text);
            testopane.setEditable(false);
            this.setTitle("Avvertimenti");
        }

        /**
         * The string is shown as given, with no header line and no numbering.
         */
        public WarningDialog(java.awt.Frame parent, String warning) {
            super(parent, true);
            initComponents();
            testopane.setText(warning);
            testopane.setEditable(false);
            this.setTitle("Avvertimento");
        }


     /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        closebutton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        testopane = new javax.swing.JTextPane();
        jLabel1 = new javax.swing.JLabel();

        // Closing from the window frame disposes the dialog, the same as the close button does.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        closebutton.setText("Chiudi");
        closebutton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                closebuttonMouseReleased(evt);
            }
        });

        jScrollPane1.setViewportView(testopane);

        jLabel1.setFont(new java.awt.Font("Lucida Grande", 0, 18));
        // The icon is loaded from the classpath; if the resource is missing, getResource returns
        // null and building the ImageIcon fails.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/img/warning.png"))); // NOI18N
        jLabel1.setText("Avvertimento");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 419, Short.MAX_VALUE)
                        .addComponent(closebutton))
                    .addComponent(jScrollPane1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(closebutton)
                .addContainerGap())
        );

        // pack sizes the dialog to the layout's preferred sizes before a constructor sets the
        // text.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void closebuttonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_closebuttonMouseReleased
        // Hides the dialog and then disposes it, releasing its native window resources.
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_closebuttonMouseReleased

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton closebutton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextPane testopane;
    // End of variables declaration//GEN-END:variables

}
