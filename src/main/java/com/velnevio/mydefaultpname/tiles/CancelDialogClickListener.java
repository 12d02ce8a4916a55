/*
 * A dialog button handler that only dismisses the dialog.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.DialogInterface;

/**
 * Handles the no button of the unlink dialog from WidgetActionHandler: the dialog just closes.
 */
class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final WidgetActionHandler owner;

    CancelDialogClickListener(WidgetActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Which button was pressed is ignored; any click routed here just closes the dialog.
        dialog.dismiss();
    }
}
