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

    /**
     * Lines are loaded once here; if loading fails the available list stays empty or partial and
     * the error is only printed.
     */
    public MultipleLineSetElementHandler() {
	TelephonyLineDao telinedao = (TelephonyLineDao) GenericDao.genericDaoForClass(TelephonyLineDao.class);
	try {
	    for (TelephonyLine teline : telinedao.getAllElements()) {
		initialList.add(teline);
	    }
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    /**
     * Each incoming element must be a LineRoutingSetElement; only its line is shown, so priorities
     * are dropped on load.
     */
    public void setFormValue(MultipleSelectionList x, Object value) {
        List<Object> nulist = null;
	if (!(value instanceof List)) {
	    LineRoutingSetElement ssm = (LineRoutingSetElement) value;
	    nulist = new ArrayList<Object>();
	    nulist.add(ssm.getLineObj());
	} else {
	    nulist = new ArrayList<Object>();
	    List fromlist = (List) value;
	    for (Object flo : fromlist) {
		LineRoutingSetElement ssm = (LineRoutingSetElement) flo;
		nulist.add(ssm.getLineObj());
	    }
	}
	x.setValue(nulist);
    }

    /**
     * Priority follows list order starting at 1: three selected lines get 1, 2, 3.
     */
    public Object getFormValue(MultipleSelectionList x) {
        List<Object> xobj = x.getValue();
	List<Object> xobj2 = new ArrayList<Object>();
	int i = 1;
	for (Object ooo : xobj) {
	    TelephonyLine oline = (TelephonyLine) ooo;
	    LineRoutingSetElement see=new LineRoutingSetElement();
	    see.setLineObj(oline);
	    see.setPrio(i);
	    i++;
	    xobj2.add(see);
	}
	return xobj2;
    }

    public MultipleSelectionList getComponent() {
	MultipleSelectionList x = new MultipleSelectionList(initialList, new ArrayList<Object>(), "Disponibili", "Utilizzate");
	return x;
    }

    protected List<Object> getInitialList() {
	return initialList;
    }
}
