/*
 * Swing panel for reading and changing the connected appliance's clock and timezone, with all
 * remote access through the LCC stub that GUIContext provides. The constructor fills the combo
 * with zone names from the TimezoneManager and pre-fills the date/time fields with this machine's
 * clock. It then reads the appliance timestamp and zone and shows them. The two button handlers
 * validate input and push a new zone or a new epoch-second time to the appliance. They share
 * applianceTimezone: a successful zone change replaces it, and later time uploads read the typed
 * fields in that zone. Every outcome is reported on the one-line message board at the bottom.
 */
package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.utils.TimezoneManager;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * Panel used to change appliance timezone and current time
 */
public class TimeSettings extends javax.swing.JPanel {

    /**
     * Zone used to read and write the appliance clock. It stays UTC, the default the panel
     * assumes, when no appliance was connected at construction or its zone could not be read, and
     * it changes only after a successful remote timezone change.
     */
    private TimeZone applianceTimezone=TimeZone.getTimeZone("UTC");

    /** Creates new form TimeSettings */
      public TimeSettings() {
        // Must run first: every widget field used below is created inside initComponents, so
        // touching them earlier would throw NullPointerException.
        initComponents();
        // Zones are listed only when the manager and its list both exist. Otherwise the combo
        // stays empty and the timezone button refuses the missing selection.
        TimezoneManager tm=GUIContext.getInstance().getTimezoneManager();
        // Carico la lista delle zone
        if(tm!=null && tm.getZones()!=null)
            for(String s:tm.getZones())
                this.timezoneCbox.addItem(s);

        // Ora di adesso del sistema
        Calendar c=new GregorianCalendar();
        // The edit fields start from this machine's clock in the JVM default zone, not the
        // appliance zone. They are only a starting value for the user to edit.
        this.hourfield.setText(String.valueOf(c.get(Calendar.HOUR_OF_DAY)));
        this.minutefield.setText(String.valueOf(c.get(Calendar.MINUTE)));
        this.giornofield.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
        // Calendar.MONTH is zero-based (January is 0), so 1 is added to show a human month, for
        // example index 2 shows "3". The save handler subtracts 1 again.
        this.monthfield.setText(String.valueOf(c.get(Calendar.MONTH)+1));
        this.yearfield.setText(String.valueOf(c.get(Calendar.YEAR)));


        // Without a connected appliance the remote queries are skipped, so the labels keep their
        // "notimezone"/"notime" placeholders and applianceTimezone stays UTC.
        if(GUIContext.getInstance().getCurrentlyConnectedAppliance()!=null)
        {
            try
            {
                // The timestamp is in whole seconds since the epoch. Either remote call can throw,
                // and any exception in this block lands in the single catch below.
                Integer time=GUIContext.getInstance().getLCCStub().getCurrentTimestamp();
                String tzone=GUIContext.getInstance().getLCCStub().getCurrentTimezone();
                Date d=new Date();
                TimeZone x=null;
                // An unknown name gives GMT, so only a zone whose ID is the name is taken.
                if(tzone!=null && TimeZone.getTimeZone(tzone).getID().equals(tzone)) x=TimeZone.getTimeZone(tzone);
                // x stays null for a null zone name and for any name the JVM does not recognise.
                if(x==null)
                {
                    // utc di default
                    x=TimeZone.getTimeZone("UTC");
                    // Shown in normal (black) mode rather than as an error, because the panel can
                    // still work by assuming UTC.
                    this.putMessage("TimeZone '"+tzone+"' non valida assumo UTC di default");
                    this.currentTimezone.setText("UTC");
                    // On a non-editable JComboBox, setSelectedItem leaves the selection unchanged
                    // if the item is not in the list. This applies when the manager supplied no
                    // zones or no "UTC" entry.
                    this.timezoneCbox.setSelectedItem("UTC");
                }
                else
                {
                    this.currentTimezone.setText(tzone);
                    this.timezoneCbox.setSelectedItem(tzone);
                }
                // Assigned before the timestamp is converted. If the timestamp is null, unboxing
                // at the next conversion throws after this line, so the zone is already stored
                // while the time label keeps "notime".
                applianceTimezone=x;
                Calendar cal=new GregorianCalendar();
                cal.setTimeZone(x);
                // Seconds are widened to long before multiplying by 1000, so the product cannot
                // overflow int. For example 90 seconds gives 90000 ms.
                d.setTime((long)time*1000);
                cal.setTime(d);
                // Renders the appliance instant as wall-clock time in its own zone, for example
                // "dd/MM/yyyy 09:05:07" followed by the zone's display name and its ID in
                // parentheses. The month again gets +1.
                this.currentHour.setText(String.format("%02d/%02d/%04d %02d:%02d:%02d %s (%s)",cal.get(Calendar.DAY_OF_MONTH),(cal.get(Calendar.MONTH)+1),cal.get(Calendar.YEAR),cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE),cal.get(Calendar.SECOND),applianceTimezone.getDisplayName(),applianceTimezone.getID()));
            }
            catch(Exception ex)
            {
               // Replaces any earlier message on the board. Labels set before the failure keep
               // their new text.
               this.putErrorMessage("Errore durante il recupero delle informazioni sul tempo");
            }
        }
        else
            this.putErrorMessage("Nessun Appliance Connesso");
        
        

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builder-generated UI: widgets are created first, then given their texts and listeners,
        // then placed with GroupLayout. The timezone sub-panel (jPanel1) and the date/time
        // sub-panel (dayfield) are nested inside the panel's own layout.
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        currentTimezone = new javax.swing.JLabel();
        currentHour = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        timezoneCbox = new javax.swing.JComboBox<String>();
        timezoneSaveButton = new javax.swing.JButton();
        dayfield = new javax.swing.JPanel();
        hourfield = new javax.swing.JTextField();
        jlabelora = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        minutefield = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        giornofield = new javax.swing.JTextField();
        yearfield = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        monthfield = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        savetimeButton = new javax.swing.JButton();
        closeButton = new javax.swing.JButton();
        resultext = new javax.swing.JLabel();

