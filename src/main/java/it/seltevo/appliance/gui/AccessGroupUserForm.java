/*
 * Edit form for one access group, built on ModelizedStandardFormPanel with an
 * AccessGroupTranslator and the field definitions GUIContext keeps for AccessGroup.
 */
package it.seltevo.appliance.gui;

import it.seltevo.appliance.gui.panels.ModelizedStandardFormPanel;
import it.seltevo.appliance.gui.sys.AccessGroupTranslator;
import it.seltevo.appliance.gui.sys.GUIContext;
import it.seltevo.lats.dao.AccessGroupDao;
import it.seltevo.lats.models.AccessGroup;

import java.util.ArrayList;
import java.util.List;

public class AccessGroupUserForm extends ModelizedStandardFormPanel<AccessGroup>{
    
    private AccessGroupDao acdao;

    public AccessGroupUserForm(boolean edit) {
        super(new AccessGroupTranslator(),GUIContext.getInstance().getFieldDefByClass(AccessGroup.class),"Gruppi di Accesso",edit);
        acdao=(AccessGroupDao)(GUIContext.getInstance().getDaoForClass(AccessGroupDao.class));
    }

    public boolean doCustomSaveProcedure(AccessGroup m)throws Exception{
        // saveAccessGroup takes a list, so the single model is wrapped; the edit flag says whether
        // this is an update. DAO exceptions propagate, and true is returned only after the save
        // returns.
        List<AccessGroup> acm=new ArrayList<AccessGroup>();
        acm.add(m);
        acdao.saveAccessGroup(acm, isEditMode());
        return true;
    }

    
    
}
