/*
 * Builds a Swing form for one ICMS definition, creating one editor per property, chosen by the
 * property's type and cardinality, and saves the entered values as an ICMSInstance. initComponents
 * creates the fixed panels and buttons. initComponents2 then fills formpanel and records each
 * editor in componentMap under its property name. packModel and unpackModel use that map to move
 * values between the editors and lists of ICMSConfigValue. The save button builds an instance,
 * hands it to the ICMS manager, shows any warnings tied to it, and on failure turns the exception
 * into an error dialog; both buttons hide the enclosing Frame.
 */
package it.seltevo.appliance.gui.panels;

import com.muscariello.smm.DeletionException;
import com.muscariello.smm.SMMValidationException;
import com.muscariello.smm.warn.SMMWarning;
import com.muscariello.smm.warn.WarningOutputWriter;

import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.icms.ICMS;
import it.seltevo.lats.icms.ICMSCVArray;
import it.seltevo.lats.icms.ICMSCVScalar;
import it.seltevo.lats.icms.ICMSConfigValue;
import it.seltevo.lats.icms.ICMSInstance;
import it.seltevo.lats.icms.ICMSProperty;
import it.seltevo.lats.icms.impl.ICMSInstanceImplementation;
import it.seltevo.utils.StringOutputStream;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SpringLayout;
import javax.swing.border.LineBorder;

public class ICMSFormPanel extends javax.swing.JPanel {

    //The model from which this panel is generated
    private ICMS myICMS;
    /**
     * True when editing an existing instance; it picks the 'Modifica' or 'Nuovo' border title, so
     * it must be set before initComponents2 runs.
     */
    private boolean editMode;
    /**
     * Editors keyed by property name, filled by initComponents2; packModel and unpackModel find
     * each property's editor here, and a property without an entry is skipped.
     */
    private HashMap<String, ICMSFormComponent> componentMap;
    /**
     * Optional task started on a new thread after a successful save, just before the frame is
     * hidden; it does not run on the Swing event thread.
     */
    private Runnable refreshRunnable;
    /**
     * Display mode, read from GUIContext only in the new-instance constructor; in edit mode it
     * stays null, which selects the stacked label-above-editor layout.
     */
    private Integer vizmode;
    /**
     * Id of the edited instance, copied by setInstance and written into every instance built by
     * getInstance; it stays null for a new one.
     */
    private Integer myId;
    /**
     * Name given to built instances: the constructor argument for a new form, the instance's own
     * name when editing.
     */
    private String description;

    /**
     * Creates a new form for the given ICMS.
     *
     * @param anIcms
     */
    public ICMSFormPanel(ICMS anIcms, String description) {
        super();
        myICMS = anIcms;
        editMode = false;
        // Read before initComponents2, which chooses the layout from it.
        vizmode = GUIContext.getInstance().getVizMode();
        // initComponents must run first: it creates mainpanel and formpanel, which initComponents2
        // then retitles and fills.
        initComponents();
        initComponents2();
        this.description = description;
    }

    //Edit an existing instance
    public ICMSFormPanel(ICMSInstance instance) {
        super();
        myICMS = instance.getICMS();
        editMode = true;
        initComponents();
        initComponents2();
        // Runs after the editors exist so unpackModel can find them in componentMap; it also
        // copies the id and name.
        setInstance(instance);
        this.description = instance.getName();
    }

    public void setRefreshRunnable(Runnable aRunnable) {
        refreshRunnable = aRunnable;
    }

