/*
 * Cancel button of the waiting screen: interrupts the running extraction, then returns to the
 * chooser.
 */
package org.gartelix.luozhuang.wordextpic;

import android.view.View;

import java.io.File;

class CancelExtractListener implements View.OnClickListener {
    final wordextpicActivity activity;

	CancelExtractListener(wordextpicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cancelExtraction();
		File sdcardDir = new File(activity.storage.getExternalPath());
		// goToParent lists the folder holding the given file, so this shows the folder above the
		// storage root.
		activity.goToParent(sdcardDir);
	}
}
