/*
 * Abstract Swing panel that shows a list of objects in a read-only table, with one column per
 * displayed FieldDef, add, delete, edit, refresh and close buttons, two optional extra buttons and
 * a coloured message line. Subclasses supply the rows through listAllObjects and the behaviour of
 * each button through the abstract hooks. externalRefresh hands the Runnable from
 * getRefreshRunnable to a new thread. refresh locks the buttons, rebuilds the model in
 * buildTableModel, fills it row by row through each field's TableHandler and then unlocks.
 * deleteAction runs deleteSelectedElements and then the same refresh. Both share the table model,
 * the progress bar and the button states, and both synchronize on the panel.
 */
package it.seltevo.appliance.gui.panels;

import com.muscariello.smm.DeletionException;

import it.seltevo.appliance.gui.panels.act.StandardListPanelDeleteAction;
import it.seltevo.appliance.gui.panels.act.StandardListPanelListAction;
import it.seltevo.appliance.gui.panels.stdlist.FieldDef;
import it.seltevo.appliance.gui.panels.stdlist.TableHandler;
import it.seltevo.appliance.gui.sys.GUIContext;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

public abstract class StandardListPanel<HANDLEDTYPE> extends javax.swing.JPanel{
    /**
     * Column definitions in array order; displayed entries become the table columns, and
     * singleObjectAdd walks the same order to build each row, so cells and columns stay aligned.
     */
    private FieldDef[] myFieldDef;
    /**
     * Used to cast each listed object before its row is built; an element of another type makes
     * the cast throw a ClassCastException, which refresh shows in the message board.
     */
    private Class<HANDLEDTYPE> myclass;
    private String title;

     /**
      * Order matters here: initComponents must run first because every later step uses its
      * components, and myFieldDef must be set before buildTableModel reads it. personalInit runs
      * inside this superclass constructor, so subclass fields with initializers are not yet
      * assigned when it runs; it still runs before externalRefresh starts the first background
      * load.
      */
     public StandardListPanel(
            String title,
            Class<HANDLEDTYPE> handledType,
            FieldDef[] x
            ) {
        initComponents();
        // The extra buttons stay hidden until a subclass calls enableCustomButton1 or
        // enableCustomButton2.
        additionalButton1.setVisible(false);
        additionalButton2.setVisible(false);
        clearMessageBoard();
        myFieldDef=x;
        myclass = handledType;
        this.title = title;
        titoloLabel.setText(title);
        buildTableModel();
        personalInit();
        externalRefresh();
    }

    abstract protected void personalInit();

    /**
     * Mode 0 paints the text black, 1 red and 2 green; any other mode keeps the colour of the
     * previous message. The label is made visible in every case.
     */
    protected void putInMessageBoard(String message, int mode)
    {
        if(mode==0)
        {
            msgboard.setForeground(Color.black);
        }
        else if(mode==1)
        {
            msgboard.setForeground(Color.red);
        }
        else if(mode==2)
        {
            msgboard.setForeground(Color.green);
        }
        msgboard.setVisible(true);
        msgboard.setText(message);
    }

    protected void putErrorMessage(String message)
    {
        putInMessageBoard(message,1);
    }

    protected void putMessage(String message)
    {
        putInMessageBoard(message,0);
    }

    protected void putSuccessMessage(String message)
    {
        putInMessageBoard(message,2);
    }

    /**
     * Puts back the same placeholder text initComponents gives the label; colour and visibility
     * stay as the last message left them.
     */
    protected void clearMessageBoard()
    {
        msgboard.setText("messageboard");
    }

    /**
     * Shows the button with the text when enable is true, hides it otherwise.
     */
    protected void enableCustomButton1(boolean enable, String text)
    {
        additionalButton1.setText(text);
        additionalButton1.setVisible(enable);
    }

    /**
     * Same as enableCustomButton1, for the button at the right end of the message line.
     */
    protected void enableCustomButton2(boolean enable, String text)
    {
        additionalButton2.setText(text);
        additionalButton2.setVisible(enable);
    }

    abstract protected Frame getNewFrame(Object ... params);
    /**
     * Cerca una Window partendo dal padre del Componente <b>this</b>.
     * @return una Window se trovata, null altrimenti
     */
    protected Window getParentUntilWindow()
    {
        // Starts from the parent, so the panel itself is never tested; null comes back when the
        // panel is not yet inside any window.
        Container ele = this.getParent();
        while(ele != null && (!(ele instanceof Window))){
                ele = ele.getParent();
        }
        if(ele != null && ele instanceof Window){
                return (Window) ele;
        }
        return null;
    }