    private void initComponents2() {
        componentMap = new HashMap<String, ICMSFormComponent>();
        // The title is 'Modifica ' or 'Nuovo ' followed by the ICMS name as resolved through the
        // catalog manager.
        mainpanel.setBorder(BorderFactory.createTitledBorder((editMode ? "Modifica " : "Nuovo ") + GUIContext.getInstance().getCatalogManager().resolveCatalog(myICMS.getName(), new String[0])));
        boolean dovert = false;
        SpringLayout sl = new SpringLayout();
        // Replaces the GridLayout set in initComponents, because makeCompactGrid below works on a
        // SpringLayout.
        formpanel.setLayout(sl);
        // VIZMODE_2BAG puts labels and editors side by side in formpanel; any other value,
        // including null, wraps each pair in its own panel with the label above the editor.
        if (vizmode != null && vizmode.equals(GUIContext.VIZMODE_2BAG)) {
            dovert = false;
        } else {
            dovert = true;
        }
        for (ICMSProperty prop : myICMS.getProperties()) {
            // The label text is the catalog-resolved property name, with '*' added for a mandatory
            // property, so a mandatory property X reads 'X*:'.
            JLabel l = new JLabel(GUIContext.getInstance().getCatalogManager().resolveCatalog(prop.getPropertyName(), new String[0]) + (prop.isMandatory() ? "*" : "") + ":");
            //Create right Parameter;
            ICMSFormComponent jcomp = null;
            // The property type selects the editor family and the cardinality selects the single
            // or array variant; enumeration and object editors also receive the property's allowed
            // values or object type.
            if (prop.getPropertyType().equals(ICMSProperty.TYPE_INTEGER)) {
                if (prop.getPropertyCardinality().equals(ICMSProperty.CARDINALITY_ARRAY)) {
                    jcomp = new IntegerArrayICMSField();
                } else {
                    jcomp = new IntegerICMSField();
                }
            } else if (prop.getPropertyType().equals(ICMSProperty.TYPE_BOOLEAN)) {
                if (prop.getPropertyCardinality().equals(ICMSProperty.CARDINALITY_ARRAY)) {
                    jcomp = new BooleanArrayICMSField();
                } else {
                    jcomp = new ICMSBooleanField();
                }
            } else if (prop.getPropertyType().equals(ICMSProperty.TYPE_FLOAT)) {
                if (prop.getPropertyCardinality().equals(ICMSProperty.CARDINALITY_ARRAY)) {
                    jcomp = new FloatArrayICMSField();
                } else {
                    jcomp = new FloatICMSField();
                }
            } else if (prop.getPropertyType().equals(ICMSProperty.TYPE_STRING)) {
                if (prop.getPropertyCardinality().equals(ICMSProperty.CARDINALITY_ARRAY)) {
                    jcomp = new StringArrayICMSField();
                } else {
                    jcomp = new StringICMSField();
                }
            } else if (prop.getPropertyType().equals(ICMSProperty.TYPE_ENUMERATION)) {
                if (prop.getPropertyCardinality().equals(ICMSProperty.CARDINALITY_ARRAY)) {
                    jcomp = new StringEnumArrayICMSField(prop.getEnumerations());
                } else {
                    jcomp = new StringEnumerationICMSField(prop.getEnumerations());
                }
            } else if (prop.getPropertyType().equals(ICMSProperty.TYPE_OBJECT)) {
                if (prop.getPropertyCardinality().equals(ICMSProperty.CARDINALITY_ARRAY)) {
                    jcomp = new ObjResolverArrayICMSField(prop.getObjectType());
                } else {
                    jcomp = new ObjResolverComboBox(prop.getObjectType());
                }
            }

            //Adding the component
            if (!dovert) {
                formpanel.add(l);
                l.setLabelFor((JComponent) jcomp);
                l.setForeground(Color.blue);
                formpanel.add((JComponent) jcomp);
            } else {
                // Stacked mode: a sub-panel holds the label above the editor as a 2-row, 1-column
                // grid and counts as a single cell of formpanel.
                JPanel jp = new JPanel();
                jp.setLayout(new SpringLayout());
                jp.add(l);
                l.setLabelFor((JComponent) jcomp);
                l.setForeground(Color.blue);
                jp.add((JComponent) jcomp);
                formpanel.add(jp);
                SpringUtilities.makeCompactGrid(jp,
                        2, 1, //rows, cols
                        0, 0, //initX, initY
                        0, 4);       //xPad, yPad
            }
            // Stored under the raw property name, the same key that the config values carry and
            // that unpackModel looks up.
            componentMap.put(prop.getPropertyName(), jcomp);
        }
        // The row count equals the property count because each property adds either two cells
        // (side by side, 2 columns) or one sub-panel (stacked, 1 column); for example, 5
        // properties give a 5x2 grid or a 5x1 grid.
        if (vizmode != null && vizmode.equals(GUIContext.VIZMODE_2BAG)) {
            SpringUtilities.makeCompactGrid(formpanel,
                    myICMS.getProperties().size(), 2, //rows, cols
                    4, 4,        //initX, initY
                    2, 2);       //xPad, yPad
        } else {
            SpringUtilities.makeCompactGrid(formpanel,
                    myICMS.getProperties().size(), 1, //rows, cols
                    10, 0,        //initX, initY
                    10, 8);       //xPad, yPad
        }
    }

