/*
 * Handles the extract dialog's Cancel button by doing nothing, relying on the dialog closing
 * itself on a button press.
 */
package org.gartelix.luozhuang.wordextpic;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final wordextpicActivity activity;

	CancelDialogListener(wordextpicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
