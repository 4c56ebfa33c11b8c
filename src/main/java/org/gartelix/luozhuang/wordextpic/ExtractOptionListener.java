package org.gartelix.luozhuang.wordextpic;

import android.app.Activity;
import android.content.DialogInterface;

import java.io.File;

/**
 * Turns a choice from the extract dialog into a category and starts extraction on a background
 * thread.
 */
class ExtractOptionListener implements DialogInterface.OnClickListener {
    final wordextpicActivity activity;
    private final File file;
    private final Activity hostActivity;

	ExtractOptionListener(wordextpicActivity activity, File file, Activity hostActivity) {
		this.activity = activity;
		this.file = file;
		this.hostActivity = hostActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String category = null;

		// The "which" argument contains the position of the selected item.
		// If  anything other than the first choice is picked, do something.
		// Otherwise, do nothing.
		if (which == 1) {
			category = "image";
		}
		else if (which == 2) {
			category = "audio";
		}
		else if (which == 3) {
			category = "video";
		}
		else if (which == 4) {
			category = "zip";
		}
		 else if (which == 5) {
			category = "flash";
		} else {
			return;
		}

		// Show the waiting layout
		activity.showWaitingLayout();

		// The thread is kept on the activity so the waiting screen's cancel button can interrupt
		// it.
		activity.extractThread = new Thread(new ExtractTask(this, file, category,
				hostActivity));
		activity.extractThread.start();
	}
}
