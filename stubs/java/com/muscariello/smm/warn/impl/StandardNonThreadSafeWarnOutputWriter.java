/*
 * Replacement of the outside library com.muscariello.smm (no registry serves it): warnings kept
 * in memory, unsynchronised.
 */
package com.muscariello.smm.warn.impl;

import com.muscariello.smm.warn.SMMWarning;
import com.muscariello.smm.warn.WarningOutputWriter;

import java.util.ArrayList;
import java.util.List;

public class StandardNonThreadSafeWarnOutputWriter implements WarningOutputWriter {

	private List<SMMWarning> warnings=new ArrayList<SMMWarning>();

	public void addWarning(SMMWarning w) {
		warnings.add(w);
	}

	public List<SMMWarning> getWarningsRelatedTo(Object o) {
		List<SMMWarning> res=new ArrayList<SMMWarning>();
		for (SMMWarning w : warnings) {
			if (w.getReferredObject()==o)
				res.add(w);
		}
		return res;
	}

	public List<SMMWarning> getAllWarnings() {
		return new ArrayList<SMMWarning>(warnings);
	}

	public void clearAllWarnings() {
		warnings.clear();
	}
}
