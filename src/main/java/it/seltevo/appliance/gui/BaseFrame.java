/*
 * Swing window that shows one panel supplied by the caller, stretched over its whole content pane
 * under a common menu bar, and that opens every other screen. The constructor first runs the
 * generated initComponents. It then swaps that method's placeholder layout groups for the panel
 * and appends the window-list items. Those items all route to windowmenuActionPerformed, which
 * opens a fresh BaseFrame around a new panel and its help page path. Seven of the eight items in
 * the remote menu check the GUIContext singleton for an LCC stub and open the autodiscover window
 * when there is none. The resolver checkbox mirrors a flag stored in GUIContext, so every open
 * window reads and writes the same value.
 */
package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.panels.AutodiscoverNoStandalone;
import it.seltevo.appliance.gui.panels.DNSConfiguration;
import it.seltevo.appliance.gui.panels.ErrorDialog;
import it.seltevo.appliance.gui.panels.GeneralConfigurationPanel;
import it.seltevo.appliance.gui.sys.GUIContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * Every instance builds its own full menu bar, so any window opened from the Finestre menu can
 * open further windows and reach every action itself.
 */
public class BaseFrame extends javax.swing.JFrame  {

    /**
     * Each label is the visible menu text and also the key that windowmenuActionPerformed compares
     * against. The items set no explicit action command, and a JMenuItem without one reports its
     * text as the command.
     */
    private static final String TELUSER_MENU="Utenze Telefoniche";
    private static final String ACCGROUP_MENU="Gruppi di Accesso";
    private static final String TELLINES_MENU="Linee Telefoniche";
    private static final String ROUTINGSETS_MENU="Gruppi di instradamento";
    private static final String LCRROUTING_MENU="Instradamento LCR";
    private static final String CPSROUTING_MENU="Instradamento CPS";
    private static final String LETOCOMMAND_MENU="Comandi Letocrono";
    private static final String INTERNALDP_MENU="Piano di Numerazione Interno";
    private static final String ANSGROUP_MENU="Gruppi di Risposta";
    private static final String ICMS_MENU="Instradamento Chiamate Entranti";
    private static final String GENERAL_CONFIG="Configurazione Generale";
    private static final String ICMS_DIALPL_MENU="Funzioni Speciali";
    private static final String TIMESETTINGS_CONFIG="Configurazione Data/Ora";
    private static final String AUDIOMESSAGE_CONFIG="Configurazione Messaggi Audio";
    
    /**
     * Content panel that the constructor makes the only component of the GroupLayout, sized to
     * fill the window.
     */
    private JPanel myjpanel; 
    /**
     * Relative path of this window's help page, handed to HelpDialog; null leaves the help item
     * without effect.
     */
    private String docres; 
    
    /**
     * Creates new form BaseFrame
     */
    public BaseFrame(JPanel myjpanel) {
        // Delegates with no help page, so the help item of a window built this way does nothing.
        this(myjpanel, null);
    }
    
