/*
 * Replacement of the outside library com.muscariello.smm (no registry serves it): where the DAOs
 * put their warnings.
 */
package com.muscariello.smm.warn;

import java.util.List;

public interface WarningOutputWriter {

	void addWarning(SMMWarning w);

	/** The warnings whose referred object is o itself (identity). */
	List<SMMWarning> getWarningsRelatedTo(Object o);

	List<SMMWarning> getAllWarnings();

	void clearAllWarnings();
}
