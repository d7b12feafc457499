/*
 * Converts a TestObject to and from the map of strings the form fields use, keyed by the field
 * labels.
 */
package it.seltevo.appliance.gui.test;

import it.seltevo.appliance.gui.panels.stdlist.ModelTranslator;

import java.util.HashMap;

public class TestObjectModelTranslator extends ModelTranslator<TestObject> {

    @Override
    public TestObject getModelFromMap(HashMap<String,Object> obj) {
        TestObject x=new TestObject();
        // Età must hold a decimal integer; a null value or other text throws
        // NumberFormatException.
        x.setAge(new Integer((String) obj.get("Età")));
        String id=(String) obj.get("ID");
        // A null or blank ID leaves the id unset: ID "" with Età "42" gives age 42 and no id, and
        // the list assigns one on save.
        if ((id!=null)  && (!id.trim().equals(""))) {
            x.setId(new Integer(id));   
        }
        
        x.setName((String) obj.get("Nome"));
        x.setSurname((String) obj.get("Cognome"));
        return x;
    }

    @Override
    public HashMap<String,Object> getMapFromModel(TestObject m) {
        HashMap<String,Object> obj=new HashMap<String, Object>();
        // Every value is stored as a String, with ID null when unset; age, name and surname must
        // not be null.
        obj.put("ID", m.getId()!=null ? m.getId().toString() : null);
        obj.put("Età", m.getAge().toString());
        obj.put("Nome", m.getName().toString());
        obj.put("Cognome", m.getSurname().toString());
        return obj;
    }

}
