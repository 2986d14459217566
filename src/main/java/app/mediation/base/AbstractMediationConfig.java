/*
 * Abstract base for mediation config types, tagged with the bm annotation.
 */
package app.mediation.base;

import com.lorradex.za.bm;

@bm(bm = {0, 61, 62, 63, 64, 65, 1860})
public abstract class AbstractMediationConfig implements MediationMarker {
}
