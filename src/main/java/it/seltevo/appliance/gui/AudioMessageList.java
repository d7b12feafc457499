/*
 * List panel for audio message records that adds file transfer with the connected appliance to the
 * standard list, add, edit and delete actions. Records are read and deleted through an
 * AudioMessageDao created in personalInit. Add and edit open an AudioMessageForm in a new frame
 * that receives the list's refresh runnable. The two custom buttons take the record id from the
 * first column of the selected row and move the audio file through GUIContext's LCC stub. Both
 * buttons first refuse to run while the appliance reports a file still being converted, and each
 * outcome is shown in a dialog centred by GUIContext.CentraFinestra.
 */
package it.seltevo.appliance.gui;

import com.muscariello.smm.DeletionException;
import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMException;

import it.seltevo.appliance.gui.panels.ErrorDialog;
import it.seltevo.appliance.gui.panels.OkDialog;
import it.seltevo.appliance.gui.panels.StandardListPanel;
import it.seltevo.appliance.gui.panels.WarningDialog;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.dao.AudioMessageDao;
import it.seltevo.lats.models.AudioMessage;
import it.seltevo.lcc.objects.AudioMessagePayload;

import java.awt.Frame;
import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.filechooser.FileNameExtensionFilter;

public class AudioMessageList extends
StandardListPanel<it.seltevo.lats.models.AudioMessage>{

    /**
     * Assigned only in personalInit, and read by the button, edit, list and delete handlers.
     */
    private AudioMessageDao audao;
    
    public AudioMessageList() {
        super("Messaggi Audio",
                AudioMessage.class,
                GUIContext.getInstance().getFieldDefByClass(AudioMessage.class));
        // Custom button 1 uploads and custom button 2 downloads, through the two overrides below.
        enableCustomButton1(true, "Upload File");
        enableCustomButton2(true, "Download File");
        putMessage("");
    }

    /**
     * The upload runs through a fixed chain: conversion check, selected id, file choice,
     * connection check, then the transfer. Each failing step ends in its own dialog.
     */
    @Override
    protected void mouseClickCustomButton1() {
        try {
            // A non-null result is the id of a message still being converted on the appliance, and
            // uploading is refused until it is null.
            Integer currentConvert=GUIContext.getInstance().getLCCStub().getCurrentlyConvertingFile();
            if (currentConvert!=null) {
                // The DAO lookup only improves the warning text: it shows the name when the record
                // exists and otherwise the raw id.
                AudioMessage am=audao.getElement(currentConvert);
                WarningDialog ed=new WarningDialog(
                            getParentUntilFrame(),
                                (am!=null?"Il messaggio '"+am.getName()+"'"
                                 :"Il messaggio con id '"+currentConvert+"'")+
                                 " è ancora in fase di conversione. Attendere il termine prima di caricare un nuovo file");
                    GUIContext.CentraFinestra(ed);
                    ed.setVisible(true);
                    return;
            }
        } catch (Exception ex) {
            // Any exception from the stub or from the DAO lookup also aborts the upload. This
            // return, like the one above, skips the putMessage call at the end.
            ErrorDialog ed=new ErrorDialog(
                        getParentUntilFrame(),
                            "un messaggio è ancora in fase di conversione. "+
                            "Attendere il termine prima di effettuare il download di un nuovo file"+ex.getMessage());
                GUIContext.CentraFinestra(ed);
                ed.setVisible(true);
                return;
        }
        Object[] x=getFirstSelectedElement();
        if (x!=null && x.length>0) {
            // The first column holds the record id. When it is not already an Integer it is parsed
            // from its string form, so "12" becomes 12.
            Integer id=(x[0] instanceof Integer)?(Integer)x[0]:
                new Integer(x[0].toString());
            FileChoose jfchoos=new FileChoose(this.getParentUntilFrame(),
                    "Carica",
                    "Seleziona file sorgente da caricare",
                    false);
            jfchoos.setFileFilter(new FileNameExtensionFilter(
                    "audio files (*.wav, *.mp3, *.gsm)",
                    "wav",
                    "mp3",
                    "gsm"));
            jfchoos.setVisible(true);

            File f=jfchoos.getSelectedFile();
            if (f !=null) {
                try {
                    // Without a connected appliance nothing is read from disk, and only a warning
                    // is shown.
                    if (GUIContext.getInstance().getCurrentlyConnectedAppliance()!=null) {
                        AudioMessagePayload pl=new AudioMessagePayload();
                        // The file is read under the size limit from GUIContext before the id is
                        // set and the transfer starts.
                        pl.readFromFile(f,GUIContext.getInstance().getFileUploadLimit());
                        pl.setId(id);
                        // The status text is set before the blocking upload call and cleared again
                        // at the end of the method.
                        putSuccessMessage("Upload in corso");
                        GUIContext.getInstance().getLCCStub().uploadAudioMessage(pl);
                        OkDialog ed=new OkDialog(
                                this.getParentUntilFrame(),
                                "File Caricato Con Successo");
                        GUIContext.CentraFinestra(ed);
                        ed.setVisible(true);
                    } else {
                        WarningDialog ed=new WarningDialog(
                                        getParentUntilFrame(),
                                        "Nessun Appliance Connesso");
                        GUIContext.CentraFinestra(ed);
                        ed.setVisible(true);
                    }
                } catch (Exception ex) {
                    // SMMException and other exceptions lead to the same kind of dialog with
                    // different wording, and both print the stack trace.
                    if (ex instanceof SMMException) {
                        ErrorDialog ed=new ErrorDialog(
                                getParentUntilFrame(),
                                "Si è verificato un errore durante il caricamento del file: "+ex.getMessage());
                        GUIContext.CentraFinestra(ed);
                        ed.setVisible(true);
                    } else {
                    ErrorDialog ed=new ErrorDialog(
                                        getParentUntilFrame(),
                                        "Si è verificato un errore durante il caricamento del file - "+
                                        "CAUSA SCONOSCIUTA, segue log errori: "+ex.getMessage());
                        GUIContext.CentraFinestra(ed);
                        ed.setVisible(true);
                    }
                    ex.printStackTrace();
                }
                
            } else {
                WarningDialog ed=new WarningDialog(
                                        getParentUntilFrame(),
                                        "Nessun File selezionato");
                GUIContext.CentraFinestra(ed);
                ed.setVisible(true);
            }
        } else {
            WarningDialog ed=new WarningDialog(
                                        getParentUntilFrame(),
                                        "Nessun Messaggio Selezionato");
                GUIContext.CentraFinestra(ed);
                ed.setVisible(true);
        }
        // Clears the status line on every path that gets this far, including all warning and error
        // branches after the conversion check.
        putMessage("");        
    }

    @Override
    protected void mouseClickCustomButton2() {
        try {
            Integer currentConvert=GUIContext.getInstance().getLCCStub().getCurrentlyConvertingFile();
            if (currentConvert!=null) {
                AudioMessage am=audao.getElement(currentConvert);
                WarningDialog ed=new WarningDialog(
                            getParentUntilFrame(),
                                (am!=null?"Il messaggio '"+am.getName()+"'"
                                 :"Il messaggio con id '"+currentConvert+"'")+
                                 " è ancora in fase di conversione. Attendere il termine prima di effettuare il download di un nuovo file");
                    GUIContext.CentraFinestra(ed);
                    ed.setVisible(true);
                    return;
            }
        } catch (Exception ex) {
            ErrorDialog ed=new ErrorDialog(
                        this.getParentUntilFrame(),
                            "un messaggio è ancora in fase di conversione. "+
                            "Attendere il termine prima di effettuare il download di un nuovo file"+ex.getMessage());
                GUIContext.CentraFinestra(ed);
                ed.setVisible(true);
                return;
        }
        Object[] x=getFirstSelectedElement();
        if (x!=null && x.length>0) {
            Integer id=(x[0] instanceof Integer)?(Integer)x[0]:
                new Integer(x[0].toString());
            FileChoose jfchoos=new FileChoose( this.getParentUntilFrame(),
                    "Scarica",
                    "Seleziona destinazione per file da scaricare",
                    true);
            try {
                // Because of &&, the stub is asked about the id only when an appliance is
                // connected. If either check fails, the no-associated-file error is shown, so that
                // message also appears when nothing is connected.
                if (GUIContext.getInstance().getCurrentlyConnectedAppliance()!=null &&
                        GUIContext.getInstance().getLCCStub().isAudioMessage(id)) {
                    putSuccessMessage("Download in corso ....");
                    AudioMessagePayload pl=GUIContext.getInstance().getLCCStub().downloadAudioMessage(id);
                    jfchoos.setFileFilter(new FileNameExtensionFilter(
                                "audio files (*.wav, *.mp3, *.gsm)",
                                        "wav",
                                        "mp3",
                                        "gsm"));
                    // The default name is "scaricato." plus the payload's original format, so a
                    // wav original gives "scaricato.wav". A null payload leaves just "scaricato.".
                    jfchoos.setFileName("scaricato."+(pl!=null?pl.getOriginalFormat():""));
                    jfchoos.setVisible(true);

                    File f=jfchoos.getSelectedFile();
                    if (f !=null) {
                        // A null payload is reported only after the user has picked a destination.
                        if (pl !=null) {
                            pl.saveToFile(f);
                            OkDialog ed=new OkDialog(
                                        this.getParentUntilFrame(),
                                        "File Salvato Con Successo");
                            GUIContext.CentraFinestra(ed);
                            ed.setVisible(true);
                        } else {
                            ErrorDialog ed=new ErrorDialog(
                                    this.getParentUntilFrame(),
                                    "Nessun dato ricevuto dalla parte remota");
                            GUIContext.CentraFinestra(ed);
                            ed.setVisible(true);
                        }
                    } else {
                        WarningDialog ed=new WarningDialog(
                                    this.getParentUntilFrame(),
                                    "Nessun file selezionato");
                        GUIContext.CentraFinestra(ed);
                        ed.setVisible(true);
                    }
                } else {
                    ErrorDialog ed=new ErrorDialog(
                            this.getParentUntilFrame(),
                            "Il messaggio selezionato non ha un file associato id ["+id+"]");
                    GUIContext.CentraFinestra(ed);
                    ed.setVisible(true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                ErrorDialog ed=new ErrorDialog(
                       this.getParentUntilFrame(),
                        "Si è verificato un errore durante il download del file: "+ex.getMessage());
                GUIContext.CentraFinestra(ed);
                ed.setVisible(true);
            }
        } else {
            WarningDialog ed=new WarningDialog(
                        this.getParentUntilFrame(),
                        "Nessun elemento selezionato");
            GUIContext.CentraFinestra(ed);
            ed.setVisible(true);
        }
        putMessage("");
    }

    @Override
    protected void personalInit() {
        // The DAO every handler relies on is created here through GenericDao.genericDaoForClass.
        audao=GenericDao.genericDaoForClass(AudioMessageDao.class);
    }

    @Override
    protected Frame getNewFrame(Object ... params) {
        // Frames come from the shared context, through the same call main uses for the main frame.
        return GUIContext.getInstance().getNewFrame(params);
    }

    @Override
    protected List<AudioMessage> listAllObjects(Object... params) {
        // On a DAO failure the error is logged and shown in the status line, and null is returned
        // instead of a list.
        try {
            return audao.getAllElements();
        } catch (SMMException ex) {
            Logger.getLogger(AudioMessageList.class.getName()).log(Level.SEVERE, null, ex);
            putErrorMessage(ex.getMessage());
            return null;
        }
    }

    @Override
    protected void onCloseAction() {
        // Closing hides and disposes the enclosing frame, and does nothing when no frame encloses
        // the panel.
        Frame frame=getParentUntilFrame();
        if (frame!=null) {
            frame.setVisible(false);
            frame.dispose();
        }
    }

    @Override
    protected void onAddAction() {
        // false marks a new record. The form receives the list's refresh runnable and is shown in
        // its own frame.
        AudioMessageForm auform=new AudioMessageForm(false);
        auform.setRefreshRunnable(getRefreshRunnable());
        getNewFrame(auform).setVisible(true);
    }

    @Override
    protected void onEditAction() {
        Object[] x=getFirstSelectedElement();
        if (x!=null && x.length>0) {
            try {
                // The record is reloaded from the DAO by the id in the first column, so the form
                // edits stored data rather than the row's cells. An id with no matching record
                // opens nothing.
                AudioMessage message=audao.getElement(new Integer(x[0].toString()));
                if (message!=null) {
                    AudioMessageForm auform=new AudioMessageForm(true);
                    auform.setModelValue(message);
                    auform.setRefreshRunnable(getRefreshRunnable());
                    getNewFrame(auform).setVisible(true);
                }
            } catch (SMMException ex) {
                // DAO errors are printed and shown in the status line, and no form opens.
                ex.printStackTrace();
                putErrorMessage(ex.getMessage());
            }
        }
    }

    @Override
    protected void deleteElement(Object [] arr) throws DeletionException {
        // A null or empty row deletes nothing. An SMMException is rethrown as a DeletionException
        // carrying only its message.
        if (arr!=null && arr.length>0) {
            try {
                audao.deleteByPk(new Integer(arr[0].toString()));
            } catch (SMMException ex) {
                throw new DeletionException(ex.getMessage());
            }
        }
    }

}
