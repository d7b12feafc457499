/*
 * Edits a list of LCR routing rules, each a prefix paired with a routing set, in a Swing panel.
 * The routing sets are loaded from the DAO into the combo box once, at construction. The add
 * button builds a rule from the prefix field and the selected set. The remove button deletes every
 * rule whose prefix matches a selected table row. Both buttons change actualValue in place and
 * then call refresh, which rebuilds the read-only table from that list, so the table only mirrors
 * the list. Callers exchange the list through setValue and getValue.
 */
package it.seltevo.appliance.gui.panels.stdlist;

import com.muscariello.smm.GenericDao;

import it.seltevo.lats.RoutingSet;
import it.seltevo.lats.dao.LineRoutingSetElementDao;
import it.seltevo.lats.models.LCRRoutingRule;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

public class LCRRoutingRuleInput extends JPanel {
    
    /**
     * The rules being edited, and the only state the table is built from. getValue hands out this
     * same list and setValue replaces it, so after setValue the buttons add to and remove from the
     * caller's list.
     */
    private List<LCRRoutingRule> actualValue;
    
    /**
     * When true, the add button skips the duplicate check, so several rules can share one prefix.
     * Removing a row with such a prefix then deletes all of them.
     */
    private boolean allowDoubles;

    /**
     * Creates new form LCRRoutingRuleInput
     */
    public LCRRoutingRuleInput(String fromtext, String totext, boolean allowDoubles) {
        // This must run first, because every component used below is created there.
        initComponents();

        // Starts empty so that the buttons work before any setValue call.
        actualValue = new ArrayList<LCRRoutingRule>();
        
        // These calls overwrite the captions set in initComponents, so they must come after it.
        fromlabel.setText(fromtext);
        tolabel.setText(totext);
        this.allowDoubles = allowDoubles;

        // Each combo box entry is a RoutingSet object, which addbuttonMouseReleased casts back
        // from getSelectedItem.
        LineRoutingSetElementDao ledao = GenericDao.genericDaoForClass(LineRoutingSetElementDao.class);
        try {
            for (RoutingSet rs : ledao.getAllRoutingSets()) {
                routingset.addItem(rs);
            }
        } catch (Exception ex) {
            // A failure is only logged. The panel still opens, and the combo box holds whatever
            // sets were added before the error, possibly none.
            Logger.getLogger(LCRRoutingRuleInput.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Equal minimum and maximum widths pin the prefix column at 80 pixels, so the routing set
        // column takes all the remaining width.
        routingrules.setAutoResizeMode( JTable.AUTO_RESIZE_LAST_COLUMN);
        routingrules.getColumnModel().getColumn(0).setMinWidth(80);
        routingrules.getColumnModel().getColumn(0).setMaxWidth(80);
    }
    
    

    public LCRRoutingRuleInput(String fromtext, String totext) {
        this(fromtext,totext,false);
    }
    
    /**
     * Rebuilds the table with one row per rule in list order: the prefix in column 0 and the
     * RoutingSet object in column 1, which the table's default renderer shows by its text form.
     */
    private void refresh() {
       // The selection is cleared first so that no selected index outlives the rows being dropped.
       routingrules.clearSelection();
       DefaultTableModel tmod = (DefaultTableModel)routingrules.getModel();
       routingrules.setAutoResizeMode( JTable.AUTO_RESIZE_LAST_COLUMN);
       routingrules.getColumnModel().getColumn(0).setMinWidth(80);
       routingrules.getColumnModel().getColumn(0).setMaxWidth(80);
       
       // The model is emptied before re-adding so that rows do not pile up on each refresh. An
       // empty list leaves the table empty.
       tmod.setNumRows(0);
       tmod.setRowCount(0);
       for (LCRRoutingRule r : actualValue) {
           tmod.addRow(new Object[]{r.getPrefix(),r.getRoutingSet()});
       }        
    }
    
    /**
     * Returns the live list, not a copy, so later button presses keep changing what the caller
     * holds.
     */
    public List<LCRRoutingRule> getValue() {
        return actualValue;
    }
    
    /**
     * The list is kept as given, not copied. It must be non-null, because refresh iterates it, and
     * must allow add and remove, because the buttons change it in place.
     */
    public void setValue(List<LCRRoutingRule> rules) {
        actualValue = rules;
        refresh();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane2 = new JScrollPane();
        jList2 = new JList<>();
        addbutton = new JButton();
        removebutton = new JButton();
        fromlabel = new JLabel();
        tolabel = new JLabel();
        inputprefisso = new JTextField();
        routingset = new JComboBox<>();
        jScrollPane3 = new JScrollPane();
        routingrules = new JTable();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();

        jList2.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jScrollPane2.setViewportView(jList2);

        addbutton.setText(">>");
        // The handler is bound to the mouse release, not to the button's action event, so only
        // mouse clicks run it.
        addbutton.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                addbuttonMouseReleased(evt);
            }
        });

