package it.seltevo.appliance.gui.panels;

import com.muscariello.smm.SMMValidationException;

import it.seltevo.appliance.gui.panels.stdlist.FieldDef;
import it.seltevo.appliance.gui.panels.stdlist.FormHandler;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.utils.StringOutputStream;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SpringLayout;

/**
 * Form base of the standard lists: one labelled editor per form field, built by the field's
 * input handler, with Save and Cancel. Transient fields and fields without an input handler stay
 * out of the form and out of the values. Subclasses store the values in saveProcedure.
 */
public abstract class StandardFormPanel extends javax.swing.JPanel {

    /**
     * Hooks around save and cancel; no caller sets them, so they may stay null.
     */
    protected FormPanelEventExecution eventexec;
    /**
     * True when the form edits an existing record; fixed by the constructor.
     */
    protected boolean editMode;
    /**
     * The fields shown in the form, in FieldDef order.
     */
    private List<FieldDef> formFields;
    /**
     * Keyed by field name, so names must be unique; a repeated name would make both rows read the
     * last editor.
     */
    private HashMap<String, JComponent> componentMap;
    private HashMap<String, String> labelMap;
    /**
     * Runs on a new thread after every successful save; null skips the refresh.
     */
    private Runnable refreshRunnable;

    /**
     * Builds the editors only; no hook runs here, since subclass fields are not yet assigned.
     */
    public StandardFormPanel(FieldDef[] fields, String title, boolean edit) {
        super();
        editMode = edit;
        initComponents();
        // initComponents creates formpanel, scrollpane and mainpanel, which this fills, so it must
        // run first.
        initComponents2(fields, title);
    }

    private void initComponents2(FieldDef[] fields, String title) {
        formFields = new ArrayList<FieldDef>();
        componentMap = new HashMap<String, JComponent>();
        labelMap = new HashMap<String, String>();
        mainpanel.setBorder(BorderFactory.createTitledBorder(title));
        // Set before any child is added, because makeCompactGrid casts the layout to SpringLayout.
        formpanel.setLayout(new SpringLayout());
        // Long forms scroll by a text line per wheel step.
        scrollpane.getVerticalScrollBar().setUnitIncrement(16);
        for (FieldDef field : fields) {
            if (field.isTransientfield() || field.getInputHandler() == null) {
                continue;
            }
            // The label text comes from the catalog by field name, with no arguments; the same
            // text names the field in error messages.
            String label = GUIContext.getInstance().getCatalogManager().resolveCatalog(field.getName(), new String[0]);
            JComponent jcomp = field.getInputHandler().getComponent();
            // Required fields are marked with "*", as the mandatory ICMS properties.
            JLabel l = new JLabel(label + (field.isRequired() ? "*" : "") + ":");
            l.setLabelFor(jcomp);
            l.setForeground(Color.blue);
            // Label first, then editor: makeCompactGrid reads children in order, so labels fall in
            // column 0 and editors in column 1.
            formpanel.add(l);
            formpanel.add(jcomp);
            // formFields holds only fields that got a row, so the number of rows equals
            // formFields.size().
            formFields.add(field);
            componentMap.put(field.getName(), jcomp);
            labelMap.put(field.getName(), label);
        }
        // One row per form field: label on the left, editor on the right.
        SpringUtilities.makeCompactGrid(formpanel,
                formFields.size(), 2, //rows, cols
                4, 4,        //initX, initY
                6, 6);       //xPad, yPad
    }

