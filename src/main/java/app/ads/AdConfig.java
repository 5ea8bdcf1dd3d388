/*
 * Copies AdPlatform.AMAZON into famazon once, when the class is initialized.
 */
package app.ads;

public abstract class AdConfig {

    public static final boolean famazon;

    static {
        famazon = AdPlatform.AMAZON;

    }
}
