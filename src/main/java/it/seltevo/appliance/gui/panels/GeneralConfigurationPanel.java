/*
 * Builds an editing form for each property that the shared configuration system lists, picks an
 * input widget for each one by its type and cardinality, and writes the edited values back when
 * the user saves. The constructor must keep its order: the generated layout creates formpanel,
 * initComponents2 fills it and records each widget in componentMap under its property name, and
 * loadConfiguration copies the current values into those widgets through the map. Saving walks the
 * property list again and pushes each mapped widget's value into the configuration system. If that
 * succeeds, it starts the optional refresh task on a new thread and hides the enclosing frame; if
 * it fails, it shows the stack trace in an ErrorDialog.
 */
package it.seltevo.appliance.gui.panels;

import com.muscariello.smm.SMMException;
import com.muscariello.smm.SMMValidationException;

import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.ConfigurationSystem;
import it.seltevo.lats.icms.ICMSProperty;
import it.seltevo.utils.StringOutputStream;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.PrintStream;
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

public class GeneralConfigurationPanel extends JPanel {

    private boolean editMode = false;

    /**
     * Maps each property name to its widget. Load and save look up the names that listProperties
     * returns at that moment, so a listed property with no entry here is skipped.
     */
    private HashMap<String, ICMSFormComponent> componentMap;

    /**
     * Optional task started on a new thread after a successful save. When it is null, nothing
     * runs.
     */
    private Runnable refreshRunnable;

    /**
     * Field initialisers run before the constructor body, so this value is already set when
     * initComponents2 reads it. Null or any value other than VIZMODE_2BAG selects the stacked
     * layout.
     */
    private Integer vizmode = GUIContext.getInstance().getVizMode();

    public GeneralConfigurationPanel() {

        // Order matters: formpanel must exist before it is filled, and componentMap must be filled
        // before values can be loaded into it.
        initComponents();
        initComponents2();
        loadConfiguration();       
    }

    public void setRefreshRunnable(Runnable aRunnable) {
        this.refreshRunnable = aRunnable;
    }