    public void setRefreshRunnable(Runnable aRunnable) {
        refreshRunnable = aRunnable;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * The value of every form field, keyed by field name.
     */
    public HashMap<String, Object> getValues() {
        HashMap<String, Object> values = new HashMap<String, Object>();
        for (FieldDef field : formFields) {
            FormHandler handler = field.getInputHandler();
            // Empty editors still get a key, with whatever the handler returns, possibly null.
            values.put(field.getName(), handler.getFormValue(componentMap.get(field.getName())));
        }
        return values;
    }

    /**
     * Writes the values into the editors of the fields they name; null values and names with no
     * form field are skipped, so those editors keep their content.
     */
    public void putValues(HashMap<String, Object> values) {
        for (FieldDef field : formFields) {
            Object value = values.get(field.getName());
            if (value != null) {
                FormHandler handler = field.getInputHandler();
                handler.setFormValue(componentMap.get(field.getName()), value);
            }
        }
    }

    /**
     * Stores the values; false means nothing was saved.
     */
    protected abstract boolean saveProcedure(HashMap<String, Object> values) throws Exception;

    /**
     * Runs when the user cancels, before the window closes.
     */
    public void doOnCancel() {
    }

    /**
     * Cerca una Window partendo dal padre del Componente <b>this</b>.
     * @return una Window se trovata, null altrimenti
     */
    protected Window getParentUntilWindow()
    {
        Container ele = this.getParent();
        // Starts from the parent, so the panel itself never counts; a panel not yet placed in a
        // window gives null.
        while(ele != null && (!(ele instanceof Window))){
                ele = ele.getParent();
        }
        if(ele != null && ele instanceof Window){
                return (Window) ele;
        }
        return null;
    }

    /**
     * Cerca un frame partendo da un generico Componente
     * @param c un Container da cui partire.
     * @return un Frame se trovato, altrimenti null
     */
    protected Frame getParentUntilFrame(Container c)
    {
        // Starts at c itself; a null c gives null. A dialog's parent is its owner, so a dialog
        // leads to the owner's frame.
        Container ele = c;
        while(ele != null && (!(ele instanceof Frame))){
            ele = ele.getParent();
        }
        if(ele != null && ele instanceof Frame)
        {
            return (Frame) ele;
        }
        return null;
    }

    /**
     * Cerca un Frame partendo dal padre del Componente <b>this</b>.
     * @return un Frame se trovato, null altrimenti
     */
    protected Frame getParentUntilFrame()
    {
        // Starts from the parent, so a panel with no parent gives null.
        return getParentUntilFrame(this.getParent());
    }

    /**
     * Hides and disposes the window holding the form, if any.
     */
    private void closeWindow() {
        // Without an enclosing window nothing is closed.
        Window w = getParentUntilWindow();
        if (w != null) {
            w.setVisible(false);
            w.dispose();
        }
    }

    /**
     * The error shown under frame c, the window's Frame (for a dialog, its owner's); without one
     * the error is only printed.
     */
    private void showError(Frame c, String text) {
        if (c != null) {
            ErrorDialog ed = new ErrorDialog(c, text);
            GUIContext.CentraFinestra(ed);
            ed.setVisible(true);
        } else {
            // With no frame to own a dialog, the text goes to standard output only.
            System.out.println(text);
        }
    }

    /**
     * The first required field left empty (null or blank text), or null when all are filled.
     */
    private String missingRequiredField(HashMap<String, Object> values) {
        for (FieldDef field : formFields) {
            Object value = values.get(field.getName());
            // Blankness is judged on toString().trim(): "  " counts as missing, while a non-text
            // value such as 0 counts as filled.
            if (field.isRequired() && (value == null || value.toString().trim().length() == 0)) {
                // The catalog label, not the raw field name, goes into the message.
                return labelMap.get(field.getName());
            }
        }
        return null;
    }

    /**
     * The texts of ICMSFormPanel: validation errors by type, any other exception as its stack
     * trace.
     */
    private String errorText(Exception ex) {
        String text = null;
        if (ex instanceof SMMValidationException) {
            SMMValidationException vex = (SMMValidationException) ex;
            // Without a field name, the error names the field "NonDefinito".
            String errfname = (vex.getFieldName() == null || vex.getFieldName().isEmpty()) ? "NonDefinito" : GUIContext.getInstance().getCatalogManager().resolveCatalog(vex.getFieldName(), new String[0]);
            if (vex.getErrortype() == SMMValidationException.FIELD_NULL) {
                text = ("Il campo '" + errfname + "' non può essere nullo");
            } else if (vex.getErrortype() == SMMValidationException.FIELD_ACCESS) {
                text = ("Errore durante l'accesso al campo '" + errfname + "': " + vex.getMessage());
            } else if (vex.getErrortype() == SMMValidationException.OVER_MAX_SIZE) {
                text = ("Il campo '" + errfname + "' supera le dimensioni consentite");
            } else if (vex.getErrortype() == SMMValidationException.UNEXPECTED_VALUE) {
                text = ("Valore inatteso al campo '" + errfname + "': " + vex.getMessage());
            } else if (vex.getErrortype() == SMMValidationException.FORMAT) {
                text = ("Errore di formattazione del campo '" + errfname + "': " + vex.getMessage());
            } else if (vex.getErrortype() == SMMValidationException.INVALID_REFERENCE) {
                text = ("Oggetto Riferito nel campo '" + errfname + "' non valido: " + vex.getMessage());
            } else if (vex.getErrortype() == SMMValidationException.INVALID_CARDINALITY) {
                text = ("Oggetto rierito nel campo '" + errfname + "' ha una cardinalità non valida: " + vex.getMessage());
            } else if (vex.getErrortype() == SMMValidationException.BELOW_MIN_SIZE) {
                text = ("Oggetto rierito nel campo '" + errfname + "' ha dimensioni minuroi al minimo consentito: " + vex.getMessage());
            } else if (vex.getErrortype() == SMMValidationException.NOT_UNIQUE) {
                text = ("Il campo '" + errfname + "' deve essere univoco: " + vex.getMessage());
            } else if (vex.getErrortype() == SMMValidationException.ABOVE_MAX_SIZE) {
                text = ("Oggetto rierito nel campo '" + errfname + "' ha dimensioni maggiori al massimo consentito " + vex.getMessage());
            } else {
                text = ("Errore di validazione non specificato per il campo '" + errfname + "': " + vex.getMessage());
            }
        } else {
            StringBuilder sb = new StringBuilder();
            // The stack trace is captured into sb so the whole trace can be shown in the dialog.
            PrintStream x = new PrintStream(new StringOutputStream(sb));
            ex.printStackTrace(x);
            text = sb.toString();
        }
        return text;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        buttonpanel = new javax.swing.JPanel();
        savebutton = new javax.swing.JButton();
        cancelbutton = new javax.swing.JButton();
        scrollpane = new javax.swing.JScrollPane();
        formholder = new javax.swing.JPanel();
        formpanel = new javax.swing.JPanel();

        mainpanel.setBorder(javax.swing.BorderFactory.createTitledBorder("StandardForm"));

        buttonpanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));