        jLabel1.setText("Timezone Assegnata:");

        jLabel2.setText("Orario Appliance:");

        currentTimezone.setText("notimezone");

        currentHour.setText("notime");

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Modifica Timezone"));

        timezoneSaveButton.setText("Cambia Timezone");
        // Routes the timezone button to timezoneSaveButtonActionPerformed.
        timezoneSaveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                timezoneSaveButtonActionPerformed(evt);
            }
        });

        // One row: a combo with preferred width 332 followed by the save button, separated by a
        // gap that stretches.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(timezoneCbox, GroupLayout.PREFERRED_SIZE, 332, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 127, Short.MAX_VALUE)
                .addComponent(timezoneSaveButton)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(timezoneCbox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(timezoneSaveButton))
                .addGap(0, 11, Short.MAX_VALUE))
        );

        // Despite its name, dayfield is the titled sub-panel holding both the hour/minute row and
        // the day/month/year row.
        dayfield.setBorder(javax.swing.BorderFactory.createTitledBorder("Modifica Orario"));

        jlabelora.setText("Ore");

        jLabel3.setText(":");

        jLabel4.setText("Minuti");

        jLabel5.setText("/");

        jLabel6.setText("/");

        jLabel7.setText("gg");

        jLabel8.setText("mm");

        jLabel9.setText("aaaa");

        savetimeButton.setText("Cambia Data/Ora");
        // Routes the date/time button to savetimeButtonActionPerformed.
        savetimeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                savetimeButtonActionPerformed(evt);
            }
        });

        GroupLayout dayfieldLayout = new GroupLayout(dayfield);
        dayfield.setLayout(dayfieldLayout);
        // Two rows stacked in a parallel group: hour and minute fields (width 57) with captions
        // above, then day and month fields (width 41) and the year field (width 57). The save
        // button sits at the far end of the second row after a stretchable gap.
        dayfieldLayout.setHorizontalGroup(
            dayfieldLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(dayfieldLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(dayfieldLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(dayfieldLayout.createSequentialGroup()
                        .addGroup(dayfieldLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(dayfieldLayout.createSequentialGroup()
                                .addComponent(hourfield, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jLabel3))
                            .addComponent(jlabelora))
                        .addGap(18, 18, 18)
                        .addGroup(dayfieldLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(minutefield, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4)))
                    .addGroup(dayfieldLayout.createSequentialGroup()
                        .addGroup(dayfieldLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(dayfieldLayout.createSequentialGroup()
                                .addComponent(giornofield, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel5))
                            .addComponent(jLabel7))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(dayfieldLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(dayfieldLayout.createSequentialGroup()
                                .addComponent(monthfield, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel6))
                            .addComponent(jLabel8))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(dayfieldLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(dayfieldLayout.createSequentialGroup()
                                .addComponent(jLabel9)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(dayfieldLayout.createSequentialGroup()
                                .addComponent(yearfield, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(savetimeButton)))))
                .addContainerGap())
        );
        dayfieldLayout.setVerticalGroup(
            dayfieldLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(dayfieldLayout.createSequentialGroup()
                .addGroup(dayfieldLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jlabelora))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dayfieldLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(hourfield, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(minutefield, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 18, Short.MAX_VALUE)
                .addGroup(dayfieldLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(jLabel8)
                    .addComponent(jLabel9))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dayfieldLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(giornofield, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(monthfield, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(yearfield, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(savetimeButton))
                .addContainerGap())
        );

        closeButton.setText("Chiudi");
        // Listens for mouse release instead of an ActionEvent, so activating the button from the
        // keyboard does not reach the close handler.
        closeButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                closeButtonMouseReleased(evt);
            }
        });

        // ">" is the empty-board text, the same text clearMessageBoard restores.
        resultext.setText(">");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Vertically stacked: the zone label, the time label, the timezone sub-panel, the
        // date/time sub-panel, then the message label and the close button on the last row.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(dayfield, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(resultext)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(closeButton))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(currentTimezone))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(currentHour)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(currentTimezone))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(currentHour))
                .addGap(18, 18, 18)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dayfield, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(closeButton)
                    .addComponent(resultext))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Method used to search the nearest Frame component
     * @return the nearest parent Frame
     */
    protected Frame getParentUntilFrame()
    {
        // Climbs the container chain one parent at a time and stops at the first Frame or at the
        // top. It returns null when the panel is not inside a Frame, for example when its root is
        // a dialog or it has no parent yet.
        Container ele=this.getParent();
        while(!(ele instanceof Frame) && ele!=null)
            ele=ele.getParent();
        if(ele!=null && ele instanceof Frame)
            return (Frame)ele;
        return null;
    }

    private void closeButtonMouseReleased(MouseEvent evt) {//GEN-FIRST:event_closeButtonMouseReleased
        // When no Frame encloses the panel, the handler does nothing.
        Frame myFrame=this.getParentUntilFrame();
        if(myFrame!=null)
        {
            // Hides the frame and then releases its native resources. dispose also closes every
            // other component in that frame, not only this panel.
            myFrame.setVisible(false);
            myFrame.dispose();
        }
    }//GEN-LAST:event_closeButtonMouseReleased

    private void savetimeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_savetimeButtonActionPerformed
        // Validation is nested: hour, then minute, then the date. Each level reports its own
        // message and stops, so at most one upload is tried per click.
        if(GUIContext.getInstance().getCurrentlyConnectedAppliance()!=null)
        {
         // Created at the current instant. Only hour, minute, day, month and year are replaced
         // below, so seconds and milliseconds keep the values they had at this moment.
         Calendar c=new GregorianCalendar();
            try
            {
                // A non-numeric or empty hour throws NumberFormatException, which the outermost
                // catch reports as an invalid hour.
                int hour=Integer.parseInt(hourfield.getText());
                if(hour>=0 && hour<=23)
                {
                    c.set(Calendar.HOUR_OF_DAY, hour);
                    try
                    {
                        int minute=Integer.parseInt(minutefield.getText());
                        if(minute>=0 && minute<=59)
                        {
                            c.set(Calendar.MINUTE, minute);

                            int day=0;
                            int month=0;
                            int year=0;
                            // A parse failure leaves the value at 0. The range check below then
                            // fails, and its "day not valid" message overwrites the parse message
                            // just written, so the board shows for example "0/4/2".
                            try { day=Integer.parseInt(giornofield.getText()); } catch(Exception ex) { this.putErrorMessage("il giorno non \u00e8 un numero valido");  }
                            try { month=Integer.parseInt(monthfield.getText()); } catch(Exception ex) { this.putErrorMessage("il mese non \u00e8 un numero valido");  }
                            try { year=Integer.parseInt(yearfield.getText()); } catch(Exception ex) { this.putErrorMessage("l'anno non \u00e8 un numero valido");  }

                            boolean proceed=false;
                            // month must be 1..12 and day and year positive before the per-month
                            // day limit is checked. proceed stays false otherwise.
                            if(day>0 && month>0 && month<=12 && year>0)
                            {
                                // Months with 31 days. Day 31 of month 12 passes, day 32 leaves
                                // proceed false.
                                if((month==1) || (month==3) || (month==5) || (month==7) || (month==8) || (month==10) || (month==12) )
                                {
                                    if(day>31 ) {  }
                                    else proceed=true;
                                }
                                else if(month==2)
                                {
                                    // February accepts 29 only when year % 4 == 0 and otherwise
                                    // accepts up to 28, so day 29 with year 6 is rejected and with
                                    // year 8 is accepted.
                                    if(day<=29 && ((year % 4)==0)) proceed=true;
                                    else if(day<=28) proceed=true;
                                }
                                else
                                {
                                    // Remaining months (4, 6, 9, 11) allow up to 30, so day 31 of
                                    // month 4 is rejected.
                                    if(day>30) {}
                                    else proceed=true;
                                }
                            }
                            if(proceed)
                            {
                                c.set(Calendar.YEAR, year);
                                c.set(Calendar.DAY_OF_MONTH, day);
                                // Converted back to Calendar's zero-based month, so the typed 12
                                // becomes 11.
                                c.set(Calendar.MONTH, month-1);
                                // Setting the zone before getTime makes the fields set above be
                                // read as wall-clock time in the appliance zone when the instant
                                // is computed, not in this machine's zone.
                                c.setTimeZone(applianceTimezone);
                                Date dd=c.getTime();
                                // Millisecond instant truncated to whole epoch seconds and
                                // narrowed to int. For example 90500 ms gives 90 s, the same unit
                                // the constructor reads from getCurrentTimestamp.
                                int xtime=(int) Math.floor(dd.getTime()/1000);
                                try
                                {
                                    // The stub reports the outcome in two ways: false means the
                                    // appliance refused, and an exception means the call itself
                                    // failed. Each gets its own message.
                                    if(GUIContext.getInstance().getLCCStub().setTime(new Integer(xtime)))
                                        this.putSuccessMessage("Caricamento Orario Avvenuto con successo");
                                    else
                                        this.putErrorMessage("Si \u00e8 verificato un'errore nell'impostazione remota del tempo");
                                }
                                catch(Exception ex)
                                {
                                    this.putErrorMessage("Errore durante l'upload della configurazione dell'orario");
                                }
                            }

                            else
                                this.putErrorMessage("il giorno: "+day+"/"+month+"/"+year+" non \u00e8 valido");
                        }
                        else
                            this.putErrorMessage("I minuti '"+minute+"' non sono validi");
                    }
                    catch(Exception ex)
                    {
                        // Reached when the minute text is not an integer.
                        this.putErrorMessage("I minuti non sono un numero valido");
                    }
                }
                else
                    this.putErrorMessage("L'ora '"+hour+"' non \u00e8 valida");
            }
            catch(Exception ex)
            {
                // Catches a bad hour text, plus any exception escaping the inner blocks that they
                // did not handle themselves.
                this.putErrorMessage("L'ora non \u00e8 un numero valido");
            }
        }
        else
            this.putMessage("Nessun appliance connesso impossibile cambiare orario");
    }//GEN-LAST:event_savetimeButtonActionPerformed

    private void timezoneSaveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_timezoneSaveButtonActionPerformed
        if(GUIContext.getInstance().getCurrentlyConnectedAppliance()!=null)
        {
            // null when nothing is selected, for example when the combo was never filled.
            String zone=(String) this.timezoneCbox.getSelectedItem();
            // TimeZone.getTimeZone is never asked about null here, so a null selection goes
            // straight to the error branch below.
            TimeZone x=zone!=null ? TimeZone.getTimeZone(zone) : null;
            // An unknown name gives GMT, so only a zone whose ID is the name is valid.
            if(x==null || !x.getID().equals(zone))
                this.putErrorMessage("la zona selezionata '"+zone+"' non \u00e8 valida");
            else
            {
                try
                {
                    // The remote zone name is sent first, and the local applianceTimezone is
                    // updated only if that call returns without throwing, so the two stay in step
                    // after a failure.
                    GUIContext.getInstance().getLCCStub().setTimezone(zone);
                    // Later time uploads in savetimeButtonActionPerformed read the typed fields in
                    // this new zone.
                    applianceTimezone=x;
                    this.putSuccessMessage("Cambio della zona avvenuto in maniera corretta");
                }
                catch(Exception ex)
                {
                    this.putErrorMessage("Errore nell'impostazione della zona");
                }

            }
        }
        else
            this.putMessage("Nessun appliance connesso impossibile cambiare Timezone");
    }//GEN-LAST:event_timezoneSaveButtonActionPerformed

    /**
     * Modes other than 0, 1 and 2 leave the previous foreground colour unchanged but still write
     * the text. The "> " prefix matches the ">" shown when the board is empty.
     */
    protected final void putInMessageBoard(String message,int mode) // mode 0 - normale,1 - errore,2 - corretto
    {
        if(mode==0)
            resultext.setForeground(Color.black);
        else if(mode==1)
            resultext.setForeground(Color.red);
        else if(mode==2)
            resultext.setForeground(Color.green);
        resultext.setText("> "+message);
    }

    /**
     * Red text: used for validation failures and failed remote calls.
     */
    protected final void putErrorMessage(String message) { putInMessageBoard(message, 1); }
    /**
     * Black text: used for notices such as no appliance connected or the UTC fallback.
     */
    protected final void putMessage(String message) { putInMessageBoard(message, 0); }
    /**
     * Green text: used after a remote change succeeds.
     */
    protected final void putSuccessMessage(String message) { putInMessageBoard(message, 2); }
    /**
     * Restores the empty-board text without touching the colour, so the next message sets it
     * again.
     */
    protected final void clearMessageBoard() { resultext.setText(">"); }
   
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton closeButton;
    /**
     * Shows the appliance time read at construction, formatted in applianceTimezone.
     */
    private javax.swing.JLabel currentHour;
    /**
     * Shows the zone name read at construction, or "UTC" after the fallback.
     */
    private javax.swing.JLabel currentTimezone;
    private javax.swing.JPanel dayfield;
    /**
     * Day of month to upload, 1..31 depending on month.
     */
    private javax.swing.JTextField giornofield;
    /**
     * Hour to upload, accepted in 0..23.
     */
    private javax.swing.JTextField hourfield;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel jlabelora;
    /**
     * Minute to upload, accepted in 0..59.
     */
    private javax.swing.JTextField minutefield;
    /**
     * Human month 1..12, stored internally as month-1.
     */
    private javax.swing.JTextField monthfield;
    /**
     * One-line message board written by putInMessageBoard and its three wrappers.
     */
    private javax.swing.JLabel resultext;
    private javax.swing.JButton savetimeButton;
    /**
     * Zone names from the TimezoneManager. The timezone handler accepts only a selected name that
     * the JVM knows under exactly that ID.
     */
    private javax.swing.JComboBox<String> timezoneCbox;
    private javax.swing.JButton timezoneSaveButton;
    /**
     * Year to upload. Any positive integer passes validation.
     */
    private javax.swing.JTextField yearfield;
    // End of variables declaration//GEN-END:variables

}
