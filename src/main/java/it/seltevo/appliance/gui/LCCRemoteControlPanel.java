/*
 * Swing panel for remote maintenance of the appliance that GUIContext reports as currently
 * connected. Every handler sends its command through the LCC stub held by GUIContext. The reboot,
 * halt, lccRestart and configuration handlers report success in an OkDialog, or show any exception
 * in an ErrorDialog, parented to the enclosing Frame. The two forced Letocrono commands show only
 * errors. Downloads are written under ./BaseDati/discovered/<serial>/BaseDati/, and the appliance
 * download also switches the local database connection to the saved file. The appliance upload
 * sends whatever file that connection currently points to, so a download followed by an upload
 * sends the file just saved.
 */
package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.lcc.data.Appliance;
import it.seltevo.appliance.gui.panels.ErrorDialog;
import it.seltevo.appliance.gui.panels.OkDialog;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lcc.objects.SqliteDBObject;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class LCCRemoteControlPanel extends JPanel {
    /**
     * Walks up the parent chain until it finds a Frame. It returns null when the panel is not yet
     * inside a Frame, and the dialogs and close action are then given that null.
     */
    protected Frame getParentUntilFrame() {
        Container ele=getParent();
        while ((ele!=null) && !(ele instanceof Frame)) {
            ele=ele.getParent();
        }
        if (ele!=null && ele instanceof Frame) {
            return (Frame)ele;
        }
        return null;
    }
    /**
     * initComponents must run first because it creates connectedLabel. A connected appliance with
     * an address is required here, because its serial number and host address are read without a
     * null check.
     */
    public LCCRemoteControlPanel() {
        initComponents();
        Appliance a=GUIContext.getInstance().getCurrentlyConnectedAppliance();
        connectedLabel.setText("Connesso a: "+a.getSerialNumber()+" ("+a.getInetAddress().getHostAddress()+")");
    }
    private void initComponents() {
        connectedLabel = new JLabel();
        maintpanel = new JPanel();
        rebootButton = new JButton();
        haltButton = new JButton();
        latsReboot = new JButton();
        confpanel = new JPanel();
        downloadConfig = new JButton();
        uploadConfig = new JButton();
        donwloadLCConfig = new JButton();
        uploadLCConfig = new JButton();
        letocronoForcedHalt = new JButton();
        letocronoForcedReStart = new JButton();
        closeButton = new JButton();

        // Placeholder text only; the constructor replaces it with the connected appliance's serial
        // number and address.
        connectedLabel.setText("connected to");

        maintpanel.setBorder(BorderFactory.createTitledBorder("Manutenzione"));

        rebootButton.setText("Riavvia");
        rebootButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rebootButtonActionPerformed(evt);
            }
        });

        haltButton.setText("Spegni");
        haltButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                haltButtonActionPerformed(evt);
            }
        });

        latsReboot.setText("Riavvia Sistema Telefonico");
        latsReboot.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                latsRebootActionPerformed(evt);
            }
        });

        // Stacks the three maintenance buttons vertically with related-gap spacing, and each
        // button stretches to the full panel width.
        GroupLayout maintpanelLayout = new GroupLayout(maintpanel);
        maintpanel.setLayout(maintpanelLayout);
        maintpanelLayout.setHorizontalGroup(
                maintpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(maintpanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(maintpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(rebootButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(haltButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(latsReboot, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
                );
        maintpanelLayout.setVerticalGroup(
                maintpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(maintpanelLayout.createSequentialGroup()
                        .addComponent(rebootButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(haltButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(latsReboot))
                );

        confpanel.setBorder(BorderFactory.createTitledBorder("Configurazione"));

        downloadConfig.setText("Scarica Configurazione Appliance");
        downloadConfig.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                downloadConfigActionPerformed(evt);
            }
        });

        uploadConfig.setText("Carica Configurazione Appliance");
        uploadConfig.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                uploadConfigActionPerformed(evt);
            }
        });

        donwloadLCConfig.setText("Scarica Configurazione Letocrono");
        donwloadLCConfig.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                donwloadLCConfigActionPerformed(evt);
            }
        });

        uploadLCConfig.setText("Carica Configurazione Letocrono");
        uploadLCConfig.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                uploadLCConfigActionPerformed(evt);
            }
        });

        letocronoForcedHalt.setText("Spegnimento Forzato Server Letocrono");
        letocronoForcedHalt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                letocronoForcedHaltActionPerformed(evt);
            }
        });

        letocronoForcedReStart.setText("(Ri)Avvio Forzato Server Letocrono");
        letocronoForcedReStart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                letocronoForcedReStartActionPerformed(evt);
            }
        });

        // The six configuration buttons stack the same way. The 340 preferred width on
        // donwloadLCConfig sets the column's preferred width, so all buttons share it. The
        // stretchable gap before the forced restart button pushes that button to the bottom when
        // the panel grows taller.
        GroupLayout confpanelLayout = new GroupLayout(confpanel);
        confpanel.setLayout(confpanelLayout);
        confpanelLayout.setHorizontalGroup(
                confpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(confpanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(confpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(downloadConfig, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(uploadConfig, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(donwloadLCConfig, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
                                .addComponent(uploadLCConfig, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(letocronoForcedHalt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(letocronoForcedReStart, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
                );
        confpanelLayout.setVerticalGroup(
                confpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(confpanelLayout.createSequentialGroup()
                        .addComponent(downloadConfig)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(uploadConfig)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(donwloadLCConfig)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(uploadLCConfig)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(letocronoForcedHalt)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(letocronoForcedReStart)
                        .addContainerGap())
                );

        closeButton.setText("Chiudi");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        // Top to bottom: the connection label, the maintenance panel at its preferred height, and
        // the configuration panel, which takes any extra height. Last comes an 18-pixel gap and
        // the close button, right-aligned at a fixed width of 84.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(maintpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(connectedLabel)
                                        .addGap(0, 0, Short.MAX_VALUE))
                                .addComponent(confpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addGap(0, 0, Short.MAX_VALUE)
                                        .addComponent(closeButton, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(connectedLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(maintpanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(confpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(closeButton)
                        .addContainerGap())
                );
    }
    /**
     * The appliance is read before the try block so that the success and error messages can both
     * name it by serial number and host address. Any exception from the stub lookup or the call is
     * caught and shown through toString.
     */
    private void rebootButtonActionPerformed(ActionEvent evt) {
        Appliance a=GUIContext.getInstance().getCurrentlyConnectedAppliance();
        try {
            GUIContext.getInstance().getLCCStub().systemReboot();
            new OkDialog(getParentUntilFrame(),"Comando Eseguito Con Successo su: "+a.getSerialNumber()+" ("+a.getInetAddress().getHostAddress()+")").setVisible(true);
        } catch (Exception ex) {
            new ErrorDialog(getParentUntilFrame(),"Errore durante l'esecuzione del su: "+a.getSerialNumber()+" ("+a.getInetAddress().getHostAddress()+") - "+ex.toString()).setVisible(true);
        }
    }
    /**
     * Same pattern as reboot, but it calls systemHalt.
     */
    private void haltButtonActionPerformed(ActionEvent evt) {
        Appliance a=GUIContext.getInstance().getCurrentlyConnectedAppliance();
        try {
            GUIContext.getInstance().getLCCStub().systemHalt();
            new OkDialog(getParentUntilFrame(),"Comando Eseguito Con Successo su: "+a.getSerialNumber()+" ("+a.getInetAddress().getHostAddress()+")").setVisible(true);
        } catch (Exception ex) {
            new ErrorDialog(getParentUntilFrame(),"Errore durante l'esecuzione del su: "+a.getSerialNumber()+" ("+a.getInetAddress().getHostAddress()+") - "+ex.toString()).setVisible(true);
        }
    }
    /**
     * Same pattern as reboot, but it calls lccRestart.
     */
    private void latsRebootActionPerformed(ActionEvent evt) {
        Appliance a=GUIContext.getInstance().getCurrentlyConnectedAppliance();
        try {
            GUIContext.getInstance().getLCCStub().lccRestart();
            new OkDialog(getParentUntilFrame(),"Comando Eseguito Con Successo su: "+a.getSerialNumber()+" ("+a.getInetAddress().getHostAddress()+")").setVisible(true);
        } catch (Exception ex) {
            new ErrorDialog(getParentUntilFrame(),"Errore durante l'esecuzione del su: "+a.getSerialNumber()+" ("+a.getInetAddress().getHostAddress()+") - "+ex.toString()).setVisible(true);
        }
    }
    /**
     * The steps run in order: fetch, create the folder, save, then reconnect. If the save fails,
     * the reconnect is skipped and the error dialog shows the cause. For example, serial "X1"
     * writes ./BaseDati/discovered/X1/BaseDati/letoapp.sqlite and then reopens the GUI's database
     * on that file, so later edits act on the downloaded copy.
     */
    private void downloadConfigActionPerformed(ActionEvent evt) {
        Appliance a=GUIContext.getInstance().getCurrentlyConnectedAppliance();
        try {
            SqliteDBObject sqlite=GUIContext.getInstance().getLCCStub().getLCCConfiguration();
            mkdirp("./BaseDati/discovered/"+a.getSerialNumber()+"/BaseDati/");
            sqlite.saveToFile("./BaseDati/discovered/"+a.getSerialNumber()+"/BaseDati/letoapp.sqlite");
            GUIContext.getInstance().reinitDBConnection(new File("./BaseDati/discovered/"+a.getSerialNumber()+"/BaseDati/letoapp.sqlite"));
            new OkDialog(getParentUntilFrame(),"Comando Eseguito Con Successo su: "+a.getSerialNumber()+" ("+a.getInetAddress().getHostAddress()+")").setVisible(true);
        } catch (Exception ex) {
            new ErrorDialog(getParentUntilFrame(),"Errore durante l'esecuzione del su: "+a.getSerialNumber()+" ("+a.getInetAddress().getHostAddress()+") - "+ex.toString()).setVisible(true);
        }
    }
    private void uploadConfigActionPerformed(ActionEvent evt) {
        Appliance a=GUIContext.getInstance().getCurrentlyConnectedAppliance();
        try {
            // The path comes from the live database connection rather than a fixed location. For
            // example, a URI of "jdbc:sqlite:./BaseDati/a.sqlite" becomes "./BaseDati/a.sqlite"
            // after the cut below.
            String file=GUIContext.getInstance().getSMMConnection().getCurrentURI();
            // keep only the file path after the last ':' of the connection URI
            file=file.substring(file.lastIndexOf(":")+1);
            SqliteDBObject sqlite=new SqliteDBObject();
            System.out.println("uploading file: "+file);
            sqlite.readFromFile(new File(file));
            GUIContext.getInstance().getLCCStub().uploadLCCConfiguration(sqlite);
            new OkDialog(getParentUntilFrame(),"Comando Eseguito Con Successo su: "+a.getSerialNumber()+" ("+a.getInetAddress().getHostAddress()+")").setVisible(true);
        } catch (Exception ex) {
            new ErrorDialog(getParentUntilFrame(),"Errore durante l'esecuzione del su: "+a.getSerialNumber()+" ("+a.getInetAddress().getHostAddress()+") - "+ex.toString()).setVisible(true);
        }
    }
    /**
     * Saves to LCimp.rsd in the same per-serial folder as the appliance download. Unlike that
     * download, it leaves the current database connection unchanged.
     */
    private void donwloadLCConfigActionPerformed(ActionEvent evt) {
        Appliance a=GUIContext.getInstance().getCurrentlyConnectedAppliance();
        try {
            SqliteDBObject sqlite=GUIContext.getInstance().getLCCStub().getLetocronoConfiguration();
            mkdirp("./BaseDati/discovered/"+a.getSerialNumber()+"/BaseDati/");
            sqlite.saveToFile("./BaseDati/discovered/"+a.getSerialNumber()+"/BaseDati/LCimp.rsd");
            new OkDialog(getParentUntilFrame(),"Comando Eseguito Con Successo su: "+a.getSerialNumber()+" ("+a.getInetAddress().getHostAddress()+")").setVisible(true);
        } catch (Exception ex) {
            new ErrorDialog(getParentUntilFrame(),"Errore durante l'esecuzione del su: "+a.getSerialNumber()+" ("+a.getInetAddress().getHostAddress()+") - "+ex.toString()).setVisible(true);
        }
    }
    /**
     * Reads the file from local disk and sends it with uploadLetocronoConfiguration, reporting
     * success or failure like the other handlers.
     */
    private void uploadLCConfigActionPerformed(ActionEvent evt) {
        Appliance a=GUIContext.getInstance().getCurrentlyConnectedAppliance();
        try {
            // Must match the path written by donwloadLCConfigActionPerformed; if the file is
            // missing, the read error is shown in the error dialog.
            String file="./BaseDati/discovered/"+a.getSerialNumber()+"/BaseDati/LCimp.rsd";
            SqliteDBObject sqlite=new SqliteDBObject();
            System.out.println("uploading file: "+file);
            sqlite.readFromFile(new File(file));
            GUIContext.getInstance().getLCCStub().uploadLetocronoConfiguration(sqlite);
            new OkDialog(getParentUntilFrame(),"Comando Eseguito Con Successo su: "+a.getSerialNumber()+" ("+a.getInetAddress().getHostAddress()+")").setVisible(true);
        } catch (Exception ex) {
            new ErrorDialog(getParentUntilFrame(),"Errore durante l'esecuzione del su: "+a.getSerialNumber()+" ("+a.getInetAddress().getHostAddress()+") - "+ex.toString()).setVisible(true);
        }
    }
    /**
     * Hides and then disposes the enclosing frame. It does nothing if the panel has no Frame
     * ancestor.
     */
    private void closeButtonActionPerformed(ActionEvent evt) {
        Frame x=getParentUntilFrame();
        if (x!=null) {
            x.setVisible(false);
            x.dispose();
        }
    }
    /**
     * Shows no confirmation on success. On failure, the exception message goes into an ErrorDialog
     * that is centred with CentraFinestra before it is shown.
     */
    private void letocronoForcedHaltActionPerformed(ActionEvent evt) {
        try {
            GUIContext.getInstance().getLCCStub().letocronoForcedStop();
        } catch(Exception ex) {
            ErrorDialog ed=new ErrorDialog(getParentUntilFrame(),ex.getMessage());
            GUIContext.CentraFinestra(ed);
            ed.setVisible(true);
        }
    }
    /**
     * Same handling as the forced halt, but it calls letocronoForcedReStart.
     */
    private void letocronoForcedReStartActionPerformed(ActionEvent evt) {
        try {
            GUIContext.getInstance().getLCCStub().letocronoForcedReStart();
        } catch(Exception ex) {
            ErrorDialog ed=new ErrorDialog(getParentUntilFrame(),ex.getMessage());
            GUIContext.CentraFinestra(ed);
            ed.setVisible(true);
        }
    }
    /**
     * The boolean returned by mkdirs is ignored, and a folder that already exists is fine. If the
     * folders cannot be created, the failure shows up later as the exception from saveToFile.
     */
    private void mkdirp(String path) {
        File f=new File(path);
        f.mkdirs();
    }
    /**
     * All components are created in initComponents before the constructor reads any of them.
     */
    private JButton closeButton;
    private JPanel confpanel;
    private JLabel connectedLabel;
    private JButton donwloadLCConfig;
    private JButton downloadConfig;
    private JButton haltButton;
    private JButton latsReboot;
    private JButton letocronoForcedHalt;
    private JButton letocronoForcedReStart;
    private JPanel maintpanel;
    private JButton rebootButton;
    private JButton uploadConfig;
    private JButton uploadLCConfig;
}
