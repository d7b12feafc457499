/*
 * Lets the user view and edit the list of DNS nameservers. The constructor loads the list from the
 * virtual store in GUIContext when the virtual flag is on and that store holds a list, and
 * otherwise from the LCC stub; a warning label appears only in the virtual case. Save writes a
 * non-empty list to the stub, or to the virtual store when the flag is on, and closes the
 * enclosing frame. Cancel only closes it.
 */
package it.seltevo.appliance.gui.panels;

import it.seltevo.appliance.gui.panels.stdlist.MultipleInputList;
import it.seltevo.appliance.gui.sys.GUIContext;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SpringLayout;

public class DNSConfiguration extends JPanel {

    
    /**
     * Single editor that holds all nameservers; its values are Strings, cast back on save.
     */
    private MultipleInputList nameserverList;
 
    /**
     * True only when the list came from the virtual store. It controls nothing but the warning
     * label; Save reads the flag from GUIContext again.
     */
    private boolean isvirt;
    
    /**
     * initComponents must run first, because initComponents2 adds to the contentPanel it creates,
     * and both must finish before nameserverList is filled.
     */
    public DNSConfiguration() {
        initComponents();
        initComponents2();
        try {
            isvirt=false;
            List<String> nameserver=null;
            if(GUIContext.getInstance().getIpdnsschedopsvirtual()) {
                nameserver=GUIContext.getInstance().getVirtualDNS();
            }
            // A null virtual list falls back to the stub, just as virtual mode being off does.
            // With the flag on but no virtual list, the stub values are shown without the warning,
            // yet Save writes to the virtual store.
            if(nameserver==null) {
                nameserver=GUIContext.getInstance().getLCCStub().getNameservers();                    
            } else {
                isvirt=true;                
            }
            messaje.setVisible(isvirt);
            List<Object> nobj=new ArrayList<Object>();
            // A null or empty list leaves the editor in its initial state.
            if(nameserver!=null && nameserver.size()>0) {
                for(String ns:nameserver) {
                    nobj.add(ns);
                }
                nameserverList.setValue(nobj);
            }
        } catch(Exception ex) {
            // On any failure an error dialog is shown and the enclosing frame closed; during
            // construction the panel usually has no parent yet, so the frame is often null, and
            // saving stays disabled so the unread list cannot replace the appliance's.
            new ErrorDialog(getParentUntilFrame(), "Errore durante l'esecuzione del Comando").setVisible(true);
            saveButton.setEnabled(false);
            closeFrame();
        }
    }

    /**
     * Replaces contentPanel's generated GroupLayout with a SpringLayout that holds a single cell,
     * the nameserver editor, with a 10-pixel left offset, 10-pixel horizontal padding and 8-pixel
     * vertical padding.
     */
    private void initComponents2() {
       nameserverList=new MultipleInputList("Nuovo","DNS");
       contentPanel.setLayout(new SpringLayout());
       contentPanel.add(nameserverList);
       SpringUtilities.makeCompactGrid(contentPanel, 1, 1,10,0,10,8);
    }

    

        // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabel1 = new JLabel();
        cancelButton = new JButton();
        saveButton = new JButton();
        contentPanel = new JPanel();
        messaje = new JLabel();

        jLabel1.setText("jLabel1");

        cancelButton.setText("Annulla");
        cancelButton.setActionCommand("");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        saveButton.setText("Salva");
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 239, Short.MAX_VALUE)
        );

        messaje.setForeground(new Color(255, 139, 0));
        messaje.setText("Attenzione configurazione non Applicata");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(cancelButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(messaje)
                        .addGap(0, 42, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(messaje)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton))
                .addContainerGap(27, Short.MAX_VALUE))
        );
    }// </editor-fold>
    
    private void cancelButtonActionPerformed(ActionEvent evt) {
        closeFrame();
    }
    /**
     * Hides and disposes the nearest enclosing Frame, and does nothing if there is none.
     */
    private void closeFrame() {
       
        Frame x=getParentUntilFrame();
        if(x!=null) {
            x.setVisible(false);
            x.dispose();
        }
    }
    /**
     * With an empty list, Save does nothing and the window stays open. Each value must be a
     * String; the cast sits outside the try, so a non-String value propagates as a
     * ClassCastException.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {
       List<Object> objs=nameserverList.getValue();
       if(objs!=null && objs.size()>0) {
           List<String> ns=new ArrayList<String>();
           for(Object o:objs) {
               ns.add((String)o);
           }
           // Outside virtual mode the list goes to the stub, and success or failure is reported in
           // a dialog. In virtual mode it is only stored in GUIContext, with no dialog.
           if(!GUIContext.getInstance().getIpdnsschedopsvirtual()) {
               try {
                           GUIContext.getInstance().getLCCStub().setNameservers(ns);
                            new OkDialog(getParentUntilFrame(), "Comando Eseguito Con Successo").setVisible(true);
                            closeFrame();
               } catch (Exception ex) {
                          new ErrorDialog(getParentUntilFrame(), "Errore durante l'esecuzione del Comando").setVisible(true);
                          closeFrame();
               }
           } else {
               GUIContext.getInstance().setVirtualDNS(ns);
           }
           
          
          // Runs after both branches, so the frame is closed in virtual mode too; on the stub path
          // it has already been closed once.
          closeFrame();
       }
       
      
    }
    /**
     * Walks up the parent chain and returns null when no ancestor is a Frame.
     */
    protected Frame getParentUntilFrame() {
        Container ele=this.getParent();
        while(!(ele instanceof Frame) && ele!=null) {
            ele=ele.getParent();
        }
        if(ele!=null && ele instanceof Frame) {
            return (Frame)ele;
        } else {
            return null;
        }
    }
    // Variables declaration - do not modify
    private JButton cancelButton;
    private JPanel contentPanel;
    private JLabel jLabel1;
    private JLabel messaje;
    private JButton saveButton;
    // End of variables declaration
}
