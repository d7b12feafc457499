/*
 * Opens a non-modal dialog that shows a documentation page, which the shared doc sync service
 * renders into an HTML panel. If the page is missing locally, the user is offered a download, and
 * the read is tried once more when that dialog reports a download. Any other failure, or a
 * declined download, puts a text label in the panel instead. The host panel is filled first. Then
 * initComponents installs a GroupLayout with placeholder gaps, and the constructor replaces both
 * of its groups so that the panel fills the content pane.
 */
package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lcc.services.rds.RDSException;
import it.seltevo.lcc.services.rds.RDSSync;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.lobobrowser.html.gui.HtmlPanel;

/**
 * Finestra popup che mostra una pagina della documentazione
 */

public class HelpDialog extends JDialog
{
    private Frame myframe;
    private String baseres;
    private RDSSync docsync;
    
    /**
     * Crea una nuova finestra di aiuto con la pagina indicata. Se la
     * risorsa locale manca propone di scaricare la documentazione.
     * @param parent Frame padre della finestra
     * @param baseres Risorsa della documentazione da mostrare
     */
    
    public HelpDialog(Frame parent, String baseres)
    {
        // false makes the dialog non-modal, so the parent window stays usable while the help page
        // is open.
        super(parent,false);  
        myframe=parent;
        this.baseres=baseres;
        
        // The sync service comes from the shared GUIContext and is used for both the first read
        // and the retry.
        docsync=GUIContext.getInstance().getDocSync();
        HtmlPanel htm=null;
        JPanel hostpanel=new JPanel();
        
        try {
            htm = docsync.readPage(baseres,this);
            hostpanel.add(htm);
        }
        catch (RDSException ex)
        {
            ex.printStackTrace();
            // Only the missing-local-resource code leads to the download offer. Every other code
            // shows its message as a label.
            if (ex.getCode()==RDSException.MISSING_LOCAL_RESOURCE) {
                AggiornamentoDialog ad=new AggiornamentoDialog(myframe,"La risorsa locale è assente .. provare a scaricare ora la documentazione?");
                GUIContext.CentraFinestra(ad);
                ad.setVisible(true);
                
                // A page is read again only when the update dialog says the documentation was
                // downloaded.
                if (ad.getDownloaded()) {
                    try {
                        // This is the single retry. If it fails too, the error text is shown and
                        // no second download is offered.
                        htm = docsync.readPage(baseres,this);
                        hostpanel.add(htm);
                    }
                    catch (RDSException ex1) { ex1.printStackTrace(); hostpanel.add(new JLabel(ex1.getMessage())); } 
                }
                else hostpanel.add(new JLabel("Nessuna pagina da visualizzare"));
            }
            else hostpanel.add(new JLabel(ex.getMessage()));
        }

        // Must run before the next line, because it installs the GroupLayout that is cast there.
        initComponents();
        
        // The cast works only because initComponents set an org.jdesktop GroupLayout on the
        // content pane.
        GroupLayout layout = (GroupLayout)getContentPane().getLayout();
        // Replaces the placeholder gaps, so hostpanel stretches to fill the width and the height.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(hostpanel,GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)           
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(hostpanel,GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
        );
    }
    
    private void initComponents()
    {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // A placeholder gap with a preferred width of 670 and a preferred height of 659 on the
        // next group. The pack below uses these before the constructor swaps the groups.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(0,670,Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(0,659,Short.MAX_VALUE)
        );

        pack();
    }
    
    /**
     * Returns the frame that was passed to the constructor.
     */
    public Frame getMyParent() { return myframe; }

}
