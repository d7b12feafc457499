/*
 * Converts between the LineRoutingSetElement objects held by a model and the TelephonyLine objects
 * shown in a two-list selection component. The constructor loads every line from the DAO once into
 * initialList, and getComponent uses that list to seed each component it builds. setFormValue
 * unwraps elements into their lines, and getFormValue wraps the chosen lines into new elements
 * whose priority follows their order in the selection.
 */
package it.seltevo.appliance.gui.handlers;

import com.muscariello.smm.GenericDao;

import it.seltevo.appliance.gui.panels.stdlist.FormHandler;
import it.seltevo.appliance.gui.panels.stdlist.MultipleSelectionList;
import it.seltevo.lats.dao.TelephonyLineDao;
import it.seltevo.lats.models.LineRoutingSetElement;
import it.seltevo.lats.models.TelephonyLine;

import java.util.ArrayList;
import java.util.List;

public class MultipleLineSetElementHandler implements FormHandler<MultipleSelectionList> {

    private List<Object> initialList = new ArrayList<Object>();

    public MultipleLineSetElementHandler() {
	TelephonyLineDao lineDao = GenericDao.genericDaoForClass(TelephonyLineDao.class);
	try {
	    for (TelephonyLine line : lineDao.getAllElements()) {
		initialList.add(line);
	    }
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    public void setFormValue(MultipleSelectionList x, Object value) {
        List<Object> lines = null;
	if (!(value instanceof List)) {
	    LineRoutingSetElement element = (LineRoutingSetElement) value;
	    lines = new ArrayList<Object>();
	    lines.add(element.getLineObj());
	} else {
	    lines = new ArrayList<Object>();
	    for (Object o : (List) value) {
		LineRoutingSetElement element = (LineRoutingSetElement) o;
		lines.add(element.getLineObj());
	    }
	}
	x.setValue(lines);
    }

    public Object getFormValue(MultipleSelectionList x) {
	List<Object> elements = new ArrayList<Object>();
	// Priorities start at 1, so selecting three lines yields priorities 1, 2 and 3 in list order.
	int i = 1;
	for (Object o : x.getValue()) {
	    LineRoutingSetElement element=new LineRoutingSetElement();
	    element.setLineObj((TelephonyLine) o);
	    element.setPrio(i);
	    i++;
	    elements.add(element);
	}
	return elements;
    }

    public MultipleSelectionList getComponent() {
	return new MultipleSelectionList(initialList, new ArrayList<Object>(), "Disponibili", "Utilizzate");
    }

    protected List<Object> getInitialList() {
	return initialList;
    }
}
