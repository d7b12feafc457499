/*
 * Modal dialog that asks for credentials for one appliance at a known network address and hands
 * the result to the shared GUIContext. The constructor settles the two ports, falling back to 9099
 * and 8081. It then pings the host for up to ten seconds and, if the host answers, asks a
 * FreeZoneClient on the main port for the serial and version; these fill the heading label and
 * prefill the username. Pressing Connect pings again, builds an Appliance from the fields and the
 * stored address, ports and version, registers it with GUIContext and asks GUIContext to connect
 * it. The dialog hides on success, while failures are written into the heading label and leave the
 * dialog open for another try.
 */
package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.lcc.data.Appliance;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.FreeZoneClient;

import java.net.InetAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class ApplianceConnectionDialog extends javax.swing.JDialog {

    /**
     * Fallback for the port used both by FreeZoneClient and as the Appliance's port when the
     * constructor receives null.
     */
    private static Integer DEFPORT=new Integer(9099);
    /**
     * Fallback for the second port, which this dialog only stores on the Appliance through
     * setLetocronoPort.
     */
    private static Integer DEFLETOPORT=new Integer(8081);
    
    private Integer useport;
    private Integer letoport;
    
    /**
     * Serial and version as reported by FreeZoneClient. Both stay null when the host does not
     * answer the ping, since that path throws nothing. They become the placeholder texts only when
     * a call throws.
     */
    private String mySerial;
    private String myVersion;
    private InetAddress inetadd;
    
    
    /**
     * initComponents must run first, because the end of the constructor writes into connlabel and
     * usernameInput. The remote lookup runs here, so creating the dialog can block for up to the
     * ten-second ping timeout plus the time the FreeZoneClient calls take.
     */
    public ApplianceConnectionDialog(java.awt.Frame parent,String serial,InetAddress inet,Integer port,Integer letoport) {
        super(parent,true);
        initComponents();
        this.inetadd=inet;
        if (port==null) this.useport=DEFPORT;
        else this.useport=port;
        
        if (letoport==null)
            this.letoport=DEFLETOPORT;
        else
            this.letoport=letoport;
        
        try {
            
            // isReachable waits at most 10000 ms. A false result skips the lookup and leaves
            // mySerial and myVersion untouched.
            if (inetadd.isReachable(10000)) {
                FreeZoneClient fzc=new FreeZoneClient(inet, useport);
                mySerial=fzc.getSerial();
                myVersion=fzc.getVersion();
            }
            
        } catch (Exception ex) {
            // A failure from the ping or from either client call is logged and replaced by fixed
            // placeholder text, so the heading can still be built.
            Logger.getLogger(ApplianceConnectionDialog.class.getName()).log(Level.SEVERE, null, ex);
            mySerial="Sconosciuto";
            myVersion="unknown";
        }
        connlabel.setText("Connessione a ... "+this.mySerial+" [ver. "+myVersion+"]"+
                " ("+inet.getHostAddress()+")");
        // The serial doubles as the default username. On Connect the username text is also saved
        // as the serial number.
        this.usernameInput.setText(mySerial);
        
        
        
    }

    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        connlabel = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        usernameInput = new javax.swing.JTextField();
        passwordInput = new javax.swing.JPasswordField();
        cancelButton = new javax.swing.JButton();
        connectButton = new javax.swing.JButton();

        // Closing the window disposes it, whereas Cancel only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        connlabel.setText("Connecting to ...");

        jLabel1.setText("Username");

        jLabel2.setText("Password");

        cancelButton.setText("Annulla");
        // Only mouse releases are handled, so activating Cancel or Connect from the keyboard does
        // not run these handlers.
        cancelButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                cancelButtonMouseReleased(evt);
            }
        });

        connectButton.setText("Connetti");
        connectButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                connectButtonMouseReleased(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the heading is fixed at 363 px, and the three rows share one non-resizable
        // column. In that column the username field is fixed at 268 px, the password field fills
        // the rest, and an expanding gap pushes Connect to the right, away from Cancel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(connlabel, GroupLayout.PREFERRED_SIZE, 363, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                            .addComponent(cancelButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(connectButton))
                        .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                            .addComponent(jLabel2)
                            .addGap(18, 18, 18)
                            .addComponent(passwordInput))
                        .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                            .addComponent(jLabel1)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(usernameInput, GroupLayout.PREFERRED_SIZE, 268, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the heading, username row, password row and buttons are stacked with 18 px
        // gaps, and each row is aligned on the text baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(connlabel)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(usernameInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(passwordInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(connectButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Hides without disposing, so the modal call that showed the dialog returns and the caller
     * still holds a live instance.
     */
    private void cancelButtonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_cancelButtonMouseReleased
        this.setVisible(false);
    }//GEN-LAST:event_cancelButtonMouseReleased

    /**
     * Connect is disabled first so a second release cannot register the same appliance twice; it
     * is re-enabled when the host is unreachable or the connection fails, so the user can retry.
     */
    private void connectButtonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_connectButtonMouseReleased
        this.connectButton.setEnabled(false);
        try {
            // Reachability is checked again with the same 10 s limit, since the host may have
            // become unreachable while the dialog was open.
            if (inetadd.isReachable(10000)) {
                
                Appliance x=new Appliance();
                x.setUsername(this.usernameInput.getText());
                // The password char array is copied into a String for the Appliance.
                x.setPassword(new String(this.passwordInput.getPassword()));
                x.setSerialNumber(this.usernameInput.getText());
                // The appliance is created as not connected and registered with the shared context
                // before connectToAppliance runs. If that call throws, the registration has
                // already happened, and the catch below reports the error.
                x.setConnected(false);
                x.setInetAddress(inetadd);
                x.setVersion(myVersion);
                x.setPort(this.useport);
                x.setLetocronoPort(this.letoport);
                GUIContext.getInstance().addAppliance(x);
                GUIContext.getInstance().connectToAppliance(x);
                // Reached only after both context calls return without throwing.
                this.setVisible(false);

            } else {
                // For an unreachable host the heading shows the serial, address and port tried,
                // and Connect is enabled again.
                this.connlabel.setText("Irraggiungibile ... "+this.mySerial+" ("+inetadd.getHostAddress()+":"+useport+")");
                this.connectButton.setEnabled(true);
            }
        } catch (Exception ex) {
            this.connlabel.setText("Errore nella connessione a ... "+this.mySerial+" ("+inetadd.getHostAddress()+") - "+ex.getMessage());
            ex.printStackTrace();
            // Red marks the error, and nothing in this dialog sets the colour back.
            this.connlabel.setForeground(java.awt.Color.red);
            this.connectButton.setEnabled(true);
        }
    }//GEN-LAST:event_connectButtonMouseReleased


    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    // Variables declaration - do not modify
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton connectButton;
    private javax.swing.JLabel connlabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPasswordField passwordInput;
    private javax.swing.JTextField usernameInput;
    // End of variables declaration
    // </editor-fold>
}
