/*
 * Modal dialog that shows a caller-supplied message and offers to download documentation pages
 * through the RDSSync service held by GUIContext. Scarica runs the sync on the event thread while
 * both buttons are disabled. Success sets downloaded and closes the dialog; failure shows an error
 * and leaves it open. Because the dialog is modal, a caller's setVisible(true) returns only once
 * it closes, after which getDownloaded reports whether the sync finished.
 */
package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.panels.ErrorDialog;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lcc.services.rds.RDSException;
import it.seltevo.lcc.services.rds.RDSSync;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class AggiornamentoDialog extends JDialog {
    private Frame myframe;
    /**
     * Becomes true only after syncpages returns without an exception, and is never reset.
     */
    private boolean downloaded;
    public AggiornamentoDialog(Frame parent,String message) {
        // true makes the dialog modal to parent.
        super(parent,true); 
        initComponents();
        myframe=parent;
        // Replaces the ">" placeholder set in initComponents; pack then resizes the dialog for the
        // new message.
        textlabel.setText(message);
        pack();
        downloaded=false;
    }

    public boolean getDownloaded(){
    return downloaded;    
    }
    private void initComponents() {

        textlabel = new JLabel();
        okbutton = new JButton();
        cancelbutton = new JButton();
        downloadlabel = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        textlabel.setText(">");

        okbutton.setText("Scarica");
        // The download is started from mouse release on this button.
        okbutton.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                okbuttonMouseReleased(evt);
            }
        });
        okbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okbuttonActionPerformed(evt);
            }
        });

        cancelbutton.setText("Annulla");
        cancelbutton.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                cancelbuttonMouseReleased(evt);
            }
        });

        downloadlabel.setText("Scaricare Nuova Versione?");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(cancelbutton)
                        .addPreferredGap(LayoutStyle.RELATED, 208, Short.MAX_VALUE)
                        .add(okbutton))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(textlabel)
                            .add(downloadlabel))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(34, 34, 34)
                .add(textlabel)
                .addPreferredGap(LayoutStyle.RELATED, 7, Short.MAX_VALUE)
                .add(downloadlabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(okbutton)
                    .add(cancelbutton))
                .add(14, 14, 14))
        );

        pack();
    }

    private void okbuttonActionPerformed(ActionEvent evt) {

    }

    private void okbuttonMouseReleased(MouseEvent evt) {

        // With doc sync disabled, only an error is shown and the dialog stays open.
        if(GUIContext.getInstance().isDocSyncEnabled()){
            showDownloading();
            try{
                RDSSync dsync=GUIContext.getInstance().getDocSync();
                // Runs synchronously in the mouse handler, so the dialog is blocked until the sync
                // returns.
                dsync.syncpages();
                downloaded=true;
                // Closing sits inside the try, so only a successful sync closes the dialog; an
                // RDSException leaves it open for another attempt.
                setVisible(false);
                dispose();
            } catch(RDSException ex){
                (new ErrorDialog(myframe,"Impossibile scaricare documentazione: "+ex.getMessage())).setVisible(true);
            } finally {
                // Runs on every path, restoring label and buttons even after a successful dispose.
                showReady();
            }
        } else {
            (new ErrorDialog(myframe,"DOCSYNC non abilitato")).setVisible(true);
        }
        
    }

    /**
     * Closes without touching downloaded, so getDownloaded stays false.
     */
    private void cancelbuttonMouseReleased(MouseEvent evt) {
        setVisible(false);
        dispose();
    }
    private void showReady(){
        downloadlabel.setText("Scaricare Nuova Versione?");
        cancelbutton.setEnabled(true);
        okbutton.setEnabled(true);
    }
    /**
     * Disabled buttons and the changed label mark the sync as in progress; showReady reverses
     * both.
     */
    private void showDownloading(){
        downloadlabel.setText("Download in corso");
        cancelbutton.setEnabled(false);
        okbutton.setEnabled(false);
    }
    // Variables declaration - do not modify
    private JButton cancelbutton;
    private JLabel downloadlabel;
    private JButton okbutton;
    private JLabel textlabel;
    // End of variables declaration
}
