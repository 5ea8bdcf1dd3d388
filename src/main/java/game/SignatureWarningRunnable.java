package game;

import android.widget.Toast;

import net.branolia.shootdx.R;
import net.branolia.shootdx.ShootDXActivity;

public final class SignatureWarningRunnable implements Runnable {
    public final ShootDXActivity activity;

    public SignatureWarningRunnable(ShootDXActivity main) {
        this.activity = main;
    }

    @Override
    public void run() {
        // CheckSignature returned 0: the check could not run. The user is told and the game goes
        // on.
        Toast.makeText(activity, activity.getString(R.string.sig_unchecked), Toast.LENGTH_LONG).show();
    }
}
