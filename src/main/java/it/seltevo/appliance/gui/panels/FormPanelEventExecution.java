package it.seltevo.appliance.gui.panels;

/**
 * Hooks run around the save and cancel actions of a form panel; asynch tells whether the call runs
 * outside the caller's flow.
 */
public interface FormPanelEventExecution {

    /**
     * Executed before saving the data being edited.
     * 
     * @param target the target object
     */
    public boolean doBeforeSave(Object target, boolean asynch);

    /**
     * Called after a successful save.
     * @param target the target object modified
     */
    public void doOnSuccessfulSave(Object target, boolean asynch);

    /**
     * Called after an unsuccessful save.
     * @param target the target object
     */
    public void doOnUnsuccessfulSave(Object target, boolean asynch);

    /**
     * Called when editing is cancelled.
     * @param target the target object
     */
    public void doOnCancel(Object target, boolean asynch);
}
