package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for androidx.appcompat's AppCompatActivity (served only as an AAR): a plain
 * android.app.Activity, which is all ShootDXActivity uses of it.
 */
public class AppCompatActivity extends Activity {
}
