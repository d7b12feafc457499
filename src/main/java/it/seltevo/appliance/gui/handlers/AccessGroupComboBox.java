/*
 * Combo box handler whose items and key conversion come from the AccessGroupDao fetched by
 * ExternalComboBoxHandler.
 */
package it.seltevo.appliance.gui.handlers;

import it.seltevo.lats.dao.AccessGroupDao;

public class AccessGroupComboBox extends ExternalComboBoxHandler<AccessGroupDao> {

    public AccessGroupComboBox() {
        super(AccessGroupDao.class);
    }

}
