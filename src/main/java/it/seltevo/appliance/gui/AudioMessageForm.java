package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.panels.ModelizedStandardFormPanel;
import it.seltevo.appliance.gui.sys.AudioMessageTranslator;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.dao.AudioMessageDao;
import it.seltevo.lats.models.AudioMessage;

/**
 * Edit form for AudioMessage records, using the shared field definitions and translator.
 */
public class AudioMessageForm extends ModelizedStandardFormPanel<AudioMessage> {

    private AudioMessageDao audao=(AudioMessageDao)
            GUIContext.getInstance().getDaoForClass(AudioMessageDao.class);

    /**
     * edit is passed to the superclass unchanged; the list passes false for a new record and true
     * for an edit.
     */
    public AudioMessageForm(boolean edit) {
        
        super(
                new AudioMessageTranslator(),
                GUIContext.getInstance().getFieldDefByClass(AudioMessage.class),
                "Messaggi Audio",
                edit);
    }


    @Override
    public boolean doCustomSaveProcedure(AudioMessage m) throws Exception {
        audao.save(m);
        return true;
    }

}
