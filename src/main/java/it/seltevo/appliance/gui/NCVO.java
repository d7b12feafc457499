/*
 * Wraps one NetInterface and renders it as its name followed by its symbol in parentheses;
 * toString needs nif set first.
 */
package it.seltevo.appliance.gui;

import it.seltevo.lcc.objects.NetInterface;

class NCVO {

    private NetInterface nif;

    public NetInterface getNif() {
        return nif;
    }

    public void setNif(NetInterface nif) {
        this.nif = nif;
    }

    @Override
    public String toString() {
        return nif.getName() + " (" + nif.getSymbol() + ")";
    }

}
