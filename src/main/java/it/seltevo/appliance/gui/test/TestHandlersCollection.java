/*
 * Shared fixtures for the TestObject screens: the field definitions used by both the list panel
 * and the form panel, and one model translator. The translator is created on first request and
 * reused afterwards. The field labels are the same keys the translator reads and writes in its
 * maps.
 */
package it.seltevo.appliance.gui.test;

import it.seltevo.appliance.gui.panels.stdlist.FieldDef;
import it.seltevo.appliance.gui.panels.stdlist.GenericTabHandler;
import it.seltevo.appliance.gui.panels.stdlist.HiddenFieldHandler;
import it.seltevo.appliance.gui.panels.stdlist.ModelTranslator;
import it.seltevo.appliance.gui.panels.stdlist.StringHandler;

public class TestHandlersCollection {
    private static ModelTranslator<TestObject> tomt;
    
    public static FieldDef [] getTestObjectFields() {
        FieldDef [] fds=new FieldDef[4];
        try {
            
            
            // ID comes first, matching the list panel, which parses element 0 of a selected row as
            // the id.
            fds[0]=new FieldDef("ID", String.class, false, new HiddenFieldHandler(), new GenericTabHandler("id"));
            fds[1]=new FieldDef("Nome", String.class, false, new StringHandler(), new GenericTabHandler("name"));
            fds[2]=new FieldDef("Cognome", String.class, false, new StringHandler(), new GenericTabHandler("surname"));
            fds[3]=new FieldDef("Età", String.class, false, new StringHandler(), new GenericTabHandler("age"));
            
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        return fds;
    } 
    
    public static ModelTranslator<TestObject> getTestObjectModelTranslator() {
        // Created on the first call only; later calls return the same instance.
        if (tomt==null) {
            tomt=new TestObjectModelTranslator();
        }
        
        return tomt;
    }
}
