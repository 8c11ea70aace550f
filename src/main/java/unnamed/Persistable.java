/*
 * Marks implementing types as Serializable without adding any methods.
 */
package unnamed;

import java.io.Serializable;

public interface Persistable  extends Serializable
{
}
