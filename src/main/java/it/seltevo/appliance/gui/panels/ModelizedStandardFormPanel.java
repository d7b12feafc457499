/*
 * Adds a typed model layer to StandardFormPanel: a ModelTranslator turns the form's field map into
 * a MODEL when saving or reading, and turns a MODEL back into a map for display. On save, the
 * eventexec hooks surround the subclass's doCustomSaveProcedure. doBeforeSave can veto the save;
 * then doOnSuccessfulSave or doOnUnsuccessfulSave follows its result, and warnings tied to the
 * model are shown.
 */
package it.seltevo.appliance.gui.panels;

import com.muscariello.smm.warn.SMMWarning;
import com.muscariello.smm.warn.WarningOutputWriter;

import it.seltevo.appliance.gui.panels.stdlist.FieldDef;
import it.seltevo.appliance.gui.panels.stdlist.ModelTranslator;
import it.seltevo.appliance.gui.sys.GUIContext;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.HashMap;
import java.util.List;

public abstract class ModelizedStandardFormPanel<MODEL> extends StandardFormPanel {

  private ModelTranslator<MODEL> translator;

  public ModelizedStandardFormPanel(ModelTranslator<MODEL> translator, FieldDef[] myFieldDef, String title, boolean edit) {
    super(myFieldDef, title, edit);
    this.translator = translator;
  }

  public abstract boolean doCustomSaveProcedure(MODEL modello) throws Exception;

  @Override
  protected boolean saveProcedure(HashMap<String, Object> obj) throws Exception {
    // The model is built once, and the same object goes to every hook and to the save.
    final MODEL m = translator.getModelFromMap(obj);
    // With no event executor nothing can veto; otherwise a false from doBeforeSave returns false
    // without calling the save or any later hook.
    if (eventexec == null || eventexec.doBeforeSave(m, editMode)) {
      if (doCustomSaveProcedure(m)) {
        if (eventexec != null) {
          eventexec.doOnSuccessfulSave(m, editMode);
        }

        //Warning
        WarningOutputWriter wow = GUIContext.getInstance().getWarnOutWriter();
        if (wow != null) {
          List<SMMWarning> warns = wow.getWarningsRelatedTo(m);
          if (warns != null && warns.size() > 0) {
            Window wd = getParentUntilWindow();
            // A warning dialog needs a Frame owner: a Frame window is used directly, and a Dialog
            // is searched upward from its parent. In any other case nothing is shown and the
            // warnings stay pending.
            final Frame c = wd instanceof Frame ? ((Frame) wd) : wd instanceof Dialog ? getParentUntilFrame(((Dialog) wd).getParent()) : null;

            if (c != null) {
              WarningDialog wnd = new WarningDialog(c, warns);
              GUIContext.CentraFinestra(wnd);
              wnd.setVisible(true);
              wow.clearAllWarnings();
            }
          }
        }

        return true;
      } else {
        if (eventexec != null) {
          eventexec.doOnUnsuccessfulSave(m, editMode);
        }
        return false;
      }
    } else {
      return false;
    }

  }

  public MODEL getModelValue() {
    return translator.getModelFromMap(getValues());
  }

  public void setModelValue(MODEL m) {
    putValues(translator.getMapFromModel(m));
  }

  @Override
  public void doOnCancel() {
    if (eventexec != null) {
      // The cancel hook receives a model built from the current field values, so the translator
      // runs even when nothing is saved.
      eventexec.doOnCancel(getModelValue(), editMode);
    }
  }
}
