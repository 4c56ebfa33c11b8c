/*
 * Background job that extracts one category from a document into a folder named after it under the
 * external storage root, then posts the result to the UI thread. Each outcome is reported by a
 * Runnable that shows a toast and returns the user to the chooser.
 */
package org.gartelix.luozhuang.wordextpic;

import android.app.Activity;

import org.gartelix.luozhuang.ZipExtractor;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

class ExtractTask implements Runnable {
    final ExtractOptionListener option;
    private final File docFile;
    private final String category;
    private final Activity activity;

	ExtractTask(ExtractOptionListener option, File docFile, String category,
			Activity activity) {
		this.option = option;
		this.docFile = docFile;
		this.category = category;
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean success = false;
		// E.g. root "/sdcard" and "Report.docx" give "/sdcard/exampleextpic/report"; when
		// getBaseName returns null, the folder name becomes "null".
		String outputDir = option.activity.storage.getExternalPath() + "/exampleextpic/" + option.activity.getBaseName(docFile); 

		try {
			ZipExtractor.extractByCategory(docFile, outputDir, category);
			success = true;
		} catch (ZipException e) {
			// ZipException is caught before IOException because it is a subclass; both leave
			// success false, so unless the thread was interrupted the fail toast is posted after
			// this one.
			activity.runOnUiThread(new NotDocumentToast(this, activity, docFile));
		} catch (IOException e) {
			activity.runOnUiThread(new IoErrorToast(this, activity, docFile));
		}

		// A cancel has already taken the user back to the chooser.
		if (Thread.currentThread().isInterrupted())
			return;

		// option.activity and activity are the same object when the task comes from the extract
		// dialog, since that dialog's listener is built with "this" twice.
		if (success) {
			option.activity.runOnUiThread(new SuccessToast(this, option.activity, outputDir, docFile));
		} else {
			activity.runOnUiThread(new FailToast(this, activity, docFile));
		}
	}
}
