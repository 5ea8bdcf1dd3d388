/*
 * Receives the end of consent gathering; a null error means it went well.
 */
package app.ads;

import consent.FormError;

public interface ConsentGatheringListener {
    void consentGatheringComplete(FormError error);
}
