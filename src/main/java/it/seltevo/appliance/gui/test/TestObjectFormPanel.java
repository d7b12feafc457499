/*
 * Form for creating or editing a TestObject, built from the shared fields and translator; saving
 * stores the model in the given in-memory list.
 */
package it.seltevo.appliance.gui.test;

import it.seltevo.appliance.gui.panels.ModelizedStandardFormPanel;

public class TestObjectFormPanel extends ModelizedStandardFormPanel<TestObject> {
    private TestObjectFauxDao fauxdao;

    public TestObjectFormPanel(TestObjectFauxDao fauxdao,boolean edit) {
        super(TestHandlersCollection.getTestObjectModelTranslator(), TestHandlersCollection.getTestObjectFields(),
                "TestObject",edit);
        this.fauxdao=fauxdao;
    }

    
    
    @Override
    public boolean doCustomSaveProcedure(TestObject m) throws Exception {
        fauxdao.addObject(m);
        return true;
    }
    
}