        savebutton.setText("Salva");
        savebutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                savebuttonActionPerformed(evt);
            }
        });

        cancelbutton.setText("Annulla");
        cancelbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelbuttonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout buttonpanelLayout = new javax.swing.GroupLayout(buttonpanel);
        buttonpanel.setLayout(buttonpanelLayout);
        buttonpanelLayout.setHorizontalGroup(
            buttonpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(buttonpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(savebutton, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 188, Short.MAX_VALUE)
                .addComponent(cancelbutton, javax.swing.GroupLayout.PREFERRED_SIZE, 92, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        buttonpanelLayout.setVerticalGroup(
            buttonpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonpanelLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(buttonpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(savebutton)
                    .addComponent(cancelbutton))
                .addContainerGap())
        );

        // The fields keep their preferred height at the top of a taller view.
        formholder.setLayout(new java.awt.BorderLayout());
        formholder.add(formpanel, java.awt.BorderLayout.NORTH);
        scrollpane.setViewportView(formholder);

        javax.swing.GroupLayout mainpanelLayout = new javax.swing.GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(buttonpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(scrollpane)
        );
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainpanelLayout.createSequentialGroup()
                .addComponent(scrollpane, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonpanel, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Checks the required fields, then saves; after a good save the refresh runs on a new thread
     * and the window closes, otherwise an error is shown and the form stays open.
     */
    private void savebuttonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_savebuttonActionPerformed
        // Found before any check so every error path can show a dialog; an unattached form gets
        // null here and errors are printed instead.
        final Frame c = getParentUntilFrame(getParentUntilWindow());
        HashMap<String, Object> values = getValues();
        String missing = missingRequiredField(values);
        // saveProcedure never sees a required field that is left empty.
        if (missing != null) {
            showError(c, "Impossibile salvare l'elemento: Il campo '" + missing + "' non può essere nullo");
            return;
        }
        try {
            if (saveProcedure(values)) {
                if (refreshRunnable != null) {
                    // The refresh runs off the event thread and closeWindow does not wait for it;
                    // any Swing work it does must be handed back to the event thread.
                    Thread t = new Thread(refreshRunnable);
                    t.start();
                }
                closeWindow();
            } else {
                // A false result keeps the form open with the user's input intact.
                showError(c, "Impossibile salvare l'oggetto");
            }
        } catch (Exception ex) {
            // Printed as well as shown, so the trace is also kept on the console.
            ex.printStackTrace();
            showError(c, "Impossibile salvare l'elemento: " + errorText(ex));
        }
    }//GEN-LAST:event_savebuttonActionPerformed

    private void cancelbuttonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelbuttonActionPerformed
        // The hook runs while the window is still open, so it can still read the form.
        doOnCancel();
        closeWindow();
    }//GEN-LAST:event_cancelbuttonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel buttonpanel;
    private javax.swing.JButton cancelbutton;
    private javax.swing.JPanel formholder;
    private javax.swing.JPanel formpanel;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JButton savebutton;
    private javax.swing.JScrollPane scrollpane;
    // End of variables declaration//GEN-END:variables
}
