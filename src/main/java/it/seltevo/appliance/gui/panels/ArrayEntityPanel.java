/*
 * Edits a variable-length list as a column of row editors, one per element, with "+" and "-"
 * buttons beside it. Subclasses build each row through addComponent. The panel keeps the rows in
 * myComponents in display order, and getICMSValue and setICMSValue map the list to and from that
 * collection. Every change to the rows ends in refreshLayout, which rebuilds the row container
 * from scratch, so myComponents alone decides what is shown.
 */
package it.seltevo.appliance.gui.panels;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SpringLayout;

public abstract class ArrayEntityPanel<E> extends JPanel implements ICMSFormComponent<List<E>> {
   
    /**
     * Row editors from top to bottom; entry i supplies element i of getICMSValue.
     */
    private List<ICMSFormComponent<E>> myComponents; 
    private JButton addbutton;
    private JButton delbutton;
    private JPanel mpanel;
    
        
    public ArrayEntityPanel() {
        initComponents();
        myComponents = new ArrayList<ICMSFormComponent<E>>();
        
    }
    
    

    /**
     * Builds a new list on each call, so changing the returned list does not affect the rows.
     */
    public List<E> getICMSValue() {
        List<E> x=new ArrayList<E>();
        for(ICMSFormComponent<E> jcomp:myComponents) {
            x.add(jcomp.getICMSValue());
        }
        return x;
    }

    /**
     * The value is null for rows added with "+", so implementations must accept null. The result
     * must also be an AWT Component, because refreshLayout casts it to one before adding it.
     */
    protected abstract ICMSFormComponent<E> addComponent(E value);
    
    

    /**
     * Drops all old rows and creates one per element in order: for [true, false] it calls
     * addComponent(true) and then addComponent(false). x must not be null, and an empty list
     * leaves no rows.
     */
    public void setICMSValue(List<E> x) {
        myComponents.clear();
        for(E e:x) {
            myComponents.add(addComponent(e));
        }
        refreshLayout();
    }
    

    /**
     * Removes the most recently added row; an empty list stays as it is.
     */
    private void popLastComponent() {
        if (!myComponents.isEmpty()) {
            myComponents.remove(myComponents.size()-1);
        }
    }

    /**
     * Removes every child, installs a fresh SpringLayout and re-adds the rows, so removed rows
     * vanish and the remaining ones keep their order.
     */
    private void refreshLayout() {
        SpringLayout sl=new SpringLayout();
        mpanel.removeAll();
        mpanel.setLayout(sl);
        for(ICMSFormComponent jcomp:myComponents) {
            mpanel.add((Component)jcomp);
            ((Component)jcomp).setVisible(true);
        }
        // Lays the rows out in one column with one grid row per component, 4-pixel initial offsets
        // and 2-pixel padding.
        SpringUtilities.makeCompactGrid(mpanel, myComponents.size(), 1, 4 , 4 , 2 , 2);    
        // The enclosing Frame is null while the panel is outside one. The SizeRunnable runs on a
        // thread of its own, not on the Swing event thread.
        new Thread(new SizeRunnable(getParentUntilFrame())).start();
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
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {


        mpanel = new JPanel();
        addbutton = new JButton();
        delbutton = new JButton();

        mpanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        GroupLayout mpanelLayout = new GroupLayout(mpanel);
        mpanel.setLayout(mpanelLayout);
        mpanelLayout.setHorizontalGroup(
            mpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 529, Short.MAX_VALUE)
        );
        mpanelLayout.setVerticalGroup(
            mpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        addbutton.setText("+");
        // A mouse release, not an action event, triggers both buttons, so activating them from the
        // keyboard changes nothing.
        addbutton.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                addbuttonMouseReleased(evt);
            }
        });

        delbutton.setText("-");
        delbutton.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                delbuttonMouseReleased(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(addbutton, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                    .addComponent(delbutton, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(addbutton)
                        .addGap(18, 18, 18)
                        .addComponent(delbutton)
                        .addGap(0, 224, Short.MAX_VALUE))
                    .addComponent(mpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
    }// </editor-fold>                        

    private void addbuttonMouseReleased(MouseEvent evt) {
        System.out.println("ADDING COMPONENT ");
        // Each press appends one empty row at the bottom.
        myComponents.add(addComponent(null));
        refreshLayout();
    }

    private void delbuttonMouseReleased(MouseEvent evt) {
        System.out.println("REMOVING COMPONENT ");
        // Removes the bottom row if there is one; the layout is rebuilt even when there was none.
        popLastComponent();
        refreshLayout();
    }
    
}