    /**
     * Cerca un frame partendo da un generico Componente
     * @param c un Container da cui partire.
     * @return un Frame se trovato, altrimenti null
     */
    protected Frame getParentUntilFrame(Container c)
    {
        // Unlike getParentUntilWindow this starts at c itself, so a Frame passed in is returned as
        // is, and a null c gives null.
        Container ele = c;
        while(ele != null && (!(ele instanceof Frame))){
            ele = ele.getParent();
        }
        if(ele != null && ele instanceof Frame)
        {
            return (Frame) ele;
        }
        return null;
    }


    /**
     * Cerca un Frame partendo dal padre del Componente <b>this</b>.
     * @return un Frame se trovato, null altrimenti
     */
    protected Frame getParentUntilFrame()
    {
        return getParentUntilFrame(this.getParent());
    }


    /**
     * Replaces the table model with a fresh one that never lets a cell be edited, adding one
     * column per displayed FieldDef; hidden fields get no column. The old model's rows are dropped
     * first, so after this call the table is empty.
     */
    private void buildTableModel()
    {
        tabelladati.setRowSelectionAllowed(true);
        tabelladati.setColumnSelectionAllowed(false);
        tabelladati.setCellSelectionEnabled(false);
        tabelladati.setCellEditor(null);
        // The table is hidden while the model is swapped and shown again at the end.
        tabelladati.setVisible(false);
        DefaultTableModel oldmod = (DefaultTableModel)tabelladati.getModel();
        oldmod.setNumRows(0);
        oldmod.setRowCount(0);
        DefaultTableModel model = new DefaultTableModel()
        {
            @Override
            public boolean isCellEditable(int row, int column)
            {
                return false;
            }
        };
        tabelladati.setModel(model);
        for(FieldDef field : myFieldDef)
        {
            if(field.isDisplayed())
            {
                model.addColumn(field.getName());
            }
        }
        tabelladati.setModel(model);
        tabelladati.setVisible(true);
    }

    /**
     * Builds one row: each displayed field's TableHandler turns the element into its cell text.
     * The array has one slot per FieldDef, but i only advances on displayed fields, so with 5
     * fields of which 3 are displayed, slots 0 to 2 hold the values and slots 3 and 4 stay null.
     * An exception from a handler stops the fill and reaches refresh.
     */
    protected Object[] singleObjectAdd(HANDLEDTYPE listElement) throws Exception{
        Object[] arrval = new Object[myFieldDef.length];
        int i=0;
            for(FieldDef field : myFieldDef)
            {
                if(field.isDisplayed()){
                    TableHandler thandler = field.getTableHandler();
                    arrval[i]=thandler.getValueAsString(listElement);
                    i++;
                }
            }
        return arrval;
    }

    /**
     * Returns the cell values of the first selected row as the table shows them, not the listed
     * object; null when nothing is selected.
     */
    protected Object[] getFirstSelectedElement()
    {
        int[] selrows = tabelladati.getSelectedRows();
        if(selrows!=null&&selrows.length>0){
            return getElementAtRow(selrows[0]);
        }
        return null;
    }

    /**
     *
     * @return una lista con i valori di ciascuna riga selezionata
     */
    protected List<Object[]> getSelectedElements()
    {
        // An empty selection gives an empty list, never null.
        int[] selrows = tabelladati.getSelectedRows();
        List<Object[]> list = new ArrayList<Object[]>();
        for(int i=0;i<selrows.length;i++)
        {
            list.add(getElementAtRow(selrows[i]));
        }
        return list;
    }

    /**
     * Reads the row straight from the model at the index it is given, one entry per column.
     */
    protected Object[] getElementAtRow(int rowindex)
    {
        DefaultTableModel tmod = (DefaultTableModel)tabelladati.getModel();
        Object[] obj = new Object[tmod.getColumnCount()];
        for(int j =0;j<obj.length;j++){
            obj[j] = tmod.getValueAt(rowindex, j);
        }
        return obj;
    }


    /**
     * Supplies the objects for the table; the varargs come through tableFill, which refresh calls
     * with none. A null or empty list leaves the table empty.
     */
    abstract protected List<HANDLEDTYPE> listAllObjects(Object ... v);


    /**
     * Rebuilds the columns, loads the list and adds one row per element. The progress bar reads 0
     * before the load and 50 once the list is back, and the second half is spread over the rows.
     */
    private void tableFill(Object ... objs) throws Exception{
        buildTableModel();
        progressbar.setStringPainted(true);
        progressbar.setString("Loading ...");
        progressbar.setValue(0);
        List<?> mylist = listAllObjects(objs);
        DefaultTableModel tmod = (DefaultTableModel)tabelladati.getModel();
        progressbar.setValue(50);
        // Removes from the last row down so each index is still valid when removed; after
        // buildTableModel the model already has no rows.
        for(int i = tmod.getRowCount()-1;i>=0;i--)
        {
            tmod.removeRow(i);
        }
        if(mylist!=null && mylist.size()>0)
        {
            int i=0;
            for(Object sobj : mylist)
            {
                i++;
                // With 4 elements, i of 1 to 4 gives 62, 75, 87 and 100.
                int progress = (int)(((double)i)/mylist.size()*50)+50;
                tmod.addRow(singleObjectAdd(myclass.cast(sobj)));
                progressbar.setValue(progress);
            }
        }
        // These reset lines are skipped when an exception leaves the method, which is why the
        // catch in refresh repeats them.
        progressbar.setString("");
        progressbar.setStringPainted(false);
    }

