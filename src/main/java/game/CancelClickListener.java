package game;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The exit dialog's negative button only closes it; the game goes on.
        dialog.dismiss();
    }
}
