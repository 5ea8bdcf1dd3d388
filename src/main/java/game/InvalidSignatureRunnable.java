/*
 * Shows a modal alert when the signature check fails, and is meant to be posted as a Runnable.
 * Pressing its OK button hands control to ExitDialogClickListener, so the user cannot return to
 * the game.
 */
package game;

import android.app.AlertDialog;

import app.ads.ExitDialogClickListener;

import net.branolia.shootdx.R;
import net.branolia.shootdx.ShootDXActivity;

public final class InvalidSignatureRunnable implements Runnable {
    /**
     * The activity serves as the dialog's context and supplies its strings.
     */
    public final ShootDXActivity activity;

    public InvalidSignatureRunnable(ShootDXActivity main) {
        this.activity = main;
    }

    @Override
    public void run() {
        // CheckSignature returned -1. The dialog cannot be cancelled, and its only button ends
        // the app.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.sig_invalid_title))
                .setMessage(activity.getString(R.string.sig_invalid_message))
                .setCancelable(false)
                .setPositiveButton("OK", new ExitDialogClickListener(activity))
                .create();
        // show() touches views, so this Runnable must run on the main thread.
        dialog.show();
    }
}
