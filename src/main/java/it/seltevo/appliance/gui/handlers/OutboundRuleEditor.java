/*
 * Provides a panel with two linked combo boxes for choosing a routing method: the first lists
 * routing method sources, and the second lists the methods of the selected source. A change of
 * source fires the item listener, which refills the method box through refreshOnRuleTypeChange.
 * setValue holds the lock while it selects the source that owns a method, refills the box and
 * selects the method. When the editor is not required, the method box starts with a
 * NoValueSelected placeholder, which getValue reports as null.
 */
package it.seltevo.appliance.gui.handlers;

import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.RoutingMethod;
import it.seltevo.lats.RoutingMethodRegistry;
import it.seltevo.utils.generic.LabeledValue;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class OutboundRuleEditor extends JPanel {

    private Lock lock = new ReentrantLock();

    private boolean required;

    /** Creates new form OutboundRuleEditor */
    public OutboundRuleEditor(boolean required) {
	// Set first because every refresh reads it to decide whether to add the placeholder.
	this.required = required;
	initComponents();
	for (Iterator iterator = GUIContext.getInstance().clvlist(RoutingMethodRegistry.getRoutingMethodSourcesLabeled()).iterator(); iterator.hasNext();) {
	    LabeledValue x = (LabeledValue) iterator.next();
	    ruletype.addItem(x);
	}
	// Fills the method box for whichever source is selected once all sources have been added.
	refreshOnRuleTypeChange();
    }

    private void refreshOnRuleTypeChange() {
	refreshOnRuleTypeChange(false);
    }

    /**
     * When lockHeld is true the caller already holds the lock; otherwise tryLock skips the refresh if
     * setValue is running, so the item listener does not rebuild the rule list mid-update.
     */
    private void refreshOnRuleTypeChange(boolean lockHeld) {
	boolean locked = lockHeld;
	if (!lockHeld) {
	    // tryLock fails only while another thread holds the lock; the lock is reentrant, so on the
	    // thread already inside setValue it succeeds and the refresh runs.
	    locked = lock.tryLock();
	}
	if (locked) {
	    try {
		// A null selection throws at the registry lookup after the box has been cleared, and the
		// catch leaves the box holding at most the placeholder.
		LabeledValue x = (LabeledValue) ruletype.getSelectedItem();
		rule.removeAllItems();
		// The placeholder goes in first so that a non-required editor begins with no method
		// chosen.
		if (!required) {
		    rule.addItem(new NoValueSelected());
		}
		for (RoutingMethod j : RoutingMethodRegistry.getRoutingMethodsByType((Integer) x.getValue())) {
		    rule.addItem(j);
		}
	    } catch (Exception ex) {
	    } finally {
		if (!lockHeld) {
		    lock.unlock();
		}
	    }
	}
    }

    public void setValue(RoutingMethod x) {
	lock.lock();
	try {
	    // Because x is declared as RoutingMethod, this check reduces to a null test; when the
	    // editor is required, a null value leaves both boxes as they are.
	    if (x == null || !(x instanceof RoutingMethod)) {
		if (!required) {
		    if (x != null) {
			System.out.println("Not null and not instanceof " + x.toString());
		    } else {
			System.out.println("null value and not required");
		    }
		    // A new NoValueSelected works here because its equals matches any instance, so the box
		    // selects the placeholder it already holds.
		    rule.setSelectedItem(new NoValueSelected());
		}
	    } else {
		System.out.println("setting value " + x.getMethodName());
		boolean lookup = true;
		// Selects the first source whose id matches the method's class; if none matches, the
		// current source stays selected.
		Integer sourceId = RoutingMethodRegistry.getRMSByRoutingMethodClass(x.getClass());
		for (int i = 0; i < ruletype.getItemCount() && lookup; i++) {
		    if (((LabeledValue) ruletype.getItemAt(i)).getValue().equals(sourceId)) {
			lookup = false;
			ruletype.setSelectedIndex(i);
		    }
		}
		// Passes true because this thread already holds the lock, so the refresh neither locks nor
		// unlocks it.
		refreshOnRuleTypeChange(true);
		lookup = true;
		for (int i = 0; i < rule.getItemCount() && lookup; i++) {
		    if (rule.getItemAt(i).equals(x)) {
			rule.setSelectedIndex(i);
			lookup = false;
		    }
		}
		// If no item equals x, a non-required editor falls back to the placeholder, and a required
		// one keeps whatever the refill left selected.
		if (lookup && !required) {
		    System.out.append("till lookup and not required");
		    rule.setSelectedItem(new NoValueSelected());
		}
	    }
	} catch (Exception ex) {
	} finally {
	    // Unlocking in finally releases the lock even when a lookup throws.
	    lock.unlock();
	}
    }

    public RoutingMethod getValue() {
	Object val = rule.getSelectedItem();
	// Returns null both for the placeholder and for an empty method box.
	if (val == null || !(val instanceof RoutingMethod)) {
	    return null;
	} else {
	    return (RoutingMethod) val;
	}
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        ruletype = new JComboBox();
        rule = new JComboBox();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();

        // The handler does not check the event type, so it refreshes for both the deselection and
        // the selection event that one change produces.
        ruletype.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                ruletypeItemStateChanged(evt);
            }
        });

        jLabel1.setLabelFor(ruletype);
        jLabel1.setText("Metodo Instradamento");

        jLabel2.setLabelFor(rule);
        jLabel2.setText("Regola");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The source box keeps a fixed preferred width of 287, while the method box stretches to
        // fill the remaining width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
    }

    private void ruletypeItemStateChanged(ItemEvent evt)
    {
	refreshOnRuleTypeChange();
    }


    private JLabel jLabel1;
    private JLabel jLabel2;
    private JComboBox rule;
    private JComboBox ruletype;
}
