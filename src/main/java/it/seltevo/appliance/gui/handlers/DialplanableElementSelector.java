/*
 * Swing panel with two linked combo boxes: the first lists element types from
 * DialplanObjResolverRegistry and the second lists the elements of the selected type. A type
 * change, whether from the item listener or from setValue, refills the element box through
 * refreshOnRuleTypeChange. setValue holds a ReentrantLock while it selects a type, refreshes and
 * selects an element, and the listener path only refreshes when tryLock succeeds.
 */
package it.seltevo.appliance.gui.handlers;

import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.DialplanObjResolverRegistry;
import it.seltevo.lats.DialplanableElement;
import it.seltevo.utils.generic.LabeledValue;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class DialplanableElementSelector extends JPanel {

    /**
     * Because it is reentrant, a listener fired on the thread already inside setValue still gets
     * it; it only holds off refreshes from other threads.
     */
    private Lock lock = new ReentrantLock();

    public DialplanableElementSelector() {
        initComponents();
        for (LabeledValue<Integer> x:DialplanObjResolverRegistry.getAllTypes()) {
            // Labels are replaced in place with their catalog translation.
            x.setLabel(GUIContext.getInstance().getCatalogManager().resolveCatalog(x.getLabel()));
            // Adding the first item to the empty box selects it and fires the item listener, so
            // the element box is filled once already during this loop.
            ruletype.addItem(x);
        }
        // With no types at all the selected item is null, and the exception from it is swallowed,
        // leaving the element box empty.
        refreshOnRuleTypeChange();
    }

    private void refreshOnRuleTypeChange() {
        refreshOnRuleTypeChange(false);
    }

    // lockHeld is true when the caller already holds the lock
    private void refreshOnRuleTypeChange(boolean lockHeld) {
        // tryLock rather than lock: if another thread holds the lock, this refresh is skipped
        // instead of waiting.
        boolean locked = lockHeld;
        if (!lockHeld) {
            locked = lock.tryLock();
        }
        if (locked) {
            try {
                LabeledValue<Integer> x = (LabeledValue<Integer>) ruletype.getSelectedItem();
                // Items are cleared before the lookup, so a failure afterwards leaves the element
                // box empty or partly filled.
                rule.removeAllItems();
                for (DialplanableElement j:DialplanObjResolverRegistry.getAllByType(x.getValue())) {
                    rule.addItem(j);
                }
            } catch (Exception ex) {

            } finally {
                // Only a lock taken by this call is released; with lockHeld the caller keeps
                // ownership and unlocks itself.
                if (!lockHeld) {
                    lock.unlock();
                }
                
            }
            
        }
    } 
    
    /**
     * A null x throws at getTypeIdentifier and is swallowed, leaving both boxes as they were. If
     * no type matches, the current type stays selected; if no element equals x, the first element
     * of the refilled box stays selected.
     */
    public void setValue(DialplanableElement x) {
        lock.lock();
		try {
			boolean lookup = true;
			Integer typeId = x.getTypeIdentifier();
			for (int i = 0; i < ruletype.getItemCount() && lookup; i++) {
				if (((LabeledValue<Integer>)ruletype.getItemAt(i)).getValue().equals(typeId)) {
					lookup = false;
					// Moving to a different index fires the item listener on this thread, which
					// the reentrant lock lets refresh, so the element box can be refilled before
					// the call below.
					ruletype.setSelectedIndex(i);
				}
			}
			// True makes the refresh run under the lock held here without releasing it.
			refreshOnRuleTypeChange(true);
			lookup = true;
			for (int i=0;i<rule.getItemCount()&&lookup;i++) {
				if (rule.getItemAt(i).equals(x)) {
				   rule.setSelectedIndex(i);
				   lookup = false;
				}
			}
		} catch (Exception ex) {
			
		} finally {
			lock.unlock();
		}
    }
    
    public DialplanableElement getValue() {
        // Null when the element box is empty.
        return (DialplanableElement) rule.getSelectedItem();
    }


    /**
     * Builds two label and box rows with GroupLayout; the type box keeps a fixed preferred width
     * of 287 while the element box stretches with the panel.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        ruletype = new JComboBox<LabeledValue<Integer>>();
        rule = new JComboBox();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();

        // A selection change delivers both a deselection and a selection event, so one change
        // refreshes the element box twice.
        ruletype.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                ruletypeItemStateChanged(evt);
            }
        });

        jLabel1.setLabelFor(ruletype);
        jLabel1.setText("Tipo Elemento");

        jLabel2.setLabelFor(rule);
        jLabel2.setText("Elemento");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 58, Short.MAX_VALUE)
                        .addComponent(ruletype, GroupLayout.PREFERRED_SIZE, 287, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rule, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ruletype, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rule, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    private void ruletypeItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_ruletypeItemStateChanged
        refreshOnRuleTypeChange();
    }//GEN-LAST:event_ruletypeItemStateChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JComboBox rule;
    private JComboBox<LabeledValue<Integer>> ruletype;
    // End of variables declaration//GEN-END:variables

}
