/*
 * Maps network interface names to display labels: the exact names eth0 and eth1, and any name made
 * of uap or tap followed by digits, get fixed labels, and every other name is returned unchanged.
 */
package it.seltevo.appliance.gui.adp2;

import com.muscariello.autodiscover.InterfaceNameTranslator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LetocronoTranslator implements InterfaceNameTranslator {

    private boolean fullnames;
    
    public LetocronoTranslator(boolean fullTranslation) {
        this.fullnames = fullTranslation;
    }
    
    public LetocronoTranslator() {
        this(false);
    }

    @Override
    public String translate(String string) {
        // The anchors and the + quantifier require at least one digit and nothing else, so uap0
        // and uap12 match while uap and uap1x do not.
        Pattern uap = Pattern.compile("^uap[0-9]+$");
        Pattern tap = Pattern.compile("^tap[0-9]+$");
        Matcher muap = uap.matcher(string);
        Matcher mtap = tap.matcher(string);
        if (string.equals("eth0")) {
            return "WAN";
        } else if (string.equals("eth1")) {
            return "Secondario";
        } else if (muap.matches()) {
            return "AccessPoint";
        } else if (mtap.matches()) {
            return "Telegestione";
        } else {
            return string;
        }
        
    }
    
}
