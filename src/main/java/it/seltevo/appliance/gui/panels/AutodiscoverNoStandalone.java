/*
 * Embedded discovery panel. Exit hides and disposes the enclosing frame. Connect opens an
 * IPConnectionDialog for the address of the selected device, and first asks which address to use
 * when the device has several.
 */
package it.seltevo.appliance.gui.panels;

import it.seltevo.appliance.gui.IPConnectionDialog;

import java.awt.Container;
import java.awt.Frame;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AutodiscoverNoStandalone extends AutodiscoverAbstractPanel {

    @Override
    protected void doOnExit() {    
        Frame x=getParentUntilFrame();
        if(x!=null) {
            x.setVisible(false);
            x.dispose();
        }
    }
    /**
     * Returns the nearest Frame ancestor, or null when the panel is not inside one.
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




    /**
     * Splits the address and interface cells on the " - " separator that addResult joins them
     * with. Several addresses open NetIfSelect, which lists both, and a null selection cancels. A
     * single address connects directly. A name that cannot be resolved is only logged.
     */
    @Override
    protected void doOnConnectButtonClick(Object[] object) {
        System.out.println("pre");
        if(object!=null) {
            System.out.println("oggetto non nullo");
            String serial=(String)object[0];
            try {
                String[] addresses=((String)object[1]).split(" \\- ");
                String[] interfaceNames=((String)object[2]).split(" \\- ");
                System.out.println("split");
                if(addresses!=null && addresses.length>1) {
                           System.out.println("AA SONO IO");
                           NetIfSelect nif=new NetIfSelect(getParentUntilFrame(), Arrays.asList(addresses),Arrays.asList(interfaceNames));
                           nif.setVisible(true);
                           String sel=nif.getSelection();
                           if (sel != null) {
                               InetAddress ia = InetAddress.getByName(sel);
                               new IPConnectionDialog(getParentUntilFrame(), ia,true).setVisible(true);
                           }
                } else if(addresses!=null && addresses.length==1) {
                    
                    InetAddress ia=InetAddress.getByName(addresses[0]);
                    new IPConnectionDialog(getParentUntilFrame(), ia,true).setVisible(true);
                }
            } catch (UnknownHostException ex) {
                Logger.getLogger(AutodiscoverNoStandalone.class.getName()).log(Level.SEVERE, null, ex);
            }
                
            
        }
    }
    
    

    


}
