/*
 * UI-thread Runnable posted when the chosen file cannot be opened as a zip archive; it shows a
 * not-a-document toast and lists the folder holding the file again.
 */
package org.gartelix.luozhuang.wordextpic;

import android.app.Activity;
import android.widget.Toast;

import java.io.File;

class NotDocumentToast implements Runnable {
    final ExtractTask task;
    private final Activity activity;
    private final File file;

	NotDocumentToast(ExtractTask task, Activity activity, File file) {
		this.task = task;
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "Not a document  file 不是有效的文档文件",
				Toast.LENGTH_LONG).show();
		task.option.activity.goToParent(file);
	}
}
