/*
 * Forwards taps on the file list to the activity by row position, which either opens a folder or
 * offers extraction for a file.
 */
package org.gartelix.luozhuang.wordextpic;

import android.view.View;
import android.widget.AdapterView;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final wordextpicActivity activity;

	FileItemClickListener(wordextpicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openEntry(position);
	}
}