        removebutton.setText("-");
        removebutton.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                removebuttonMouseReleased(evt);
            }
        });

        fromlabel.setText("jLabel1");

        tolabel.setText("jLabel2");

        inputprefisso.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inputprefissoActionPerformed(evt);
            }
        });

        routingset.setFont(new Font("Lucida Grande", 0, 10)); // NOI18N

        routingrules.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String [] {
                "Prefisso", "Rotta"
            }
        ) {
            // Both columns are read-only, so rules change only through the two buttons, and the
            // table can always be rebuilt from actualValue.
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jScrollPane3.setViewportView(routingrules);

        jLabel1.setFont(new Font("Lucida Grande", 0, 10)); // NOI18N
        jLabel1.setText("Prefisso");

        jLabel2.setFont(new Font("Lucida Grande", 0, 10)); // NOI18N
        jLabel2.setText("Gruppo di Instradamento");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Fixed pixel sizes set the preferred width: 83 for the prefix field, 173 for the combo
        // box and 380 for the table. Both buttons fill a non-resizable group, so they share the
        // width of the wider one.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(inputprefisso, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(6, 6, 6)
                                .addComponent(jLabel1))
                            .addComponent(routingset, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(removebutton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(addbutton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(fromlabel)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(jLabel2)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tolabel)
                    .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 380, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically the table is fixed at 146 pixels. The add button sits at the top, 68 pixels
        // above the remove button, and the prefix and routing set inputs are aligned to the
        // bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(10, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fromlabel)
                    .addComponent(tolabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(addbutton)
                        .addGap(68, 68, 68)
                        .addComponent(removebutton))
                    .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(inputprefisso, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel2)
                        .addGap(4, 4, 4)
                        .addComponent(routingset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(47, 47, 47)))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Adds a rule only for a non-blank prefix that no existing rule has, unless doubles are
     * allowed; the match is exact, so "39" and " 39" count as different prefixes.
     */
    private void addbuttonMouseReleased(MouseEvent evt) {//GEN-FIRST:event_addbuttonMouseReleased
        // The text is stored exactly as typed. trim is used only for the blank check below, so a
        // stored prefix keeps any spaces.
        String x = inputprefisso.getText();
        boolean found = false;
        
        if (x != null && !x.trim().isEmpty()) {
            
            // The loop keeps going after a match, but found only ever turns true, so the result is
            // the same.
            for (LCRRoutingRule r : actualValue) {
                String prefix = r.getPrefix();

                if (!allowDoubles && x.equals(prefix))
                    found = true;
            }
            
            if (!found) {
                LCRRoutingRule nurule = new LCRRoutingRule();
                nurule.setPrefix(x);
                // With an empty combo box the selection is null, so the rule is stored with no
                // routing set.
                nurule.setRoutingSet((RoutingSet)routingset.getSelectedItem());
                actualValue.add(nurule);
                // The field is cleared only when a rule is added. A blank or duplicate entry
                // leaves the text in place and changes nothing.
                inputprefisso.setText(new String());
                refresh();
            }
        }
    }//GEN-LAST:event_addbuttonMouseReleased

    private void removebuttonMouseReleased(MouseEvent evt) {//GEN-FIRST:event_removebuttonMouseReleased
        // Row indexes refer to the table as currently shown. refresh runs only after the loop, so
        // the model still holds those rows while prefixes are read from column 0.
        int[] selval = routingrules.getSelectedRows();
        DefaultTableModel tmod = (DefaultTableModel)routingrules.getModel();
        
        
        if (selval != null && selval.length > 0) {
            for (int i=0; i < selval.length; i++) {
                List<Integer> todelete = new ArrayList<Integer>();
                // Every rule whose prefix equals the row's prefix is collected. Example: with
                // rules 39, 44, 39 and the first row selected, indexes 0 and 2 are collected, and
                // both rules go.
                for (int n=0; n < actualValue.size(); n++) {
                    if (actualValue.get(n).getPrefix().equals(tmod.getValueAt(selval[i], 0))) {
                        todelete.add(n);
                    }
                }
                
                // remove(int) shifts later elements down, so the collected indexes are removed
                // from the highest one down.
                for (int k = todelete.size() - 1; k >= 0; k--) {
                    actualValue.remove(todelete.get(k).intValue());
                }
            }
       
            // The table is rebuilt once, after all removals, and only when at least one row was
            // selected.
            refresh();
        }
     
        
    }//GEN-LAST:event_removebuttonMouseReleased

    private void inputprefissoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_inputprefissoActionPerformed
    }//GEN-LAST:event_inputprefissoActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addbutton;
    private JLabel fromlabel;
    private JTextField inputprefisso;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JList jList2;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JButton removebutton;
    private JTable routingrules;
    private JComboBox routingset;
    private JLabel tolabel;
    // End of variables declaration//GEN-END:variables
}
