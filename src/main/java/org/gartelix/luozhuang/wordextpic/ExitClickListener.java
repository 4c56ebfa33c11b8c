/*
 * Exit button of the chooser screen; it ends the activity by calling finish.
 */
package org.gartelix.luozhuang.wordextpic;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final wordextpicActivity activity;

	ExitClickListener(wordextpicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
