/*
 * Single-method callback for a consent information update that succeeds.
 */
package consent;

public interface InfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
}
