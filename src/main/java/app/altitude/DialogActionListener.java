/*
 * Receives the events raised by ConfirmClickListener, CancelClickListener and LinkSpan taps.
 */
package app.altitude;

public interface DialogActionListener {
    void onAgree();

    void onDisagree();

    void onUserAgreementClick();

    void onPrivacyClick();
}
