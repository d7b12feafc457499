/*
 * Shows a table cell holding a command code as the matching element name, using an element list
 * fetched once, when the handler is built with the resolver on.
 */
package it.seltevo.appliance.gui.panels.stdlist;

import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.letocrono.LetocronoElement;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LetocronoCommandTableHandler extends GenericTabHandler {
   
    /**
     * Null when the resolver was off at construction or the fetch failed, in which case getValue
     * returns the base value's text. The list is a snapshot and is never refreshed.
     */
    private List<LetocronoElement> els;
    public LetocronoCommandTableHandler(String path) {
        super(path);
        
        if (GUIContext.getInstance().isResolverEnabled()) {
            try {
                els = GUIContext.getInstance().getLetocronoCommandClient().getElementsStatus();
            } catch (Exception ex) {
                Logger.getLogger(LetocronoCommandTableHandler.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Integer or numeric String values map to the matching element name; an unparsable String
     * or an unknown code gives the raw text.
     */
    @Override
    public Object getValue(Object e) throws Exception {
        Object elem = super.getValue(e);
        
        // A null base value stays null rather than becoming text.
        if (elem == null) return null;
        
        if (null != els) {
            Integer mycode=null;
                    
            if (elem instanceof Integer) {
                mycode = (Integer) elem;
            } else if (elem instanceof String) {
                try {
                    mycode = Integer.parseInt((String)elem);
                } catch (Exception ex) {

                }
            } else return elem.toString();
              
           if (null != mycode) {
                for (LetocronoElement el : els) {
                    if(el.getElementId().equals(mycode)) return el.getElementName();
                }
           } else return elem.toString();
           
           return elem.toString();
               
        } else return elem.toString();
    }
    
}
