/*
 * A Swing panel that collects a list of typed values. Pressing Enter in the text field and
 * pressing the add button both go through addInput, which applies the duplicate and blank rules
 * fixed at construction, and the remove button deletes the selected rows. The DefaultListModel is
 * the only store. The editing handlers share it with setValue and getValue, which the program uses
 * to replace or read the whole list. initComponents has to run before the model is attached,
 * because it is what creates the JList.
 */
package it.seltevo.appliance.gui.panels.stdlist;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * Text field plus the list of the values entered so far: "Aggiungi" appends the typed text,
 * "Rimuovi" drops the selected entries.
 */
public class MultipleInputList extends javax.swing.JPanel {

    /**
     * Only addInput checks this; setValue adds each non-null element even when it repeats one
     * already given.
     */
    private boolean allowDuplicates;
    /**
     * Read by both addInput and setValue. When false, a value whose text is empty after trim is
     * refused.
     */
    private boolean allowBlanks;
    /**
     * Raw model of Objects. Entries added by addInput are Strings, while setValue can add elements
     * of any type.
     */
    private DefaultListModel listmodel;

    /**
     * No duplicates and no blank entries.
     */
    public MultipleInputList(String inputName, String listName) {
        this(inputName, listName, false, false);
    }

    public MultipleInputList(String inputName, String listName, boolean allowDuplicates, boolean allowBlanks) {
        this.allowDuplicates = allowDuplicates;
        this.allowBlanks = allowBlanks;
        // initComponents creates valuelist, so it must come before setModel below, or valuelist
        // would still be null.
        initComponents();
        listmodel = new DefaultListModel();
        valuelist.setModel(listmodel);
        // Overwrites the placeholder texts "input" and "lista" set in initComponents.
        inputlabel.setText(inputName);
        listlabel.setText(listName);
    }

    /**
     * Replaces the entries; null elements, and blank ones unless allowed, are skipped.
     */
    public void setValue(List<Object> values) {
        listmodel.clear();
        for (Object o : values) {
            // The blank test trims toString(), but the element is stored as given. For example, "
            // " is skipped when blanks are refused, and " a " is kept untrimmed.
            if (o != null && (allowBlanks || o.toString().trim().length() > 0)) {
                listmodel.addElement(o);
            }
        }
    }

    /**
     * The entries in list order, never null.
     */
    public List<Object> getValue() {
        List<Object> ret = new ArrayList<Object>();
        // A new list each call, so adding to or removing from it leaves the panel unchanged.
        for (int i = 0; i < listmodel.getSize(); i++) {
            ret.add(listmodel.getElementAt(i));
        }
        return ret;
    }

    /**
     * The trimmed text is added unless it is blank or already listed and that is not allowed;
     * a refused text stays in the field.
     */
    private void addInput() {
        String text = inputfield.getText().trim();
        // contains compares with equals against the trimmed text. So " abc " is refused when "abc"
        // is listed, but an Integer 5 set through setValue does not block typing "5".
        if ((text.length() == 0 && !allowBlanks) || (!allowDuplicates && listmodel.contains(text))) {
            return;
        }
        listmodel.addElement(text);
        // Cleared only on success, so a refused text can be corrected in place.
        inputfield.setText("");
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        inputlabel = new javax.swing.JLabel();
        inputfield = new javax.swing.JTextField();
        addbutton = new javax.swing.JButton();
        listlabel = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        valuelist = new javax.swing.JList();
        removebutton = new javax.swing.JButton();

        inputlabel.setText("input");

        // A JTextField fires this on Enter, which gives the same effect as the add button.
        inputfield.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inputfieldActionPerformed(evt);
            }
        });

        addbutton.setText("Aggiungi");
        addbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addbuttonActionPerformed(evt);
            }
        });

        listlabel.setText("lista");

        // Five rows give the list its preferred height inside the scroll pane.
        valuelist.setVisibleRowCount(5);
        jScrollPane1.setViewportView(valuelist);

        removebutton.setText("Rimuovi");
        removebutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removebuttonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The field and the list share one stretching column. The buttons sit in a non-resizable
        // group, so both take the width of the wider one.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(inputlabel)
                    .addComponent(listlabel)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(inputfield, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(addbutton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(removebutton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // The field and add button align on their baseline. The list starts at 100 px high and
        // absorbs any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(inputlabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(inputfield, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(addbutton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(listlabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(removebutton))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void inputfieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inputfieldActionPerformed
        addInput();
    }//GEN-LAST:event_inputfieldActionPerformed

    private void addbuttonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addbuttonActionPerformed
        addInput();
    }//GEN-LAST:event_addbuttonActionPerformed

    private void removebuttonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removebuttonActionPerformed
        int[] sel = valuelist.getSelectedIndices();
        // From the last index down, so earlier indices stay valid.
        for (int i = sel.length - 1; i >= 0; i--) {
            // For example, with rows 1 and 3 selected, row 3 goes first and then row 1. In
            // ascending order the second removal would hit what was row 4.
            listmodel.remove(sel[i]);
        }
    }//GEN-LAST:event_removebuttonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addbutton;
    private javax.swing.JTextField inputfield;
    private javax.swing.JLabel inputlabel;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel listlabel;
    private javax.swing.JButton removebutton;
    private javax.swing.JList valuelist;
    // End of variables declaration//GEN-END:variables
}
