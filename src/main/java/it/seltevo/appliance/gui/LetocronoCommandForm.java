/*
 * Form panel for Letocrono commands built on ModelizedStandardFormPanel; saving stores the command
 * through its DAO and, for a new command only, then opens a centred DialplanAdd dialog for the
 * saved model.
 */
package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.panels.ModelizedStandardFormPanel;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.appliance.gui.sys.LetocronoCommandTranslator;
import it.seltevo.lats.dao.LetocronoCommandDao;
import it.seltevo.lats.models.LetocronoCommand;

public class LetocronoCommandForm extends ModelizedStandardFormPanel<LetocronoCommand> {

    private LetocronoCommandDao lcdao = (LetocronoCommandDao)GUIContext.getInstance().getDaoForClass(LetocronoCommandDao.class);

    public LetocronoCommandForm(boolean edit) {
        super(new LetocronoCommandTranslator(), GUIContext.getInstance().getFieldDefByClass(LetocronoCommand.class), "Comandi Letocrono", edit);
    }

    @Override
    public boolean doCustomSaveProcedure(LetocronoCommand m) throws Exception {
        // The save comes first, so DialplanAdd receives the stored command; if the save throws,
        // the exception propagates and no dialog opens.
        lcdao.save(m);
        if (!isEditMode()) {
            DialplanAdd ad = new DialplanAdd(getParentUntilFrame(), m);
            GUIContext.CentraFinestra(ad);
            ad.setVisible(true);
        }
        return true;
    }

}
