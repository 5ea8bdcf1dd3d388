/*
 * Dialog click handler that ends the app through finishapp for whichever button was pressed, since
 * which is ignored.
 */
package app.ads;

import android.content.DialogInterface;

import net.branolia.shootdx.ShootDXActivity;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final ShootDXActivity activity;

    public ExitDialogClickListener(ShootDXActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishapp();
    }
}