    /**
     * Builds a fresh instance from the editors and saves it through the ICMS manager; parsing
     * errors from the editors and save failures propagate as exceptions to
     * savebuttonActionPerformed. It returns true whenever no exception is thrown.
     */
    protected boolean doSave() throws Exception {
        ICMSInstance x = getInstance();
        GUIContext.getInstance().getICMSManager().saveICMSInstance(x);

        //Warning
        WarningOutputWriter wow = GUIContext.getInstance().getWarnOutWriter();
        if (wow != null) {
            // With deep debug on, every pending warning is printed to standard output, not only
            // those about this instance.
            if (GUIContext.getInstance().getDeepDebug()) {
                System.out.println("Warning DEBUG");
                List<SMMWarning> allWarnings = wow.getAllWarnings();
                if (allWarnings != null && allWarnings.size() > 0) {
                    System.out.println("All Warnings DEBUG ...");
                    for (SMMWarning aw : allWarnings) {
                        System.out.println(aw.getId() + ") " + aw.getMessage() + " instersted obj: " + aw.getReferredObject().toString());
                    }
                } else {
                    System.out.println("No Warnings ...");
                }
            }
            // Only warnings tied to the saved instance are shown. All warnings are cleared only
            // after that dialog has been shown, so with no enclosing Frame they stay pending.
            List<SMMWarning> warns = wow.getWarningsRelatedTo(x);
            if (warns != null && warns.size() > 0) {
                Frame wd = getParentUntilFrame();
                if (wd != null) {
                    WarningDialog wnd = new WarningDialog(wd, warns);
                    GUIContext.CentraFinestra(wnd);
                    wnd.setVisible(true);
                    wow.clearAllWarnings();
                }
            }
        }

        return true;
    }

    /**
     * Walks the ICMS properties in their declared order and wraps each editor's current value:
     * array cardinality gives an ICMSCVArray holding the editor's list, otherwise an ICMSCVScalar.
     * A property with no editor is skipped, and an editor that cannot parse its text throws, which
     * aborts the whole pack.
     */
    private List<ICMSConfigValue> packModel() {
        List<ICMSConfigValue> obj = new ArrayList<ICMSConfigValue>();
        //Carico i parametri;
        for (ICMSProperty propo : myICMS.getProperties()) {
            ICMSFormComponent component = componentMap.get(propo.getPropertyName());
            if (component != null) {
                ICMSConfigValue icmsconfig = null;
                if (propo.getPropertyCardinality().equals(ICMSProperty.CARDINALITY_ARRAY)) {
                    icmsconfig = new ICMSCVArray();
                    icmsconfig.setParamenterName(propo.getPropertyName());
                    icmsconfig.setArrayValue((List) component.getICMSValue());
                } else {
                    icmsconfig = new ICMSCVScalar();
                    icmsconfig.setParamenterName(propo.getPropertyName());
                    icmsconfig.setScalarValue(component.getICMSValue());
                }
                obj.add(icmsconfig);
            }
        }
        return obj;
    }

    /**
     * Pushes each config value into the editor of the same name, reading the array or the scalar
     * slot according to that property's cardinality in this ICMS. Values that name an unknown
     * property, or one without an editor, are ignored, and editors with no matching value keep
     * their content.
     */
    private void unpackModel(List<ICMSConfigValue> modl) {
        //Unpack the model configuration
        for (ICMSConfigValue configvalue : modl) {
            ICMSFormComponent fcomponent = componentMap.get(configvalue.getParameterName());
            ICMSProperty icmsprop = myICMS.getProperty(configvalue.getParameterName());
            if (fcomponent != null && icmsprop != null) {
                if (icmsprop.getPropertyCardinality().equals(ICMSProperty.CARDINALITY_ARRAY)) {
                    fcomponent.setICMSValue((List) configvalue.getArrayValue());
                } else {
                    fcomponent.setICMSValue(configvalue.getScalarValue());
                }
            }
        }
    }

    /**
     * Public entry points that reuse unpackModel and packModel, so callers can fill or read the
     * form without going through an instance.
     */
    public void putValues(List<ICMSConfigValue> modl) {
        unpackModel(modl);
    }

    public List<ICMSConfigValue> getValues() {
        return packModel();
    }

    /**
     * Creates a new ICMSInstanceImplementation on each call, filled with the current editor
     * values, this form's id (null for a new object) and its description.
     */
    public ICMSInstance getInstance() {
        ICMSInstance instance = new ICMSInstanceImplementation();
        instance.setICMS(myICMS);
        instance.setConfiguration(packModel());
        instance.setId(myId);
        instance.setName(description);
        return instance;
    }

    /**
     * Applies the instance only when its ICMS equals this form's; otherwise the call changes
     * nothing. On a match it also switches editMode on and takes over the instance's id and name.
     */
    public void setInstance(ICMSInstance instance) {
        if (instance.getICMS().equals(myICMS)) {
            editMode = true;
            unpackModel(instance.getConfiguration());
            myId = instance.getId();
            description = instance.getName();
        }

    }

