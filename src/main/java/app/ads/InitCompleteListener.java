/*
 * Callback for ad SDK initialization that ignores the reported status, so completing
 * initialization has no effect here.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitCompleteListener implements OnInitializationCompleteListener {
    public InitCompleteListener() {
    }

    @Override
    public void onInitializationComplete(InitializationStatus s) {
    }
}