    private void initComponents2() {

        componentMap = new HashMap<String, ICMSFormComponent>();

        // Replaces the placeholder title set by the generated code with the catalog-resolved text.
        mainpanel.setBorder(BorderFactory.createTitledBorder(GUIContext.getInstance().getCatalogManager().resolveCatalog("Configurazione Generale", new String[0])));
        
        boolean dovert = false;
        
        SpringLayout springLayout=new SpringLayout();

        // SpringLayout replaces the GridLayout set in initComponents, and it is sized at the end
        // by the makeCompactGrid call.
        formpanel.setLayout(springLayout);
        
        // dovert is false only in 2BAG mode. A null vizmode also stacks the label above the
        // widget.
        if(vizmode!=null && vizmode.equals(GUIContext.VIZMODE_2BAG)) {
            dovert = false;
        }
        else {            
            dovert = true;
        }
        

        // The list is fetched once; its size gives the row count for the grid at the end.
        List<ICMSProperty> properties = GUIContext.getInstance().getConfigurationSystem().listProperties();
        for (ICMSProperty prop : properties) {

            System.out.println("Prop: " + prop.getPropertyName());

            // If the catalog resolves a mandatory property's name to X, the label reads "X*:", and
            // a non-mandatory one reads "X:".
            JLabel l = new JLabel(GUIContext.getInstance().getCatalogManager().resolveCatalog(prop.getPropertyName(), new String[0]) + (prop.isMandatory()? "*" : "") + ":");

            // Each branch below picks the widget class for one property type, and array
            // cardinality selects the list variant.
            ICMSFormComponent jcomp = null;

            // property type codes: 0 string, 1 integer, 2 float, 3 boolean, 4 object reference, 5 string enumeration;
            // cardinality 1 means array
            if (prop.getPropertyType().equals(ICMSProperty.TYPE_INTEGER)) {

                if (prop.getPropertyCardinality().equals(ICMSProperty.CARDINALITY_ARRAY)) {
                    jcomp = new IntegerArrayICMSField();                                        
                }
                else {
                    jcomp = new IntegerICMSField();
                }

            }
            else if (prop.getPropertyType().equals(ICMSProperty.TYPE_BOOLEAN)) {

                if (prop.getPropertyCardinality().equals(ICMSProperty.CARDINALITY_ARRAY)) {
                    jcomp = new BooleanArrayICMSField();
                }
                else {
                    jcomp = new ICMSBooleanField();
                }

            }
            else if (prop.getPropertyType().equals(ICMSProperty.TYPE_FLOAT)) {

                if (prop.getPropertyCardinality().equals(ICMSProperty.CARDINALITY_ARRAY)) {
                    jcomp = new FloatArrayICMSField();                    
                }
                else {
                    jcomp = new FloatICMSField();                    
                }

            }
            else if (prop.getPropertyType().equals(ICMSProperty.TYPE_STRING)) {

                if (prop.getPropertyCardinality().equals(ICMSProperty.CARDINALITY_ARRAY)) {
                    jcomp = new StringArrayICMSField();                    
                }
                else {
                    jcomp = new StringICMSField();                    
                }

            }
            else if (prop.getPropertyType().equals(ICMSProperty.TYPE_ENUMERATION)) {

                if (prop.getPropertyCardinality().equals(ICMSProperty.CARDINALITY_ARRAY)) {
                    // Enumeration widgets receive the property's allowed values.
                    jcomp = new StringEnumArrayICMSField(prop.getEnumerations());                    
                }
                else {
                    jcomp = new StringEnumerationICMSField(prop.getEnumerations());                    
                }

            }

            else if (prop.getPropertyType().equals(ICMSProperty.TYPE_OBJECT)) {

                if (prop.getPropertyCardinality().equals(ICMSProperty.CARDINALITY_ARRAY)) {
                    // Object-reference widgets receive the property's object type.
                    jcomp = new ObjResolverArrayICMSField(prop.getObjectType());                                        
                }
                else {
                    jcomp = new ObjResolverComboBox(prop.getObjectType());                  
                }              
                
                
            }

            if (!dovert) {

                formpanel.add(l);
                // The cast requires each widget class to be a JComponent. setLabelFor ties the
                // label to its widget.
                l.setLabelFor((JComponent) jcomp);
                l.setForeground(Color.blue);

                // In 2BAG mode, each property adds two children, the label and then the widget,
                // directly to formpanel.
                formpanel.add((JComponent) jcomp);

            }
            else {
                
                // Otherwise, the label and widget share their own SpringLayout panel, and the call
                // below is given 2 and 1 for the label-above-widget pair. Formpanel then receives
                // one child per property.
                JPanel jp = new JPanel();
                jp.setLayout(new SpringLayout());
                jp.add(l);
                l.setLabelFor((JComponent) jcomp);
                l.setForeground(Color.blue);

                jp.add((JComponent) jcomp);
                formpanel.add(jp);   
                
                SpringUtilities.makeCompactGrid(jp, 2, 1, 0, 0, 0, 4);
            }

            // If a property name appears twice, the later widget replaces the earlier one here.
            // Both stay on screen, but only the later one is loaded and saved.
            this.componentMap.put(prop.getPropertyName(), jcomp);
        }

        // The grid gets properties.size() and a column count that matches the children added per
        // property: 2 in 2BAG mode and 1 otherwise.
        if(vizmode!=null && vizmode.equals(GUIContext.VIZMODE_2BAG)) {

            SpringUtilities.makeCompactGrid(formpanel,
                                            properties.size(),
                                            2,
                                            4, 4,
                                            2, 2);
            
        }
        else {
            SpringUtilities.makeCompactGrid(formpanel,
                                            properties.size(),
                                            1,
                                            10, 0,
                                            10, 8);
        }
        
        
    }
    
    /**
     * Properties are written one at a time in list order. If setValue throws, the exception
     * propagates, and properties earlier in the list may already have been written.
     */
    private void saveConfiguration() throws SMMException, SMMValidationException {
        
        ConfigurationSystem cfgsys = GUIContext.getInstance().getConfigurationSystem();

        for(ICMSProperty propo : cfgsys.listProperties()) {
            
            ICMSFormComponent component = componentMap.get(propo.getPropertyName());
            if(component!=null) {
                // componentMap uses raw types, so the value goes through as Object, and its Java
                // type must be one that setValue accepts for that property.
                cfgsys.setValue(propo.getPropertyName(), component.getICMSValue());
            }
        }
        
    }
    
