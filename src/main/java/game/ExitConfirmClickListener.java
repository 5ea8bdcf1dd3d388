package game;

import android.content.DialogInterface;

import net.branolia.shootdx.ShootDXActivity;

public final class ExitConfirmClickListener implements DialogInterface.OnClickListener {
    public final ShootDXActivity activity;

    public ExitConfirmClickListener(ShootDXActivity main) {
        this.activity = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The exit dialog's positive button ends the app.
        activity.finishapp();
    }
}
