/*
 * Declares no methods, so implementing it adds only the type.
 */
package app.mediation.callback;

public interface MediationLoadListener {
}