    /**
     * Needs componentMap to be built by initComponents2 first. Widgets are filled from whatever
     * getValue returns.
     */
    private void loadConfiguration() {
        ConfigurationSystem cfgsys = GUIContext.getInstance().getConfigurationSystem();

        for(ICMSProperty propo : cfgsys.listProperties()) {
            
            ICMSFormComponent fcomponent = componentMap.get(propo.getPropertyName());
            
            if(fcomponent!=null) {
                
                // The raw call reaches the typed setter of the widget, so the stored value must
                // match the widget's element type, or the cast made for the generic call fails.
                fcomponent.setICMSValue(cfgsys.getValue(propo.getPropertyName()));
                
            }
            
        }   
        
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainpanel = new JPanel();
        buttonpanel = new JPanel();
        savebutton = new JButton();
        cancelbutton = new JButton();
        scrollpane = new JScrollPane();
        formpanel = new JPanel();

        // Placeholder title, replaced in initComponents2.
        mainpanel.setBorder(BorderFactory.createTitledBorder("StandardForm"));

        buttonpanel.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));

        savebutton.setText("Salva");
        savebutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                savebuttonActionPerformed(evt);
            }
        });

        cancelbutton.setText("Annulla");
        // Cancel listens for mouse release, while save uses an action listener.
        cancelbutton.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                cancelbuttonMouseReleased(evt);
            }
        });

        GroupLayout buttonpanelLayout = new GroupLayout(buttonpanel);
        buttonpanel.setLayout(buttonpanelLayout);
        buttonpanelLayout.setHorizontalGroup(
            buttonpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(savebutton, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 188, Short.MAX_VALUE)
                .addComponent(cancelbutton, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        buttonpanelLayout.setVerticalGroup(
            buttonpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, buttonpanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(buttonpanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(savebutton)
                    .addComponent(cancelbutton))
                .addContainerGap())
        );

        scrollpane.setHorizontalScrollBar(null);

        // Temporary layout, replaced by a SpringLayout in initComponents2.
        formpanel.setLayout(new GridLayout(1, 0));
        scrollpane.setViewportView(formpanel);

        GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(buttonpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(scrollpane)
        );
        // The scroll pane takes any extra height, and the button bar stays 50 pixels tall.
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, mainpanelLayout.createSequentialGroup()
                .addComponent(scrollpane, GroupLayout.DEFAULT_SIZE, 449, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonpanel, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Walks up the parent chain to the first Frame. It returns null when the panel has not been
     * added to a container that sits inside a Frame.
     */
    protected Frame getParentUntilFrame() {

        Container ancestor = this.getParent();

        while (ancestor != null && !(ancestor instanceof Frame)) {
            ancestor = ancestor.getParent();
        }

        if (ancestor != null && ancestor instanceof Frame) {
            return (Frame) ancestor;
        }
        else {
            return null;
        }
    }

    /**
     * Save handler. It saves first and then reacts to the outcome.
     */
    private void savebuttonActionPerformed(ActionEvent evt) {

        Frame frame = getParentUntilFrame();

        try {

            saveConfiguration();

            // Refresh and hiding happen only when there is a Frame ancestor. Without one, the save
            // still takes place, but the panel stays as it is.
            if (frame != null) {

                if (refreshRunnable != null) {                                     
                    // The task runs on its own thread, so this handler does not wait for it to
                    // finish.
                    Thread thread = new Thread(refreshRunnable);
                    thread.start();                    
                }

                // The frame is hidden, not disposed, so it can be shown again.
                frame.setVisible(false);

            }
        }
        catch (Exception ex) {

            if (frame != null) {
                StringBuilder sb = new StringBuilder();

                // The stack trace is printed into a stream built on sb, and sb's text is then
                // appended to the message.
                PrintStream printStream = new PrintStream(new StringOutputStream(sb));

                ex.printStackTrace(printStream);

                ErrorDialog ed = new ErrorDialog(frame, "Impossibile eseguire: " + sb.toString());
                // The dialog is modal, so this call blocks until the user closes it. The frame
                // stays visible so the user can correct the input and save again.
                ed.setVisible(true);
            }
            else {
                // With no Frame to own a dialog, the trace goes to standard error.
                ex.printStackTrace();
            }
        }

    }

    /**
     * Hides the frame without saving or reloading, so edits remain in the widgets if the same
     * frame is shown again.
     */
    private void cancelbuttonMouseReleased(MouseEvent evt) {

        Frame frame = getParentUntilFrame();

        if (frame != null) {
            frame.setVisible(false);
        }

    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel buttonpanel;
    private JButton cancelbutton;
    private JPanel formpanel;
    private JPanel mainpanel;
    private JButton savebutton;
    private JScrollPane scrollpane;
    // End of variables declaration//GEN-END:variables
}