    /**
     * Creates the fixed parts: a titled mainpanel holding a scroll pane around formpanel, above a
     * bordered button bar with Salva and Annulla. The 'StandardForm' title and the GridLayout
     * placed here are replaced by initComponents2.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        buttonpanel = new javax.swing.JPanel();
        savebutton = new javax.swing.JButton();
        cancelbutton = new javax.swing.JButton();
        scrollpane = new javax.swing.JScrollPane();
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
        // Cancel listens for a mouse release instead of an action event, so only a mouse release
        // over the button triggers it.
        cancelbutton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                cancelbuttonMouseReleased(evt);
            }
        });

        javax.swing.GroupLayout buttonpanelLayout = new javax.swing.GroupLayout(buttonpanel);
        buttonpanel.setLayout(buttonpanelLayout);
        // Save sits at the left and cancel at the right, separated by a gap that starts at 188
        // pixels and grows to fill the width.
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

        scrollpane.setHorizontalScrollBar(null);

        formpanel.setLayout(new java.awt.GridLayout(1, 0));
        scrollpane.setViewportView(formpanel);

        javax.swing.GroupLayout mainpanelLayout = new javax.swing.GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(buttonpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(scrollpane)
        );
        // The scroll pane takes the spare height, with a preferred 449 pixels, while the button
        // bar below it stays fixed at 50 pixels.
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainpanelLayout.createSequentialGroup()
                .addComponent(scrollpane, javax.swing.GroupLayout.DEFAULT_SIZE, 449, Short.MAX_VALUE)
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
    }// </editor-fold>

    /**
     * Climbs the container chain to the first Frame ancestor; it returns null when there is none,
     * for example while the panel has no parent.
     */
    protected Frame getParentUntilFrame() {
        Container ele = getParent();
        while (ele != null && !(ele instanceof Frame)) {
            ele = ele.getParent();
        }
        return (ele != null && ele instanceof Frame) ? ((Frame) ele) : null;
    }
    private void savebuttonActionPerformed(java.awt.event.ActionEvent evt) {
        // Resolved before saving; with no Frame, a successful save hides nothing and errors are
        // only printed.
        final Frame c = getParentUntilFrame();
        try {
            if (doSave()) {
                if (c != null) {
                    if (refreshRunnable != null) {
                        Thread t = new Thread(refreshRunnable);
                        t.start();
                    }
                    // The frame is only hidden here, not disposed.
                    c.setVisible(false);
                }
            } else {
                // Reached when doSave returns false; a generic message is shown.
                if (c != null) {
                    ErrorDialog ed = new ErrorDialog(c, "Impossibile salvare l'oggetto");
                    ed.setVisible(true);
                }
            }
        } catch (Exception ex) {
            if (c != null) {

                String text = null;
                // Validation errors become a message naming the catalog-resolved field, or
                // 'NonDefinito' when the exception carries no field name. The error type picks the
                // wording, and any unmatched type falls to a generic validation message.
                if (ex instanceof SMMValidationException) {
                    SMMValidationException vex = (SMMValidationException) ex;
                    //Parsare l'eccezione;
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
                } else if (ex instanceof DeletionException) {
                    // Deletion errors show only their own message.
                    text = ex.getMessage();
                } else {
                    // Any other exception shows its full stack trace, captured as text through a
                    // PrintStream that writes into sb.
                    StringBuilder sb = new StringBuilder();
                    PrintStream x = new PrintStream(new StringOutputStream(sb));
                    ex.printStackTrace(x);
                    text = sb.toString();

                }


                // The trace also goes to standard error in every branch, before the dialog opens.
                ex.printStackTrace();
                ErrorDialog ed = new ErrorDialog(c, "Impossibile salvare l'elemento: " + text);
                GUIContext.CentraFinestra(ed);
                ed.setVisible(true);
            } else {
                ex.printStackTrace();
            }
        }
    }

    private void cancelbuttonMouseReleased(MouseEvent evt) {
        // Hides the enclosing frame without saving; the editors' values are not read.
        Frame frame = getParentUntilFrame();
        if (frame != null) {
            frame.setVisible(false);
        }
    }
    // <editor-fold defaultstate="collapsed" desc="Variables declaration - do not modify">
    private javax.swing.JPanel buttonpanel;
    private javax.swing.JButton cancelbutton;
    private javax.swing.JPanel formpanel;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JButton savebutton;
    private javax.swing.JScrollPane scrollpane;
    // End of variables declaration                   
    // </editor-fold>
}
