/*
 * Listener for a payment flow's cancel, success, failure and close outcomes.
 */
package quanotor;

public interface PayCallback {
    void onCancel();

    void onSuccess(String str);

    void onFailure(String str, String str2);

    void onClose();
}