    /**
     * Leaves the close button enabled during the load. The message board is cleared first, and an
     * exception from the fill is shown there; the buttons are unlocked anyway. One fill runs at a
     * time.
     */
    public synchronized void refresh()
    {
        lockButtons(false);
        clearMessageBoard();
        try
        {
            tableFill();
        }
        catch(Exception ex)
        {
            // The bar is reset here because tableFill stopped before its own reset; the exception
            // text, class name included, goes to the message board in red.
            ex.printStackTrace();
            progressbar.setString("");
            progressbar.setStringPainted(false);
            putErrorMessage(ex.toString());
        }
        // Runs after success and after failure; it selects row 0 only when the table has rows.
        selectFirstRow();
        unlockButtons();
    }

    /**
     * Runs the refresh Runnable on a new thread each time; refresh lets one fill run at a time.
     */
    public void externalRefresh()
    {
        Thread t = new Thread(getRefreshRunnable());
        t.start();
    }

    /**
     * The refresh button and the two extra buttons are never disabled here; row selection is
     * turned off along with the others.
     */
    protected void lockButtons(boolean closeButtonToo)
    {
        if(closeButtonToo)
        {
            closebutton.setEnabled(false);
        }
        addbutton.setEnabled(false);
        deletebutton.setEnabled(false);
        editbutton.setEnabled(false);
        tabelladati.setRowSelectionAllowed(false);
    }

    /**
     * Enables the close button too, whatever lockButtons was given.
     */
    protected void unlockButtons()
    {
        closebutton.setEnabled(true);
        addbutton.setEnabled(true);
        deletebutton.setEnabled(true);
        editbutton.setEnabled(true);
        tabelladati.setRowSelectionAllowed(true);
    }

    protected void selectFirstRow()
    {
        DefaultTableModel tmod = (DefaultTableModel)tabelladati.getModel();
        if(tmod.getRowCount()>0)
        {
            tabelladati.setRowSelectionInterval(0, 0);
        }
    }

    abstract protected void onCloseAction();

    abstract protected void onAddAction();

    abstract protected void onEditAction();

    abstract protected void deleteElement(Object[] element) throws DeletionException;

    /**
     * @return an implementation of the run() method. This method will be called when the thread is fired.
     */
    public Runnable getRefreshRunnable()
    {
        // externalRefresh runs whatever this returns, so an override changes what the constructor
        // and the refresh button start.
        return new StandardListPanelListAction(this);
    }


    /**
     * Locks every button including close, deletes the selected rows, then reloads. refresh
     * synchronizes on the same panel; the lock is reentrant, so the nested call runs at once, and
     * refresh already enables all buttons before the final unlock.
     */
    public synchronized void deleteAction()
    {
        lockButtons(true);
        deleteSelectedElements();
        refresh();
        unlockButtons();
    }

    /**
     * The selected rows are read once before any deletion, and each is handed to deleteElement as
     * its displayed cell values. The first DeletionException ends the loop, so the rows after it
     * are not deleted; the error is printed to stdout and, when a Frame ancestor exists, shown in
     * a centred ErrorDialog.
     */
    private void deleteSelectedElements()
    {
        DefaultTableModel tmod = (DefaultTableModel)tabelladati.getModel();
        int[] selrows = tabelladati.getSelectedRows();
        try
        {
            if(selrows != null && selrows.length > 0)
            {
                progressbar.setStringPainted(true);
                progressbar.setString("Deleting ... ");
                progressbar.setValue(0);
                for(int i=0;i<selrows.length;i++)
                {
                    // Progress is taken before row i is deleted, so with 4 rows the bar shows 0,
                    // 25, 50 and 75; the refresh that follows resets it.
                    int progress = (int)(((double)i)/selrows.length*100);
                    deleteElement(getElementAtRow(selrows[i]));
                    progressbar.setValue(progress);
                }
                progressbar.setString("");
                progressbar.setStringPainted(false);
            }
        }
        catch(DeletionException dex)
        {
            dex.printStackTrace();
            Frame parent = getParentUntilFrame();
            if(parent!=null)
            {
                ErrorDialog ed = new ErrorDialog(parent,dex.getMessage());
                GUIContext.CentraFinestra(ed);
                ed.setVisible(true);
            }
            System.out.println("Deleting error is: "+dex.getMessage());
        }
    }

