/*
 * Swing panel for editing a list of routing rules, each pairing a typed prefix with a routing set
 * picked from a combo box. The combo is filled once from the DAO when the panel is built. The add
 * and remove buttons change the list held in actualValue, and after every change refresh rebuilds
 * the read-only table from that list. The table is therefore only a view. setValue and getValue
 * hand the same list object in and out, so edits made here show up in the caller's list.
 */
package it.seltevo.appliance.gui.panels.stdlist;

import com.muscariello.smm.GenericDao;

import it.seltevo.lats.RoutingSet;
import it.seltevo.lats.dao.LineRoutingSetElementDao;
import it.seltevo.lats.models.CPSRoutingRule;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class CPSRoutingRuleInput extends javax.swing.JPanel {

    /**
     * The rules being edited and the single source for the table's rows. setValue stores the
     * caller's list itself, so it must accept add and remove.
     */
    private List<CPSRoutingRule> actualValue;
    /**
     * When true, the add handler also takes a prefix that a rule already has.
     */
    private boolean allowDoubles;

    /**
     * fromtext labels the input side and totext labels the table. If loading routing sets throws,
     * the error is logged and the panel still builds with an empty or partly filled combo, so a
     * new rule may then get a null routing set.
     */
    public CPSRoutingRuleInput(String fromtext, String totext, boolean allowDoubles) {
        initComponents();

        actualValue = new ArrayList<CPSRoutingRule>();
        fromlabel.setText(fromtext);
        tolabel.setText(totext);

        this.allowDoubles = allowDoubles;

        // The DAO is looked up through the generic factory at each construction; the routing sets
        // are not reloaded afterwards.
        LineRoutingSetElementDao ledao = GenericDao.genericDaoForClass(LineRoutingSetElementDao.class);
        try {
            for (RoutingSet rs : ledao.getAllRoutingSets()) {
                routingset.addItem(rs);
            }
        } catch (Exception ex) {
            Logger.getLogger(CPSRoutingRuleInput.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The prefix column is pinned to 80 px so the route column takes the rest of the width;
        // refresh repeats this after the model is rebuilt.
        routingrules.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        routingrules.getColumnModel().getColumn(0).setMinWidth(80);
        routingrules.getColumnModel().getColumn(0).setMaxWidth(80);
    }

    /**
     * Doubles are not allowed, so each prefix can appear only once through the add button.
     */
    public CPSRoutingRuleInput(String fromtext, String totext) {
        this(fromtext, totext, false);
    }

    /**
     * Selection is cleared first so that no stale row index survives once the rows are rebuilt.
     * Rows then follow actualValue in list order.
     */
    private void refresh() {

        routingrules.clearSelection();
        DefaultTableModel tmod = (DefaultTableModel) routingrules.getModel();
        routingrules.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        routingrules.getColumnModel().getColumn(0).setMinWidth(80);
        routingrules.getColumnModel().getColumn(0).setMaxWidth(80);
        // setNumRows is the older DefaultTableModel name for setRowCount; both empty the model
        // here.
        tmod.setNumRows(0);
        tmod.setRowCount(0);
        for (CPSRoutingRule r : actualValue) {
            // The second cell holds the RoutingSet object itself, so the table shows its toString.
            tmod.addRow(new Object[]{r.getPrefix(), r.getRoutingSet()});
        }
    }

    /**
     * Returns the live list rather than a copy, so later edits in the panel change what the caller
     * holds.
     */
    public List<CPSRoutingRule> getValue() {
        return actualValue;
    }

    /**
     * rules must not be null, because refresh iterates over it at once and the buttons add to it
     * and remove from it.
     */
    public void setValue(List<CPSRoutingRule> rules) {
        actualValue = rules;
        refresh();
    }

    /** Creates the form components and lays them out.
     */
    private void initComponents() {

        jScrollPane2 = new javax.swing.JScrollPane();
        jList2 = new javax.swing.JList();
        addbutton = new javax.swing.JButton();
        removebutton = new javax.swing.JButton();
        fromlabel = new javax.swing.JLabel();
        tolabel = new javax.swing.JLabel();
        inputprefisso = new javax.swing.JTextField();
        routingset = new javax.swing.JComboBox();
        jScrollPane3 = new javax.swing.JScrollPane();
        routingrules = new javax.swing.JTable();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();

        jList2.setModel(new javax.swing.AbstractListModel() {
            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jScrollPane2.setViewportView(jList2);

        addbutton.setText(">>");
        // Both buttons act on mouse release through a mouse listener, not through an action
        // listener.
        addbutton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                addbuttonMouseReleased(evt);
            }
        });

        removebutton.setText("-");
        removebutton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                removebuttonMouseReleased(evt);
            }
        });

        fromlabel.setText("jLabel1");

        tolabel.setText("jLabel2");

        routingset.setFont(new java.awt.Font("Lucida Grande", 0, 10));

        // Two columns, prefix and route, with no rows until refresh fills them from actualValue.
        routingrules.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Prefisso", "Rotta"
            }
        ) {
            // Both columns are read-only, so the only way to change a rule is through the buttons,
            // which keeps the table in line with actualValue.
            boolean[] canEdit = new boolean [] {
                false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jScrollPane3.setViewportView(routingrules);

        jLabel1.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        jLabel1.setText("Prefisso");

        jLabel2.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        jLabel2.setText("Gruppo di Instradamento");

        // Horizontally, the left block stacks the prefix field (82 wide) and the routing-set combo
        // (178 wide) next to the two buttons, which are stretched to one width. The right block
        // puts tolabel over the 380-wide table.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(routingset, javax.swing.GroupLayout.PREFERRED_SIZE, 178, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(inputprefisso, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(removebutton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(addbutton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(fromlabel)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(jLabel2)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tolabel)
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the add button sits level with the prefix label and field, and the remove
        // button sits under the combo. The 146-high table runs beside that whole block.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(7, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(fromlabel)
                    .addComponent(tolabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(addbutton)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel1)
                                .addGap(5, 5, 5)
                                .addComponent(inputprefisso, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(routingset, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(11, 11, 11)
                        .addComponent(removebutton))
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 146, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }

    /**
     * Adds a rule for the typed prefix with the selected routing set. Blank input does nothing; a
     * prefix already present is ignored, unless doubles are allowed, and the text is left in place.
     */
    private void addbuttonMouseReleased(java.awt.event.MouseEvent evt) {
        String text = inputprefisso.getText();
        boolean found = false;

        // Whitespace-only text counts as blank, but other text is stored untrimmed, so " 39" and
        // "39" count as different prefixes.
        if (text == null || text.trim().equals("")) {
        } else {

            for (CPSRoutingRule r : actualValue) {
                String prefix = r.getPrefix();
                // The match is exact and case-sensitive. With allowDoubles true, found never
                // becomes true, so any non-blank text is added.
                if (!allowDoubles && text.equals(prefix)) {
                    found = true;
                }
            }

            if (!found) {
                CPSRoutingRule nurule = new CPSRoutingRule();
                nurule.setPrefix(text);
                // If the combo is empty, getSelectedItem gives null and the rule is stored with no
                // routing set.
                nurule.setRoutingSet((RoutingSet) routingset.getSelectedItem());
                actualValue.add(nurule);
                inputprefisso.setText("");

                refresh();
            }
        }
    }

    private void removebuttonMouseReleased(java.awt.event.MouseEvent evt) {
        // No row sorter is set on this table, so the selected view indexes can be read straight
        // from the model.
        int[] selval = routingrules.getSelectedRows();
        DefaultTableModel tmod = (DefaultTableModel) routingrules.getModel();

        // The model is left unchanged until the final refresh, so each selected index still reads
        // its original row's prefix while actualValue shrinks.
        if (selval != null && selval.length > 0) {
            for (int i = 0; i < selval.length; i++) {
                List<Integer> todelete = new ArrayList<Integer>();
                for (int n = 0; n < actualValue.size(); n++) {
                    // Matching is by prefix, not by row, so every rule with that prefix goes. With
                    // doubles allowed, selecting one of two "39" rows removes both.
                    if (actualValue.get(n).getPrefix().equals(tmod.getValueAt(selval[i], 0))) {
                        todelete.add(n);
                    }
                }
                // Removes from the highest index down, so each removal leaves the lower collected
                // indexes in place.
                for (int k = todelete.size() - 1; k >= 0; k--) {
                    actualValue.remove(todelete.get(k).intValue());
                }
            }
            refresh();
        }
    }
    // Variables declaration
    private javax.swing.JButton addbutton;
    private javax.swing.JLabel fromlabel;
    /**
     * Text field where the prefix for the next rule is typed.
     */
    private javax.swing.JTextField inputprefisso;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JList jList2;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JButton removebutton;
    /**
     * Table showing actualValue, one row per rule.
     */
    private javax.swing.JTable routingrules;
    /**
     * Combo holding the RoutingSet objects loaded in the constructor; its selected item becomes
     * the new rule's routing set.
     */
    private javax.swing.JComboBox routingset;
    private javax.swing.JLabel tolabel;
    // End of variables declaration
}
