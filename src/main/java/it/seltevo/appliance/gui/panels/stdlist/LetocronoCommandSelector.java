/*
 * Lets the user enter a numeric command code, either typed into the text field or picked from a
 * combo box of elements fetched from the command client held by GUIContext. A resolver flag shared
 * in GUIContext decides whether the combo box is enabled, whether it is filled at construction,
 * and whether it drives the text field. When it does, picking an element writes its id into the
 * field, and setValue selects the matching element. The checkbox writes the flag back, so other
 * code reading GUIContext sees the change. getValue always reads the text field, never the combo
 * box.
 */
package it.seltevo.appliance.gui.panels.stdlist;

import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.letocrono.LetocronoCommandClient;
import it.seltevo.letocrono.LetocronoElement;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class LetocronoCommandSelector extends JPanel {

    /**
     * Creates new form LetocronoCommandSelector
     */
    public LetocronoCommandSelector() {
        initComponents();

        // Elements are fetched only here, when the resolver is already on. Turning it on later
        // with the checkbox enables the combo box but leaves its contents as they are, possibly
        // empty.
        if (check()) {
            populate();
        }
        
        // The listener is already registered. If this changes the checkbox state, it fires
        // enablerItemStateChanged, which writes the same flag back and runs check again.
        enabler.setSelected(GUIContext.getInstance().isResolverEnabled());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        codice = new JTextField();
        jLabel1 = new JLabel();
        enabler = new JCheckBox();
        interactiveSelector = new JComboBox<>();

        jLabel1.setText("Codice/Comando");

        enabler.setText("Abilita Risolutore");
        enabler.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                enablerItemStateChanged(evt);
            }
        });

        interactiveSelector.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                interactiveSelectorItemStateChanged(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(codice, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(enabler)
                        .addGap(0, 190, Short.MAX_VALUE))
                    .addComponent(interactiveSelector, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addComponent(enabler)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(codice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(interactiveSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(17, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void interactiveSelectorItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_interactiveSelectorItemStateChanged

       // Item events arrive for both the deselected and the newly selected element. Each one reads
       // the current selection, so the field ends up holding the new element's id.
       if (GUIContext.getInstance().isResolverEnabled()) {           
           LetocronoElement element =  (LetocronoElement)interactiveSelector.getSelectedItem();
           
           codice.setText(element.getElementId().toString());
       }
    }//GEN-LAST:event_interactiveSelectorItemStateChanged

    /**
     * Parses the field text as it stands: "12" gives 12. Blank text, non-numeric text, padded text
     * such as " 12", and values outside the int range all give null.
     */
    public Integer getValue() {
        try {
            return Integer.parseInt(codice.getText());
        } catch (Exception ex) {
            return null;
        }
    }
    
    public void setValue(Integer codice) {
        // codice must be non-null, because its text form is written directly.
        this.codice.setText(codice.toString());
        
        if (GUIContext.getInstance().isResolverEnabled()) {
            boolean found=false;
            
            // The loop stops at the first element with this id. If none matches, the combo box
            // keeps its previous selection. Selecting an index fires the item listener, which
            // writes the same id back into the field.
            for (int i=0; i < interactiveSelector.getItemCount() && !found; i++) {
                LetocronoElement el = (LetocronoElement)interactiveSelector.getItemAt(i);
                
                if (el.getElementId().equals(codice)) {
                    interactiveSelector.setSelectedIndex(i);
                    found=true;
                }
            }
        }
    }
    
    private boolean check() {
        // Keeps the combo box's enabled state in step with the shared flag and returns that flag.
        boolean enabled =  GUIContext.getInstance().isResolverEnabled();
        
        interactiveSelector.setEnabled(enabled);
        
        return enabled;
    }
    
    /**
     * A failure while fetching elements is logged and leaves the combo box with whatever was
     * added before it.
     */
    private void populate() {
        LetocronoCommandClient lcc = GUIContext.getInstance().getLetocronoCommandClient();
        
        try {
            // Adding into an empty combo box selects the first element, and its item event then
            // puts that element's id into the field.
            for (LetocronoElement el : lcc.getElementsStatus()) {
                interactiveSelector.addItem(el);
            }
        } catch (Exception ex) {
            Logger.getLogger(LetocronoCommandSelector.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    private void enablerItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_enablerItemStateChanged
       // The flag lives in GUIContext, so the change reaches every reader of isResolverEnabled,
       // not just this panel.
       GUIContext.getInstance().setResolverEnabled(enabler.isSelected());
       check();
    }//GEN-LAST:event_enablerItemStateChanged


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTextField codice;
    private JCheckBox enabler;
    private JComboBox interactiveSelector;
    private JLabel jLabel1;
    // End of variables declaration//GEN-END:variables
}
