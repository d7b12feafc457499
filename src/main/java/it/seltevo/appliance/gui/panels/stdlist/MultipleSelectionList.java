/*
 * A Swing panel for choosing an ordered subset of a fixed set of items by moving them between two
 * lists. The available items are copied once at construction. The left model is never edited item
 * by item: refreshFrom rebuilds it as the available items minus whatever the right model contains,
 * so every change to the right model is followed by a refreshFrom. Membership is tested with
 * equals, so an item counts as chosen whenever it equals a right-hand entry, even if it is a
 * different instance.
 */
package it.seltevo.appliance.gui.panels.stdlist;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * Two lists: the available items on the left, the chosen ones on the right, in the order they
 * were moved there. Items are shown by toString().
 */
public class MultipleSelectionList extends javax.swing.JPanel {

    /**
     * Private copy, so later changes to the caller's list do not reach the panel. Its order is the
     * left list's order.
     */
    private List<Object> available;
    /**
     * Derived data only: the items of available that tomodel does not contain.
     */
    private DefaultListModel frommodel;
    /**
     * The actual selection. getValue reads it, and refreshFrom checks against it.
     */
    private DefaultListModel tomodel;

    public MultipleSelectionList(List<Object> available, List<Object> selected, String fromName, String toName) {
        // Copied first, because setValue at the end of the constructor calls refreshFrom, which
        // reads it.
        this.available = new ArrayList<Object>(available);
        initComponents();
        frommodel = new DefaultListModel();
        tomodel = new DefaultListModel();
        fromlist.setModel(frommodel);
        tolist.setModel(tomodel);
        fromlabel.setText(fromName);
        tolabel.setText(toName);
        // Runs last, since it needs both models. selected must not be null, because the loop below
        // iterates it directly.
        setValue(selected);
    }

    /**
     * Replaces the chosen items (null elements are skipped); the available ones equal to a
     * chosen item leave the left list.
     */
    public void setValue(List<Object> selected) {
        tomodel.clear();
        // Items are not checked against available, so a chosen item absent from it is still kept
        // on the right, and repeats are kept too.
        for (Object o : selected) {
            if (o != null) {
                tomodel.addElement(o);
            }
        }
        // For example, with available [A, B, C] and selected [C, A], the right shows C, A and the
        // left is rebuilt as B.
        refreshFrom();
    }

    /**
     * The chosen items in order, never null.
     */
    public List<Object> getValue() {
        List<Object> ret = new ArrayList<Object>();
        // A new list each call; editing it does not move items between the lists.
        for (int i = 0; i < tomodel.getSize(); i++) {
            ret.add(tomodel.getElementAt(i));
        }
        return ret;
    }

    /**
     * The left list is rebuilt from the available items in their first order.
     */
    private void refreshFrom() {
        frommodel.clear();
        for (Object o : available) {
            // For example, with TestObject items, an available object with id 7 stays off the left
            // whenever any chosen object has id 7.
            if (!tomodel.contains(o)) {
                frommodel.addElement(o);
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        fromlabel = new javax.swing.JLabel();
        tolabel = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        fromlist = new javax.swing.JList();
        jScrollPane2 = new javax.swing.JScrollPane();
        tolist = new javax.swing.JList();
        addbutton = new javax.swing.JButton();
        removebutton = new javax.swing.JButton();

        fromlabel.setText("da");

        tolabel.setText("a");

        // Both lists show six rows, so they start at the same height.
        fromlist.setVisibleRowCount(6);
        jScrollPane1.setViewportView(fromlist);

        tolist.setVisibleRowCount(6);
        jScrollPane2.setViewportView(tolist);

        addbutton.setText(">");
        addbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addbuttonActionPerformed(evt);
            }
        });

        removebutton.setText("<");
        removebutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removebuttonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The two list columns stretch alike from a 150 px preference. The button group is not
        // resizable, so both buttons take the width of the wider one.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fromlabel)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(addbutton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(removebutton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tolabel)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The buttons are stacked 30 px below the top of the lists, between them.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fromlabel)
                    .addComponent(tolabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(30, 30, 30)
                        .addComponent(addbutton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(removebutton))
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void addbuttonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addbuttonActionPerformed
        // The moved items go to the end of the chosen list, in their left-list order.
        for (int i : fromlist.getSelectedIndices()) {
            // All indices refer to the left model as it was before the click, since it is not
            // rebuilt until after the loop. For example, left [A, B, C] with 0 and 2 selected
            // appends A and C.
            tomodel.addElement(frommodel.getElementAt(i));
        }
        // Drops the moved items from the left and keeps the remaining ones in their first order.
        refreshFrom();
    }//GEN-LAST:event_addbuttonActionPerformed

    private void removebuttonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removebuttonActionPerformed
        int[] sel = tolist.getSelectedIndices();
        // Descending, as in MultipleInputList, so the indices still waiting to be removed keep
        // pointing at the same rows.
        for (int i = sel.length - 1; i >= 0; i--) {
            tomodel.remove(sel[i]);
        }
        // A removed item that is in available reappears on the left at its original position, not
        // at the end.
        refreshFrom();
    }//GEN-LAST:event_removebuttonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addbutton;
    private javax.swing.JLabel fromlabel;
    private javax.swing.JList fromlist;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JButton removebutton;
    private javax.swing.JLabel tolabel;
    private javax.swing.JList tolist;
    // End of variables declaration//GEN-END:variables
}
