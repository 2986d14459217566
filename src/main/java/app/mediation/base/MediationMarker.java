/*
 * Empty marker interface with no methods, implemented by AbstractMediationConfig.
 */
package app.mediation.base;

public interface MediationMarker {
}
