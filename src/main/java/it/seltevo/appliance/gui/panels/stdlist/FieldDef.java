/*
 * Describes one field of an edited record: its name, its Java type, whether it is required, a
 * FormHandler that builds and reads its input component, and a TableHandler that reads its value
 * for a list column. The five-argument constructor leaves the field displayed and not transient,
 * and the seven-argument one takes both flags. Every property has a plain getter and setter with
 * no checks.
 */
package it.seltevo.appliance.gui.panels.stdlist;

public class FieldDef {

    private String name;
    private Class<?> type;
    private boolean required;
    /**
     * Held as the raw FormHandler type, so any component kind is accepted; the caller must pass
     * back the component that this handler created.
     */
    private FormHandler inputHandler;
    private TableHandler tableHandler;
    private boolean displayed;
    private boolean transientfield;

    public FieldDef(String name, Class<?> type, boolean required, FormHandler formHandler, TableHandler tableHandler) {
        this.name = name;
        this.type = type;
        this.required = required;
        this.inputHandler = formHandler;
        this.tableHandler = tableHandler;
        this.transientfield = false;
        this.displayed = true;
    }

    /**
     * Same as the five-argument form, but with the transient and displayed flags given explicitly.
     */
    public FieldDef(String name, Class<?> type, boolean required, FormHandler formHandler, TableHandler tableHandler, boolean isTransient, boolean isDisplayed) {
        this.name = name;
        this.type = type;
        this.required = required;
        this.inputHandler = formHandler;
        this.tableHandler = tableHandler;
        this.transientfield = isTransient;
        this.displayed = isDisplayed;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    public boolean isTransientfield() {
        return transientfield;
    }

    public void setTransientfield(boolean transientfield) {
        this.transientfield = transientfield;
    }

    public TableHandler getTableHandler() {
        return tableHandler;
    }

    public void setTableHandler(TableHandler tableHandler) {
        this.tableHandler = tableHandler;
    }

    public FormHandler getInputHandler() {
        return inputHandler;
    }

    public void setInputHandler(FormHandler inputHandler) {
        this.inputHandler = inputHandler;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public Class<?> getType() {
        return type;
    }

    public void setType(Class<?> type) {
        this.type = type;
    }
}