    /**
     * Runs StandardListPanelDeleteAction on a new thread so the mouse handler returns before the
     * deletions run.
     */
    private void doDelete()
    {
        Thread t = new Thread(new StandardListPanelDeleteAction(this));
        t.start();
    }

    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButton1 = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tabelladati = new javax.swing.JTable();
        titoloLabel = new javax.swing.JLabel();
        addbutton = new javax.swing.JButton();
        deletebutton = new javax.swing.JButton();
        closebutton = new javax.swing.JButton();
        editbutton = new javax.swing.JButton();
        progressbar = new javax.swing.JProgressBar();
        refreshbutton = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        additionalButton1 = new javax.swing.JButton();
        additionalButton2 = new javax.swing.JButton();
        msgboard = new javax.swing.JLabel();

        jButton1.setText("jButton1");

        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        // This placeholder model of three empty rows and no columns is replaced by buildTableModel
        // in the constructor.
        tabelladati.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        jScrollPane1.setViewportView(tabelladati);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 707, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 385, GroupLayout.PREFERRED_SIZE)
        );

        titoloLabel.setText("titolo");

        addbutton.setText("+");
        addbutton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                addbuttonMouseReleased(evt);
            }
        });

        deletebutton.setText("-");
        deletebutton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                deletebuttonMouseReleased(evt);
            }
        });

        closebutton.setText("Chiudi");
        closebutton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                closebuttonMouseReleased(evt);
            }
        });

        editbutton.setText("Edit");
        editbutton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                editbuttonMouseReleased(evt);
            }
        });

        refreshbutton.setText("Agg.");
        refreshbutton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                refreshbuttonMouseReleased(evt);
            }
        });

        additionalButton1.setText("butt3");
        additionalButton1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                additionalButton1MouseReleased(evt);
            }
        });

        additionalButton2.setText("butt2");
        additionalButton2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                additionalButton2MouseReleased(evt);
            }
        });

        msgboard.setText("messageboard");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(additionalButton1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(msgboard)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(additionalButton2))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addGap(0, 12, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(additionalButton1)
                    .addComponent(additionalButton2)
                    .addComponent(msgboard)))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(titoloLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(progressbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(closebutton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(editbutton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(deletebutton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(addbutton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(refreshbutton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(17, 17, 17))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(titoloLabel)
                    .addComponent(progressbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(addbutton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deletebutton)
                        .addGap(24, 24, 24)
                        .addComponent(editbutton)
                        .addGap(75, 75, 75)
                        .addComponent(refreshbutton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(closebutton))
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Selects the first row, when there is one, before handing over to the subclass.
     */
    private void addbuttonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_addbuttonMouseReleased
        selectFirstRow();
        onAddAction();
    }//GEN-LAST:event_addbuttonMouseReleased

    private void deletebuttonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_deletebuttonMouseReleased
        doDelete();

    }//GEN-LAST:event_deletebuttonMouseReleased

    private void editbuttonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_editbuttonMouseReleased
         onEditAction();
    }//GEN-LAST:event_editbuttonMouseReleased

    private void closebuttonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_closebuttonMouseReleased
        onCloseAction();
    }//GEN-LAST:event_closebuttonMouseReleased

    private void refreshbuttonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_refreshbuttonMouseReleased
        // The reload runs on a new thread through externalRefresh, so the click returns at once.
        externalRefresh();
    }//GEN-LAST:event_refreshbuttonMouseReleased

    private void additionalButton2MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_additionalButton2MouseReleased
       mouseClickCustomButton2();
    }//GEN-LAST:event_additionalButton2MouseReleased

    private void additionalButton1MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_additionalButton1MouseReleased
       mouseClickCustomButton1();
    }//GEN-LAST:event_additionalButton1MouseReleased

    /**
     * Empty hooks that subclasses override; they run when the matching extra button is released,
     * and those buttons stay hidden until enableCustomButton1 or enableCustomButton2 shows them.
     */
    protected void mouseClickCustomButton1()
    {

    }
    
    protected void mouseClickCustomButton2()
    {

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addbutton;
    private javax.swing.JButton additionalButton1;
    private javax.swing.JButton additionalButton2;
    private javax.swing.JButton closebutton;
    private javax.swing.JButton deletebutton;
    private javax.swing.JButton editbutton;
    private javax.swing.JButton jButton1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel msgboard;
    private javax.swing.JProgressBar progressbar;
    private javax.swing.JButton refreshbutton;
    private javax.swing.JTable tabelladati;
    private javax.swing.JLabel titoloLabel;
    // End of variables declaration//GEN-END:variables

}
