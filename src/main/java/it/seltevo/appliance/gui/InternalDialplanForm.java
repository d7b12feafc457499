package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.panels.ModelizedStandardFormPanel;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.appliance.gui.sys.InternalDialplanTranslator;
import it.seltevo.lats.dao.InternalDialplanDao;
import it.seltevo.lats.models.DialplanableElementVO;

/**
 * Form for one entry of the internal numbering plan: an extension and the element it reaches.
 */
public class InternalDialplanForm extends ModelizedStandardFormPanel<DialplanableElementVO> {

    /**
     * Looked up once per form from the shared GUIContext; the cast expects the context to map
     * InternalDialplanDao to an instance of that class.
     */
    private InternalDialplanDao dpdao = (InternalDialplanDao) GUIContext.getInstance().getDaoForClass(InternalDialplanDao.class);

    public InternalDialplanForm(boolean edit) {
        super(new InternalDialplanTranslator(), GUIContext.getInstance().getFieldDefByClass(DialplanableElementVO.class), "Piano di Numerazione Interno", edit);
    }

    /**
     * A null id creates the entry, an id overwrites that entry, as DialplanAdd saves.
     */
    @Override
    public boolean doCustomSaveProcedure(DialplanableElementVO m) throws Exception {
        dpdao.saveDialplanableElement(m.getId(), m.getExtension(), m.getDialplanElement());
        // A failing DAO call throws instead of returning false, so the caller reports the
        // exception text rather than a generic failure.
        return true;
    }

}