    public BaseFrame(JPanel myjpanel, String docres)
    {
        // Must come first: it creates windowmenu and generalRisEnab and installs the GroupLayout
        // that the cast below relies on. A JFrame content pane otherwise has a BorderLayout, so
        // the cast would throw.
        initComponents();
        // Stored after initComponents; the layout groups below and helpitemActionPerformed read
        // these fields.
        this.myjpanel=myjpanel; 
        this.docres=docres; 
        GroupLayout lc=(GroupLayout)getContentPane().getLayout();
        // Replaces the generated groups, which held only fixed gaps, with the panel alone at
        // default minimum and preferred size and unbounded maximum on both axes, so it grows with
        // the window.
        lc.setHorizontalGroup(lc.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.myjpanel,GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE));
        lc.setVerticalGroup(lc.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.myjpanel,GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE));
        // Each item below gets its own listener that forwards to windowmenuActionPerformed, and
        // that handler tells them apart only by action command. Whether setText comes before or
        // after addActionListener makes no difference, because the command is read at click time.
        JMenuItem x;
        x=new JMenuItem();
        x.setText(TELUSER_MENU);
        x.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                windowmenuActionPerformed(evt); 
            }
        });
        // windowmenu holds no items after initComponents, so the order of the additions here is
        // the order shown in the menu.
        this.windowmenu.add(x);
        x=new JMenuItem();
        x.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                windowmenuActionPerformed(evt); 
            }
        });
        x.setText(this.ACCGROUP_MENU);
        this.windowmenu.add(x);
        x=new JMenuItem();
        x.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                windowmenuActionPerformed(evt); 
            }
        });
        x.setText(this.TELLINES_MENU);
        this.windowmenu.add(x);
        x=new JMenuItem();
        x.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                windowmenuActionPerformed(evt); 
            }
        });
        x.setText(this.ROUTINGSETS_MENU);
        this.windowmenu.add(x);
        x=new JMenuItem();
        x.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                windowmenuActionPerformed(evt); 
            }
        });
        x.setText(this.LCRROUTING_MENU);
        this.windowmenu.add(x);
        x=new JMenuItem();
        x.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                windowmenuActionPerformed(evt); 
            }
        });
        x.setText(this.CPSROUTING_MENU);
        this.windowmenu.add(x);
        x=new JMenuItem();
        x.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                windowmenuActionPerformed(evt); 
            }
        });
        x.setText(this.LETOCOMMAND_MENU);
        this.windowmenu.add(x);
        x=new JMenuItem();
        x.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                windowmenuActionPerformed(evt); 
            }
        });
        x.setText(this.INTERNALDP_MENU);
        this.windowmenu.add(x);     
        x=new JMenuItem();
        x.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                windowmenuActionPerformed(evt); 
            }
        });
        x.setText(this.ANSGROUP_MENU);
        this.windowmenu.add(x);
        x=new JMenuItem();
        x.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                windowmenuActionPerformed(evt); 
            }
        });
        x.setText(this.ICMS_MENU);
        this.windowmenu.add(x);
        x=new JMenuItem();
        x.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                windowmenuActionPerformed(evt);
            }
        });
        x.setText(this.ICMS_DIALPL_MENU);
        this.windowmenu.add(x);
        
        x = new JMenuItem();
        x.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                windowmenuActionPerformed(evt);
            }
        });
        x.setText(GENERAL_CONFIG);
        this.windowmenu.add(x);
        
        x = new JMenuItem();
        x.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                windowmenuActionPerformed(evt);
            }
        });
        x.setText(AUDIOMESSAGE_CONFIG);
        this.windowmenu.add(x);
        
        // Overrides the generated default of selected with the current resolver flag, so a new
        // window opens showing the shared state.
        this.generalRisEnab.setSelected(GUIContext.getInstance().isResolverEnabled());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        jMenu2 = new javax.swing.JMenu();
        menubar = new javax.swing.JMenuBar();
        actionmenu = new javax.swing.JMenu();
        openmi = new javax.swing.JMenuItem();
        autodiscovermi = new javax.swing.JMenuItem();
        connectmi = new javax.swing.JMenuItem();
        generalRisEnab = new javax.swing.JCheckBoxMenuItem();
        syncdocsItem = new javax.swing.JMenuItem();
        quitmenuitem = new javax.swing.JMenuItem();
        windowmenu = new javax.swing.JMenu();
        remoteMenu = new javax.swing.JMenu();
        manutenzioneItem = new javax.swing.JMenuItem();
        netMenuitem = new javax.swing.JMenuItem();
        dnsConfigItem = new javax.swing.JMenuItem();
        dataora = new javax.swing.JMenuItem();
        opmansched = new javax.swing.JMenuItem();
        changepwd = new javax.swing.JMenuItem();
        accesspointMenu = new javax.swing.JMenuItem();
        jMenuItem1 = new javax.swing.JMenuItem();
        jMenu3 = new javax.swing.JMenu();
        helpitem = new javax.swing.JMenuItem();

        jMenu1.setText("File");
        jMenuBar1.add(jMenu1);

        jMenu2.setText("Edit");
        jMenuBar1.add(jMenu2);

        // Closing a window disposes only that frame and leaves the others open; the process ends
        // through System.exit in the Quit handlers.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        actionmenu.setText("Azioni");
        // menuSelected fires each time the Azioni menu is opened, and its handler re-reads the
        // resolver flag so that a change made from another window shows here.
        actionmenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }
            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }
            public void menuSelected(javax.swing.event.MenuEvent evt) {
                actionmenuMenuSelected(evt);
            }
        });
        actionmenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actionmenuActionPerformed(evt);
            }
        });

        openmi.setText("Open File");
        openmi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openmiActionPerformed(evt);
            }
        });
        actionmenu.add(openmi);

        autodiscovermi.setText("Autodiscover");
        autodiscovermi.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                autodiscovermiItemStateChanged(evt);
            }
        });
        autodiscovermi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autodiscovermiActionPerformed(evt);
            }
        });
        actionmenu.add(autodiscovermi);

        connectmi.setText("Connect");
        connectmi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                connectmiActionPerformed(evt);
            }
        });
        actionmenu.add(connectmi);

        generalRisEnab.setSelected(true);
        generalRisEnab.setText("Abilita Ris. Comandi");
        generalRisEnab.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                generalRisEnabMousePressed(evt);
            }
        });
        generalRisEnab.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                generalRisEnabItemStateChanged(evt);
            }
        });
        actionmenu.add(generalRisEnab);

        syncdocsItem.setText("Scarica Documentazione");
        syncdocsItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                syncdocsItemActionPerformed(evt);
            }
        });
        actionmenu.add(syncdocsItem);

        quitmenuitem.setText("Quit");
        quitmenuitem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                quitmenuitemActionPerformed(evt);
            }
        });
        actionmenu.add(quitmenuitem);

        menubar.add(actionmenu);

        windowmenu.setText("Finestre");
        windowmenu.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                windowmenuItemStateChanged(evt);
            }
        });
        windowmenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                windowmenuActionPerformed(evt);
            }
        });
        menubar.add(windowmenu);

        remoteMenu.setText("Configurazione Apparato Remoto");
        remoteMenu.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                remoteMenuItemStateChanged(evt);
            }
        });
        remoteMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                remoteMenuActionPerformed(evt);
            }
        });

        manutenzioneItem.setText("Manutenzione");
        manutenzioneItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                manutenzioneItemActionPerformed(evt);
            }
        });
        remoteMenu.add(manutenzioneItem);

        netMenuitem.setText("Configurazione Rete");
        netMenuitem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                netMenuitemActionPerformed(evt);
            }
        });
        remoteMenu.add(netMenuitem);

        dnsConfigItem.setText("Configurazione DNS");
        dnsConfigItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dnsConfigItemActionPerformed(evt);
            }
        });
        remoteMenu.add(dnsConfigItem);

        dataora.setText("Configurazione Data/Ora");
        dataora.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dataoraActionPerformed(evt);
            }
        });
        remoteMenu.add(dataora);

        opmansched.setLabel("Op. Man. Schedulate");
        opmansched.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                opmanschedActionPerformed(evt);
            }
        });
        remoteMenu.add(opmansched);

        changepwd.setText("Cambia Password");
        changepwd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changepwdActionPerformed(evt);
            }
        });
        remoteMenu.add(changepwd);

        accesspointMenu.setText("Config. AccessPoint");
        accesspointMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                accesspointMenuActionPerformed(evt);
            }
        });
        remoteMenu.add(accesspointMenu);

        jMenuItem1.setText("Configura Porta");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        remoteMenu.add(jMenuItem1);

        menubar.add(remoteMenu);

        jMenu3.setText("Help");

        helpitem.setText("?");
        helpitem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpitemActionPerformed(evt);
            }
        });
        jMenu3.add(helpitem);

        menubar.add(jMenu3);

        // Installs menubar, holding the Azioni, Finestre, remote-configuration and Help menus, as
        // the frame's menu bar.
        setJMenuBar(menubar);

        // Placeholder layout with a single gap per axis, preferred 861 wide and 444 high; the
        // constructor replaces both groups with the content panel after this method returns.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 861, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 444, Short.MAX_VALUE)
        );

        // Sizes the frame from the placeholder gaps plus decorations and menu bar. The constructor
        // does not pack again, so this is the size each window opens at, whatever panel it holds.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void actionmenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_actionmenuActionPerformed
        // Exits the JVM when the event's command is the text Quit; any other command is ignored.
        if(evt.getActionCommand().equals("Quit"))
            System.exit(0); 
    }//GEN-LAST:event_actionmenuActionPerformed

    private void windowmenuActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_windowmenuActionPerformed
        // Tests the command against each constant in turn. A match opens a new, independent
        // BaseFrame around a freshly built panel and the matching help page; an unmatched command
        // does nothing. Example: the item built from LCRROUTING_MENU reports that text, the fifth
        // test matches, and a window with an LCRRoutingList opens whose help item loads
        // pages/lcr.html. The calling window stays open.
        if (evt.getActionCommand().equals(this.TELUSER_MENU))
        {
            BaseFrame x = new BaseFrame(new TelephonyUserList(),"pages/teluser.html");
            x.setVisible(true);
        } else
        if (evt.getActionCommand().equals(this.ACCGROUP_MENU))
        {
            BaseFrame x = new BaseFrame(new AccessGroupList(),"pages/accessgroup.html");
            x.setVisible(true);
        } else
        if (evt.getActionCommand().equals(this.TELLINES_MENU))
        {
            BaseFrame x = new BaseFrame(new TelephonyLineList(),"pages/tellines.html");
            x.setVisible(true);
        } else
        if (evt.getActionCommand().equals(this.ROUTINGSETS_MENU))
        {
            BaseFrame x = new BaseFrame(new RoutingSetList(),"pages/routingset.html");
            x.setVisible(true);
        } else
        if (evt.getActionCommand().equals(this.LCRROUTING_MENU))
        {
            BaseFrame x = new BaseFrame(new LCRRoutingList(),"pages/lcr.html");
            x.setVisible(true);
        } else
        if (evt.getActionCommand().equals(this.CPSROUTING_MENU))
        {
            BaseFrame x = new BaseFrame(new CPSRoutingList(),"pages/cps.html");
            x.setVisible(true);
        } else        
        if (evt.getActionCommand().equals(this.LETOCOMMAND_MENU))
        {
            BaseFrame x = new BaseFrame(new LetocronoCommandList(),"pages/lcl.html");
            x.setVisible(true);
        } else
        if (evt.getActionCommand().equals(this.INTERNALDP_MENU))
        {
            BaseFrame x = new BaseFrame(new InternalDialplanList(),"pages/idp.html");
            x.setVisible(true);
        } else
        if (evt.getActionCommand().equals(this.ANSGROUP_MENU))
        {
            BaseFrame x = new BaseFrame(new AnsweringGroupList(),"pages/ansg.html");
            x.setVisible(true);
        } else  
        if (evt.getActionCommand().equals(this.ICMS_MENU))
        {
            BaseFrame x = new BaseFrame(new ICMSList(), "pages/icms.html");
            x.setVisible(true);
        } else 
        if(evt.getActionCommand().equals(this.ICMS_DIALPL_MENU))
        {
            BaseFrame x = new BaseFrame(new ICMSListDialplanable(), "pages/icms-dialpl.html"); 
            x.setVisible(true);
        } else 
        if(evt.getActionCommand().equals(this.GENERAL_CONFIG))
        {
            BaseFrame x=new BaseFrame(new GeneralConfigurationPanel(),"pages/genconf.html"); 
            x.setVisible(true); 
        } else
        if(evt.getActionCommand().equals(this.AUDIOMESSAGE_CONFIG))
        {
            BaseFrame x=new BaseFrame(new AudioMessageList(),"pages/audiomess.html"); 
            x.setVisible(true); 
            // Runs after setVisible and enlarges only this window by 100 pixels in height, keeping
            // its width; a packed height of 500, for example, becomes 600.
            x.setSize(x.getWidth(), x.getHeight()+100);
        }
    }//GEN-LAST:event_windowmenuActionPerformed

    private void windowmenuItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_windowmenuItemStateChanged
    }//GEN-LAST:event_windowmenuItemStateChanged

    private void openmiActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openmiActionPerformed
        // The selection is read right after setVisible returns, so a choice is seen only if the
        // chooser blocks until closed; a null selection changes nothing.
        FileChoose jfchoos=new FileChoose(this,"Apri","Seleziona il file di configurazione",false);
        jfchoos.setVisible(true);
        if (jfchoos.getSelectedFile()!=null) {
            try {
                // Reopens GUIContext's database connection on the chosen file; any exception is
                // shown with its message in an error dialog centred by CentraFinestra.
                GUIContext.getInstance().reinitDBConnection(jfchoos.getSelectedFile());
            } catch (Exception ex) {
                ErrorDialog ed=new ErrorDialog(this,"Impossibile aprire il file: "+ex.getMessage());
                GUIContext.CentraFinestra(ed);
                ed.setVisible(true);
            }
        }
    }//GEN-LAST:event_openmiActionPerformed

    private void quitmenuitemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_quitmenuitemActionPerformed
        // Ends the whole process, closing every open window at once.
        System.exit(0);
    }//GEN-LAST:event_quitmenuitemActionPerformed

    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        
    }//GEN-LAST:event_formWindowClosed

    private void actionmenuMenuSelected(javax.swing.event.MenuEvent evt) {//GEN-FIRST:event_actionmenuMenuSelected
     generalRisEnab.setSelected(GUIContext.getInstance().isResolverEnabled());
    }//GEN-LAST:event_actionmenuMenuSelected

    private void generalRisEnabMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_generalRisEnabMousePressed
        // Writes the selection as it stands at press time; the item-state handler below then
        // records the value after the toggle, so the stored flag ends as the new selection.
        GUIContext.getInstance().setResolverEnabled(generalRisEnab.isSelected());
    }//GEN-LAST:event_generalRisEnabMousePressed

    private void generalRisEnabItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_generalRisEnabItemStateChanged
       GUIContext.getInstance().setResolverEnabled(generalRisEnab.isSelected());
    }//GEN-LAST:event_generalRisEnabItemStateChanged

    /**
     * Ignores its event, which lets the remote-menu handlers call it with null as their fallback.
     * Each call opens a new frame from GUIContext around a new AutodiscoverNoStandalone panel.
     */
    private void autodiscovermiActionPerformed(ActionEvent evt) {
        GUIContext.getInstance().getNewFrame(new AutodiscoverNoStandalone()).setVisible(true);
    }//GEN-LAST:event_autodiscovermiActionPerformed

    private void autodiscovermiItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_autodiscovermiItemStateChanged
    }//GEN-LAST:event_autodiscovermiItemStateChanged

    private void manutenzioneItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_manutenzioneItemActionPerformed
        // Stub gate shared by the remote-configuration handlers: the screen opens only when
        // GUIContext holds an LCC stub. Without one, the autodiscover window opens instead, and
        // this handler never opens the requested screen later.
        if(GUIContext.getInstance().getLCCStub()!=null)
        {
          LCCRemoteControlPanel rcp=new LCCRemoteControlPanel(); 
          GUIContext.getInstance().getNewFrame(rcp).setVisible(true);
        } else 
            autodiscovermiActionPerformed(null); 
    }//GEN-LAST:event_manutenzioneItemActionPerformed

    private void netMenuitemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_netMenuitemActionPerformed
        // Same stub gate; the interface list opens as a dialog owned by this window rather than as
        // a new frame from GUIContext.
        if(GUIContext.getInstance().getLCCStub()!=null)
          new InterfaceListDialog(this).setVisible(true);
        else 
            this.autodiscovermiActionPerformed(null); 
    }//GEN-LAST:event_netMenuitemActionPerformed

    private void dnsConfigItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dnsConfigItemActionPerformed
       // Same stub gate; DNSConfiguration opens in a new frame from GUIContext without being
       // centred.
       if(GUIContext.getInstance().getLCCStub()!=null)
        {
          GUIContext.getInstance().getNewFrame(new DNSConfiguration()).setVisible(true);
        } else 
            autodiscovermiActionPerformed(null); 
    }//GEN-LAST:event_dnsConfigItemActionPerformed

    private void dataoraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dataoraActionPerformed
         // Same stub gate; TimeSettings opens in a new frame from GUIContext without being
         // centred.
         if(GUIContext.getInstance().getLCCStub()!=null)
        {
                 GUIContext.getInstance().getNewFrame(new TimeSettings()).setVisible(true); 
        } else 
            autodiscovermiActionPerformed(null);
    }//GEN-LAST:event_dataoraActionPerformed

    /**
     * An exception from building or showing the panel is shown in an error dialog.
     */
    private void opmanschedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_opmanschedActionPerformed
        // Same stub gate; when there is no stub, the autodiscover fallback runs outside the try,
        // so its exceptions are not caught here.
        if (GUIContext.getInstance().getLCCStub() != null) {
            try {
                SchedOpsPanel mym = new SchedOpsPanel();
                GUIContext.getInstance().getNewFrame(mym).setVisible(true); 
            } catch(Exception ex) {
                ErrorDialog ed=new ErrorDialog(this,"Errore durante l'esecuzione del Comando: "+ex.getMessage());
                GUIContext.CentraFinestra(ed);
                ed.setVisible(true);
            }
        } else 
            autodiscovermiActionPerformed(null);
    }//GEN-LAST:event_opmanschedActionPerformed

    private void connectmiActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_connectmiActionPerformed
       // Opens without any stub check and is centred before being shown; the second argument true
       // is passed through to IPConnectionDialog.
       IPConnectionDialog x= new IPConnectionDialog(this, true); 
       GUIContext.CentraFinestra(x);
       x.setVisible(true); 
    }//GEN-LAST:event_connectmiActionPerformed

    private void changepwdActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_changepwdActionPerformed
          // Same stub gate; the dialog is owned by this window and centred before it is shown.
          if(GUIContext.getInstance().getLCCStub()!=null)
         {
             ChangePasswordDialog mycp=new ChangePasswordDialog(this); 
             GUIContext.CentraFinestra(mycp);
             mycp.setVisible(true); 
         } else 
             autodiscovermiActionPerformed(null); 
    }//GEN-LAST:event_changepwdActionPerformed

    private void remoteMenuItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_remoteMenuItemStateChanged
    }//GEN-LAST:event_remoteMenuItemStateChanged

    private void remoteMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_remoteMenuActionPerformed
    }//GEN-LAST:event_remoteMenuActionPerformed

    private void accesspointMenuActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_accesspointMenuActionPerformed
          if(GUIContext.getInstance().getLCCStub()!=null)
         {
             APModeConfigPanel mypan=new APModeConfigPanel(); 
             // The frame from GUIContext is cast to JFrame and centred before it is shown, unlike
             // the frames opened for maintenance, DNS and time settings.
             JFrame nf=(JFrame)GUIContext.getInstance().getNewFrame(mypan); 
             GUIContext.CentraFinestra(nf);
             nf.setVisible(true);
         } else 
             autodiscovermiActionPerformed(null); 
    }//GEN-LAST:event_accesspointMenuActionPerformed

    private void syncdocsItemActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_syncdocsItemActionPerformed
        // No stub check; the prompt dialog is owned by this window and centred before display, and
        // what happens on confirmation is left to AggiornamentoDialog.
        AggiornamentoDialog mydiag=new AggiornamentoDialog(this, "Scaricare adesso la documentazione?");
        GUIContext.CentraFinestra(mydiag);
         
        mydiag.setVisible(true);
    }//GEN-LAST:event_syncdocsItemActionPerformed

    private void helpitemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_helpitemActionPerformed
       // Only windows built with a help path respond; for the others, such as those from the
       // one-argument constructor, the item does nothing.
       if(docres!=null)
       {
           HelpDialog dd=new HelpDialog(this, docres); 
           dd.setVisible(true); 
       }
    }//GEN-LAST:event_helpitemActionPerformed

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
         // Unlike the other remote-configuration items, this one opens without checking for an LCC
         // stub; the frame is cast to JFrame and centred before display.
         JFrame x=(JFrame)GUIContext.getInstance().getNewFrame(new LCCRemotePortConfiguration()); 
         GUIContext.CentraFinestra(x);
         x.setVisible(true); 
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JMenuItem accesspointMenu;
    private javax.swing.JMenu actionmenu;
    private javax.swing.JMenuItem autodiscovermi;
    private javax.swing.JMenuItem changepwd;
    private javax.swing.JMenuItem connectmi;
    private javax.swing.JMenuItem dataora;
    private javax.swing.JMenuItem dnsConfigItem;
    /**
     * Kept in step with GUIContext's resolver flag: set in the constructor, re-read whenever the
     * Azioni menu opens, and written back by its two handlers.
     */
    private javax.swing.JCheckBoxMenuItem generalRisEnab;
    private javax.swing.JMenuItem helpitem;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenu jMenu3;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem manutenzioneItem;
    private javax.swing.JMenuBar menubar;
    private javax.swing.JMenuItem netMenuitem;
    private javax.swing.JMenuItem openmi;
    private javax.swing.JMenuItem opmansched;
    private javax.swing.JMenuItem quitmenuitem;
    private javax.swing.JMenu remoteMenu;
    private javax.swing.JMenuItem syncdocsItem;
    /**
     * Empty after initComponents; the constructor appends one item per window type, all handled by
     * windowmenuActionPerformed.
     */
    private javax.swing.JMenu windowmenu;
    // End of variables declaration//GEN-END:variables
}
