/*
 * Builds DialplanableElementVO objects from GUI maps, and maps from them, by hand with the keys
 * "id", "extension" and "dialplanElement". Reading is lenient: a value of the wrong type is
 * skipped, so its property keeps its default.
 */
package it.seltevo.appliance.gui.sys;

import it.seltevo.appliance.gui.panels.stdlist.ModelTranslator;
import it.seltevo.lats.DialplanableElement;
import it.seltevo.lats.models.DialplanableElementVO;

import java.util.HashMap;

public class InternalDialplanTranslator extends ModelTranslator<DialplanableElementVO> {

	@Override
	public DialplanableElementVO getModelFromMap(HashMap<String, Object> obj) {
		DialplanableElementVO dvo = new DialplanableElementVO();
		Object extenobj = obj.get("extension");
		Object dialplableElementObj = obj.get("dialplanElement");
		Object idobj = obj.get("id");
		// The id may be an Integer or numeric text, so "42" becomes 42. Text that does not parse,
		// such as "4a", leaves the id unset.
		if(idobj != null && idobj instanceof Integer ) {
			dvo.setId( (Integer) idobj);
		} else if (idobj != null && idobj instanceof String) {
			try {
				dvo.setId( Integer.parseInt( (String) idobj ) );
			}catch (NumberFormatException nex) {}
		}
		if(dialplableElementObj != null && dialplableElementObj instanceof DialplanableElement) {
			dvo.setDialplanElement((DialplanableElement) dialplableElementObj);
		}
		if(extenobj!=null) {
			// Any non-null value is stored through toString(), so the number 201 becomes "201".
			dvo.setExtension(extenobj.toString());
		}
		return dvo;
	}

	@Override
	public HashMap<String, Object> getMapFromModel(DialplanableElementVO m) {
		HashMap<String, Object> r = new HashMap<String, Object>();
		r.put("extension", m.getExtension());
		r.put("id", m.getId());
		r.put("dialplanElement", m.getDialplanElement());
		return r;
	}
}
