package app.ads;

public final class AdPlatform {
    /**
     * The store flavour: false in this build, the Google Play one.
     */
    public static final boolean AMAZON = false;
}
