/*
 * List screen for TestObjects backed by an in-memory list. Add and edit open a TestObjectFormPanel
 * in a new TestFrame and hand it the list's refresh callback. Edit and delete find objects by the
 * id in the first element of a row. Closing the list ends the whole program.
 */
package it.seltevo.appliance.gui.test;

import it.seltevo.appliance.gui.panels.StandardListPanel;

import java.awt.Frame;
import java.util.List;

import javax.swing.JPanel;

public class TestObjectPanelList extends StandardListPanel<TestObject> {

    /**
     * Created in personalInit, not in the constructor, and read by every action below.
     */
    private TestObjectFauxDao dao;

    @Override
    protected Frame getNewFrame(Object... params) {
        // Returns null when no panel is passed; both callers here pass one.
        if ((params!=null) && (params.length>0)) {
         return new TestFrame((JPanel)params[0]);
        }
        return null;
    }

    
    
    @Override
    protected void personalInit() {
        dao=new TestObjectFauxDao();
    }
    
    
    
    public TestObjectPanelList() {
         super("Tabella Degli Oggetti di Test", TestObject.class, TestHandlersCollection.getTestObjectFields());

        
         
    }

    @Override
    protected List listAllObjects(Object... params) {
         return dao.getObjects();
    }

    @Override
    protected void onCloseAction() {
        System.exit(0);
    }

    @Override
    protected void onAddAction() {
        TestObjectFormPanel fopanel=new TestObjectFormPanel(dao, false);
        fopanel.setRefreshRunnable(getRefreshRunnable());
        Frame f=getNewFrame(fopanel);
        f.setVisible(true);
    }

    @Override
    protected void onEditAction() {
        TestObjectFormPanel fopanel=new TestObjectFormPanel(dao, true);
        // Nothing opens when no row is selected or the id is no longer in the list.
        Object [] data=getFirstSelectedElement();
        if (data!=null) {
         TestObject toEdit=dao.getObjectById(Integer.parseInt((String)data[0]));
         if (toEdit!=null) {
             fopanel.setModelValue(toEdit);
             fopanel.setRefreshRunnable(getRefreshRunnable());
             Frame f=getNewFrame(fopanel);
             f.setVisible(true);
         }
        }
    }

    @Override
    protected void deleteElement(Object[] arr) {
        // Element 0 holds the id as text, which is parsed before deleting.
        dao.deleteObjectById(Integer.parseInt((String)arr[0]));
       
    }
    
}
