package it.seltevo.appliance.gui.handlers;

// classe che identifica una scelta nulla all'interno di un combo box
public class NoValueSelected
        {

    @Override
    public String toString() {
        return "--- Nessuna Selezione ---";
        }

    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof NoValueSelected;
    }

}
