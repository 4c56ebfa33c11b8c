/*
 * Refresh button: lists the external storage root again, unless sdcardDir was never set because
 * storage was not mounted at startup.
 */
package org.gartelix.luozhuang.wordextpic;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
   final wordextpicActivity activity;

	RefreshClickListener(wordextpicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.sdcardDir != null)
			activity.listDirectory(activity.sdcardDir.getPath());
	}
}
