/*
 * Replacement of the outside library yajerpc (no registry serves it): the annotation
 * that marks a field for the JSON-over-HTTP RPC of org.yajerpc.lib.net.YaJeClient.
 */
package org.yajerpc.lib.dd.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Field {
}
