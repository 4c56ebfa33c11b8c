/*
 * UI-thread Runnable posted when extraction hits a read or write error other than a bad archive;
 * it shows an error toast and lists the document's folder again.
 */
package org.gartelix.luozhuang.wordextpic;

import android.app.Activity;
import android.widget.Toast;

import java.io.File;

class IoErrorToast implements Runnable {
   final ExtractTask task;
   private final Activity activity;
   private final File file;

	IoErrorToast(ExtractTask task, final Activity activity, File file) {
		this.task = task;
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void run() {
		Toast.makeText(activity, " file IO error 文件读写错误",
				Toast.LENGTH_LONG).show();
		task.option.activity.goToParent(file);
	}
}
