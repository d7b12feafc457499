/*
 * Shows a modal dialog that asks whether to put the given element into the numbering plan and
 * under which extension, then saves that assignment through the internal dialplan DAO. The
 * constructor builds the widgets, looks up the DAO and keeps the parent frame and the element for
 * the button handlers. Pressing Aggiungi checks the typed extension against every existing
 * assignment, asks before taking over an extension held by another element, then saves and closes.
 * Because the dialog is modal, the caller's setVisible(true) blocks, and the caller then reads
 * getSelectedDialplanString to learn which extension was saved.
 */
package it.seltevo.appliance.gui;

import com.muscariello.smm.SMMException;
import com.muscariello.smm.SMMValidationException;

import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.DialplanableElement;
import it.seltevo.lats.dao.InternalDialplanDao;
import it.seltevo.lats.models.DialplanableElementVO;

import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Finestra modale che chiede se aggiungere l'elemento
 * al piano di numerazione e con quale interno
 */

public class DialplanAdd extends JDialog
{
    /**
     * Reads the existing extension assignments and saves the new one; it comes from GUIContext's
     * DAO lookup, not from GenericDao.
     */
    private InternalDialplanDao dpdao;
    /**
     * Set to the trimmed extension only after a successful save. Cancel, a declined replacement
     * and an SMMException set it to null; a validation failure leaves it unchanged.
     */
    private String dialplanString;
    /**
     * Kept so the replacement question can be owned by the same frame as this dialog.
     */
    private Frame myParent;
    /**
     * The element being placed in the numbering plan; its description goes into the replacement
     * question and it is handed to the save.
     */
    private DialplanableElement de;
    private JButton addbutton;
    private JButton cancelbutton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    /**
     * Holds the extension number the user types.
     */
    private JTextField jTextField1;
    
    public DialplanAdd(Frame parent,DialplanableElement de) {
        // true makes the dialog modal, which is what lets the caller read the result right after
        // its setVisible(true) returns.
        super(parent,true);
        initComponents();
        dpdao=(InternalDialplanDao)GUIContext.getInstance().getDaoForClass(InternalDialplanDao.class);
        myParent=parent;
        this.de=de;
    }

    private void initComponents()
    {
        jTextField1 = new JTextField();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        cancelbutton = new JButton();
        addbutton = new JButton();

        // Closing from the title bar disposes the dialog without running either handler, so
        // dialplanString keeps its null default and the caller sees the same result as a cancel.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        jLabel1.setText("Vuoi aggiungere l'elemento al piano di numerazione?");

        jLabel2.setText("Numero di Interno");

        cancelbutton.setText("No");
        // Both buttons listen for mouse release, not for action events, so activating them from
        // the keyboard does not run these handlers.
        cancelbutton.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) { cancelbuttonMouseReleased(evt); }
        });

        addbutton.setText("Aggiungi");
        addbutton.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) { addbuttonMouseReleased(evt); }
        });

        // The two labels and the text field sit above the buttons. No has a fixed width of 71 on
        // the left and Aggiungi has a fixed width of 108 on the right, with a stretchable gap
        // between them.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(jLabel1)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jLabel2)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jTextField1)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(cancelbutton, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(addbutton, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically the layout keeps 12 and 18 pixel gaps, and it aligns the label with the field
        // and the two buttons with each other on their baselines.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelbutton)
                    .addComponent(addbutton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes of the layout, because no explicit size is set
        // anywhere.
        pack();
    }

    /**
     * Blank or empty input does nothing and leaves the dialog open. Otherwise the extension either
     * goes to a new entry or replaces an existing one.
     */
    private void addbuttonMouseReleased(MouseEvent evt) {
        String extelm=jTextField1.getText();
        if (extelm!=null && !extelm.trim().isEmpty()) {
            try {
                // The whole list of assignments is loaded so the duplicate check can run here in
                // the GUI.
                List<DialplanableElementVO> lst=dpdao.getAllValueObjects();
                // Trimming comes after the blank test, so " 201 " is both compared and saved as
                // "201".
                extelm=extelm.trim();
                boolean doinsert=true;
                String elemtext="";
                Integer elemid=null;
                
                // Controlla se l'interno è già assegnato ad un altro elemento
                
                if (lst!=null && lst.size()>0) {
                    // doinsert turns false on the first match, so the loop stops there. Example:
                    // entries 200 and 201 with input 201 give elemid = the id of the 201 entry,
                    // and elemtext = the description of that entry's element.
                    for (int i=0; i<lst.size() && doinsert; i++) {
                        // The match is exact string equality, so "0201" does not match "201".
                        if (lst.get(i).getExtension().equals(extelm)) {
                            doinsert=false;
                            elemid=lst.get(i).getId();
                            elemtext=lst.get(i).getDialplanElement().getDialplanDescription();
                        }
                    }
                }
              
                if (!doinsert)
                {
                    // The question names the extension, the element that holds it now and the
                    // element that would take it.
                    AskDialog ad=new AskDialog(myParent,"Sei sicuro di voler sostituire l'interno "+extelm,"assegnato a "+elemtext+" con "+de.getDialplanDescription()+"?");
                    GUIContext.CentraFinestra(ad);
                                        
                    ad.setVisible(true);
                    // The user's answer replaces doinsert, so declining skips the save and ends in
                    // the else branch.
                    doinsert=ad.getAnswer();
                }
                if (doinsert)
                {
                    // elemid is null for a free extension, or the id of the matched entry when the
                    // user agreed to replace it.
                    dpdao.saveDialplanableElement(elemid, extelm, de);
                    // The result is stored before the dialog is hidden, so it is in place when the
                    // caller's blocking setVisible returns.
                    dialplanString=extelm;
                    setVisible(false);
                    dispose();     
                }
                else dialplanString=null;
            } catch (SMMException ex) { Logger.getLogger(DialplanAdd.class.getName()).log(Level.SEVERE, null, ex); dialplanString=null; }
            catch (SMMValidationException sve) { Logger.getLogger(DialplanAdd.class.getName()).log(Level.SEVERE, null, sve); }
        }
    }

    /**
     * Clears the result before closing so the caller reads null.
     */
    private void cancelbuttonMouseReleased(MouseEvent evt) {                                           
        dialplanString=null;
        setVisible(false);
        dispose();              
    }                                          

    /**
     * Meant to be read after the modal dialog has closed. It is null unless a save succeeded.
     */
    public String getSelectedDialplanString() { return dialplanString; }
}
