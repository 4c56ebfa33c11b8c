/*
 * UI-thread Runnable posted after a completed extraction; it shows a toast ending with the output
 * folder path, then returns the chooser to the folder holding the document.
 */
package org.gartelix.luozhuang.wordextpic;

import android.app.Activity;
import android.widget.Toast;

import java.io.File;

class SuccessToast implements Runnable {
   final ExtractTask task;
   private final Activity activity;
   private final String outputDir;
   private final File file;

	SuccessToast(ExtractTask task, Activity activity, String outputDir, File file) {
		this.task = task;
		this.activity = activity;
		this.outputDir = outputDir;
		this.file = file;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "sucess!保存完毕" + outputDir,
				Toast.LENGTH_LONG).show();
		task.option.activity.goToParent(file);
	}
}
