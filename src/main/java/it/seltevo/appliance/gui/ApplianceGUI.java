/*
 * Application entry point. It initialises the GUIContext singleton explicitly before any
 * getInstance call, turns on deep debug and documentation sync, and builds the main frame around a
 * TelephonyUserList. Showing that frame is queued on the Swing event thread, after at most one
 * documentation prompt.
 */
package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lcc.services.rds.RDSException;
import it.seltevo.lcc.services.rds.RDSSync;

import java.awt.EventQueue;
import java.awt.Frame;

public class ApplianceGUI {

    public static void main(String[] args) {
        
        GUIContext.explicitInit();
        
        
        GUIContext ctx=GUIContext.getInstance();
        GUIContext.getInstance().setDeepDebug(true);
        // A failure to enable sync is only printed, and startup carries on.
        try { ctx.enableDocSync();} catch (RDSException rex) {rex.printStackTrace();}
        Frame mainFrame=ctx.getNewFrame(new TelephonyUserList());
        ctx.isResolverEnabled();
        
        
        try {
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    // missingShown records that the "missing documentation" prompt was shown, so
                    // the "new version" prompt is not shown as well.
                    boolean missingShown=false;
                    RDSSync rds=GUIContext.getInstance().getDocSync();
                    try {
                        // fails when no local documentation is present yet
                        rds.getLocalVersion();
                        missingShown=false;
                    } catch (Exception ex) {
                        AggiornamentoDialog ad=new AggiornamentoDialog(mainFrame,"Documentazione assente ... Scaricare ora?");
                        GUIContext.CentraFinestra(ad);
                        ad.setVisible(true);
                        missingShown=true;
                    }
                    try {
                        // The update check runs only when the missing-documentation prompt was not
                        // shown. Any exception from it is swallowed by the empty catch, so the
                        // main frame is still shown.
                        if (!missingShown && !GUIContext.getInstance().isDocSyncUpdated())
                        {
                            AggiornamentoDialog ad=new AggiornamentoDialog(mainFrame,"Una nuova versione della documentazione è disponibile");
                            GUIContext.CentraFinestra(ad);
                            ad.setVisible(true);
                        }
                    } catch (Exception ex) {
                    }
                    // Reached on every path, because both try blocks above catch Exception.
                    mainFrame.setVisible(true);
                }
                
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
    }

}
