/*
 * Prints rather than asserts, so one run shows the start screen for any chosen storage folder. It
 * reads the list through WordextpicActivityTest.rows.
 */
package org.gartelix.luozhuang.wordextpic;

import android.os.Environment;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

/**
 * Does the device's part in starting the app: mounts the folder named by -Dsdcard as external
 * storage (none leaves it unmounted), starts wordextpicActivity and prints what its screen shows.
 * Run: mvn -B -q test -Dtest=Launcher -Dsdcard=/some/folder
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void start() {
		String sdcard = System.getProperty("sdcard");
		if (sdcard != null) {
			ShadowEnvironment.setExternalStorageDirectory(Paths.get(sdcard));
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		}
		wordextpicActivity activity = Robolectric.buildActivity(wordextpicActivity.class).setup().get();

		ListView list = activity.findViewById(R.id.filelistview);
		// Without storage there may be no adapter, and rows would fail on a null one.
		if (list != null && list.getAdapter() != null)
			WordextpicActivityTest.rows(activity).forEach(System.out::println);
		// A toast is how the activity reports missing storage, as in "No sdcard Found".
		if (ShadowToast.getTextOfLatestToast() != null)
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
	}
}
