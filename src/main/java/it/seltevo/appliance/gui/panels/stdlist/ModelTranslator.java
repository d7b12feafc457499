/*
 * Declares a two-way conversion between a model object and a map of named field values.
 */
package it.seltevo.appliance.gui.panels.stdlist;

import java.util.HashMap;

abstract public class ModelTranslator<MODEL> {
    
    abstract public MODEL getModelFromMap(HashMap<String,Object> map);
    abstract public HashMap<String,Object> getMapFromModel(MODEL model); 
    
}
