/*
 * Runs a network autodiscovery scan and lists the devices found in a three-column table:
 * identifier, joined addresses and joined interface names. One AutodiscoverClient, built in the
 * constructor, is reused for every scan. Start sets the client up and runs it on one thread, while
 * an AutodetectPanelActivity that holds both the client and this panel runs on a second thread;
 * Stop goes through that activity. setResults, addResult, setProgress, graphPrepare, graphClean
 * and setStoppable update the table, the progress bar and the buttons. Subclasses decide what Exit
 * and Connect do, and Connect receives the cells of the first selected row.
 */
package it.seltevo.appliance.gui.panels;

import com.muscariello.autodiscover.AutodiscoverClient;
import com.muscariello.autodiscover.AutodiscoverIdentifyResponse;

import it.seltevo.appliance.gui.adp2.LetocronoTranslator;
import it.seltevo.appliance.gui.panels.act.AutodetectPanelActivity;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public abstract class AutodiscoverAbstractPanel extends JPanel  {

    /**
     * Created once and kept for the panel's lifetime; its isStillRunning state is what stops a
     * second Start from launching a parallel scan.
     */
    private AutodiscoverClient discoverClient;
    /**
     * Replaced on every Start that gets past setup and null before the first one, so stopAction
     * depends on a scan having been started.
     */
    private AutodetectPanelActivity panelAct;
    private Thread panelActThread;
    
    
    /**
     * Start is enabled and Stop disabled from the outset. The client is built here but not set up;
     * setup happens on each Start.
     */
    public AutodiscoverAbstractPanel() {
        initComponents();
        setStoppable(false);
        discoverClient=new AutodiscoverClient(null, false);
        discoverClient.setInterfaceNameTranslator(new LetocronoTranslator());
        
        
    }
    
    private boolean isRunning() {
        return discoverClient.isStillRunning();
    }
    
    /**
     * Removes rows from the bottom up so that each removeRow index is still valid, then appends
     * one row per response. Passing null only empties the table.
     */
    public void setResults(List<AutodiscoverIdentifyResponse> resp) {
        DefaultTableModel tmod=(DefaultTableModel)tabellaAppliance.getModel();
        for(int i=tmod.getRowCount()-1;i>=0;i--) {
            tmod.removeRow(i);
        }
        if(resp!=null) {
            for(AutodiscoverIdentifyResponse x:resp) {
                addResult(x);
            }
        }
    }
    
    
    /**
     * Appends one row at the end of the table. Addresses and interface names are each joined with
     * " - ", the separator AutodiscoverNoStandalone splits on: two addresses A and B give "A - B",
     * and a single address gives just A. A null interface list leaves that cell as an empty
     * string, while the address list is iterated without a null check.
     */
    public void addResult(AutodiscoverIdentifyResponse x) {
        DefaultTableModel tmod=(DefaultTableModel)tabellaAppliance.getModel();
        String totstring="";
        String totstring2="";
        int i=0;
        for(InetAddress ia:x.getInetAddresses()) {
            if(i!=0) {
                totstring+=" - ";
            }
            totstring+=ia.getHostAddress();
            i++;
        }
        List<String> ifnames=x.getInterfaceNames();
        if(ifnames!=null) {
            i=0;
            for(String s:ifnames) {
                if(i!=0) {
                   totstring2+=" - ";
                }
                totstring2+=s;
                i++;
            }
        }
        tmod.insertRow(tmod.getRowCount(), new Object[] {x.getIdentifier(),
                                                         totstring,
                                                         totstring2});
    
    }

    /**
     * The text appears on the bar only after graphPrepare has turned string painting on.
     */
    public void setProgress(String text,int percentage) {
        progressbar.setValue(percentage);
        progressbar.setString(text);
    }

    /**
     * Hides the bar's text and resets it to zero; the table rows are kept.
     */
    public void graphClean() {
        progressbar.setStringPainted(false);
        progressbar.setValue(0);
    }
    /**
     * Readies a new scan: shows the bar's text, resets the bar to zero and empties the table.
     */
    public void graphPrepare() {
        progressbar.setStringPainted(true);
        progressbar.setValue(0);
        setResults(null);
    }
    /**
     * Keeps exactly one of Start and Stop enabled: true enables Stop, false enables Start.
     */
    public void setStoppable(boolean ena) {
        stopbutton.setEnabled(ena);
        startbutton.setEnabled(!ena);
    }
    
    /**
     * Does nothing while a scan is running. Any exception outside setup is caught by the outer
     * handler and ignored, which leaves the panel unchanged.
     */
    private void startAction() {
        try {
        if(!isRunning()) {
            try {
                discoverClient.setup(null);
            } catch (Exception ex) {
                // No scan starts on a client that could not be set up.
                Frame parent=(Frame) SwingUtilities.getAncestorOfClass(Frame.class, this);
                new ErrorDialog(parent, "Impossibile avviare la scansione: " + ex.getMessage()).setVisible(true);
                return;
            }
            // The client thread is started before the activity thread.
            Thread t=new Thread(discoverClient);
            panelAct=new AutodetectPanelActivity(discoverClient, this);
            panelActThread=new Thread(panelAct);
            t.start();
            panelActThread.start();
        }
        } catch(Exception ex) {
            
        }
    }
    private void stopAction() {
 
        // Only the activity is told to stop; this method does not call the client directly.
        panelAct.stopRunning();
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tabellaAppliance = new JTable();
        jLabel1 = new JLabel();
        startbutton = new JButton();
        stopbutton = new JButton();
        exitbutton = new JButton();
        progressbar = new JProgressBar();
        connectionbutton = new JButton();

        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        tabellaAppliance.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Nome Dispositivo", "Ip", "Interfaces"
            }
        ) {
            // All three columns are read-only; canEdit is indexed by column, with one flag per
            // header.
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jScrollPane1.setViewportView(tabellaAppliance);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 608, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 358, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        jLabel1.setText("Autodiscover");

        startbutton.setMnemonic('S');
        startbutton.setText("Avvia Scansione");
        startbutton.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                startbuttonMouseReleased(evt);
            }
        });

        stopbutton.setMnemonic('T');
        stopbutton.setText("Stop Scansione");
        stopbutton.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                stopbuttonMouseReleased(evt);
            }
        });

        exitbutton.setText("Esci");
        exitbutton.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                exitbuttonMouseReleased(evt);
            }
        });

        connectionbutton.setText("Connessione");
        connectionbutton.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                connectionbuttonMouseReleased(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(progressbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(startbutton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(stopbutton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(connectionbutton, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(exitbutton, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(progressbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(startbutton)
                    .addComponent(stopbutton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(exitbutton)
                    .addComponent(connectionbutton))
                .addContainerGap(142, Short.MAX_VALUE))
        );
    }// </editor-fold>

    private void startbuttonMouseReleased(MouseEvent evt) {
       startAction();
    }

    private void stopbuttonMouseReleased(MouseEvent evt) {
        stopAction();
    }

    private void exitbuttonMouseReleased(MouseEvent evt) {
        doOnExit();
    }

    private void connectionbuttonMouseReleased(MouseEvent evt) {
        // Only the first selected row is passed on; with nothing selected, Connect does nothing.
        Object[] sel=getFirstSelectedElement();
        if(sel!=null) {
            doOnConnectButtonClick(sel);
        }
    }
    protected Object[] getFirstSelectedElement() {
        // No row sorter is installed, so the selected view indices are used directly as model
        // indices.
        int[] selrows=tabellaAppliance.getSelectedRows();
        if(selrows!=null && selrows.length>0) {
            return getElementAtRow(selrows[0]);
        } 
        return null;
    }
    /**
     * Returns one cell array per selected row, in selection order, and an empty list when nothing
     * is selected.
     */
    protected List<Object[]> getSelectedElements() {
        int[] selrows=tabellaAppliance.getSelectedRows();
        List<Object[]> list=new ArrayList<Object[]>();
        for(int i=0;i<selrows.length;i++) {
            list.add(getElementAtRow(selrows[i]));
        }
        return list;
    }
    
    /**
     * Copies the row's cells in column order, giving [identifier, joined addresses, joined
     * interface names] as addResult wrote them.
     */
    protected Object[] getElementAtRow(int rowindex) {
         DefaultTableModel tmod=(DefaultTableModel)tabellaAppliance.getModel();
         Object[] obj=new Object[tmod.getColumnCount()];
         for(int j=0;j<obj.length;j++) {
                obj[j]=tmod.getValueAt(rowindex, j);
         }
         return obj;
    }
    
    /**
     * Called when the mouse is released on Exit.
     */
    protected abstract void doOnExit();
    /**
     * When called from the Connect button, element is a row array from getElementAtRow and is
     * never null.
     */
    protected abstract void doOnConnectButtonClick(Object[] element);
    
    // Variables declaration - do not modify
    private JButton connectionbutton;
    private JButton exitbutton;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JProgressBar progressbar;
    private JButton startbutton;
    private JButton stopbutton;
    private JTable tabellaAppliance;
      // End of variables declaration
    
}
