/*
 * UI-thread Runnable posted when an extraction did not succeed: shows a fail toast, then rebuilds
 * the chooser and lists the folder holding the document.
 */
package org.gartelix.luozhuang.wordextpic;

import android.app.Activity;
import android.widget.Toast;

import java.io.File;

class FailToast implements Runnable {
    final ExtractTask task;
    private final Activity activity;
    private final File file;

	FailToast(ExtractTask task, Activity activity, File file) {
		this.task = task;
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "fail!失败", Toast.LENGTH_LONG).show();
		task.option.activity.goToParent(file);
	}
}
