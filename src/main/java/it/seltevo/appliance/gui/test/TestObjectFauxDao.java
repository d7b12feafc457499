/*
 * In-memory list of TestObjects that hands out ascending ids and starts with ten sample entries.
 * Saving an object already in the list moves it to the end and keeps its id.
 */
package it.seltevo.appliance.gui.test;

import java.util.ArrayList;
import java.util.List;

public class TestObjectFauxDao {
    private List<TestObject> myObjects;
    /**
     * Next id to assign; after the constructor's ten inserts (ids 1 to 10, ages 30 to 39) it is
     * 11.
     */
    private int nextId=1;
    
    public TestObjectFauxDao() {
        myObjects=new ArrayList<TestObject>();
        for (int i=0;i<10;i++) {
            TestObject x=new TestObject();
            x.setAge(i+30);
            x.setName("Nome - "+i);
            x.setSurname("Cognome - "+i);
            addObject(x);
        }
    }
    
    public List<TestObject> getObjects() {
        return myObjects;
    }
    
    public void addObject(TestObject obj) {
        if (myObjects.contains(obj)) {
            myObjects.remove(obj);
        } else {
            obj.setId(nextId);
            nextId++;
        }
        myObjects.add(obj);
    }
    
    /**
     * Linear scan that returns null when no stored id matches.
     */
    public TestObject getObjectById(Integer id) {
       for (TestObject x : myObjects) {
           if (x.getId().equals(id)) {
               return x;
           }
       }
       
       return null;
    }
    
    public void deleteObject(TestObject obj) {
        myObjects.remove(obj);
    }
    
    public void deleteObjectById(Integer id) {
        // Deletes through a new object carrying only the id, so an entry is removed only if
        // TestObject's equals treats it as equal to that object.
        TestObject dummyElement=new TestObject();
        dummyElement.setId(id);
        deleteObject(dummyElement);
    }
    
}
