/*
 * Drives wordextpicActivity under Robolectric, with a temporary folder mounted as external storage
 * before each test. Tests seed files under root, start the activity, tap list rows, pick dialog
 * items and check rows, toasts and written files. Extraction runs on activity.extractThread, so
 * extract joins it and then idles the main looper before any assert.
 */
package org.gartelix.luozhuang.wordextpic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.gartelix.luozhuang.ZipExtractorTest.zip;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordextpicActivityTest {
	/**
	 * The exact toast for a tapped file that is not a document; the double space is part of it.
	 */
	private static final String NOT_DOCUMENT = "Not a document  file 不是有效的文档文件";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File root;

	@Before
	public void mountStorage() throws IOException {
		root = tmp.newFolder("sdcard");
		// Gives the root one known row, "docs".
		new File(root, "docs").mkdir();
		ShadowEnvironment.setExternalStorageDirectory(root.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static wordextpicActivity start() {
		// setup() takes the activity through create, start and resume, so the list is filled.
		return Robolectric.buildActivity(wordextpicActivity.class).setup().get();
	}

	static List<String> rows(Activity activity) {
		// Assumes an adapter exists and its items are Strings.
		ListAdapter adapter = ((ListView) activity.findViewById(R.id.filelistview)).getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++)
			rows.add((String) adapter.getItem(i));
		return rows;
	}

	private static void tap(Activity activity, String row) {
		ListView list = activity.findViewById(R.id.filelistview);
		// The row must be listed, or indexOf gives -1.
		shadowOf(list).performItemClick(rows(activity).indexOf(row));
	}

	/** Taps the document, picks a dialog item and waits for the extraction to report. */
	private static void extract(wordextpicActivity activity, String document, int item)
			throws InterruptedException {
		tap(activity, document);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		// The join times out after 10 s without failing; idling then runs what the thread posted
		// to the main thread, such as its toasts.
		activity.extractThread.join(10000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startListsStorageRootOrReportsNoStorage() {
		assertEquals(Arrays.asList("docs"), rows(start()));

		// A second start while unmounted must only toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		start();
		assertEquals("No sdcard Found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void browseIntoFolderAndBackUp() throws IOException {
		new File(root, "docs/inner.txt").createNewFile();
		wordextpicActivity activity = start();

		tap(activity, "docs");
		// Inside a folder, two back rows (the storage root path, then "../") come before its
		// contents.
		assertEquals(Arrays.asList("Back to " + root.getPath(), "Back to ../", "inner.txt"),
				rows(activity));

		tap(activity, "Back to ../");
		assertEquals(Arrays.asList("docs"), rows(activity));
	}

	@Test
	public void refreshShowsFileAddedSince() throws IOException {
		wordextpicActivity activity = start();
		// Created after start, so it only appears after refresh.
		new File(root, "new.txt").createNewFile();

		activity.findViewById(R.id.buttonrefresh).performClick();
		assertTrue(rows(activity).contains("new.txt"));

		// Storage gone: refresh keeps the rows, and a tap on one still reaches its path.
		for (File file : root.listFiles())
			file.delete();
		root.delete();
		activity.findViewById(R.id.buttonrefresh).performClick();
		tap(activity, "new.txt");
		// A .txt is no document, so this toast proves the tap was handled.
		assertEquals(NOT_DOCUMENT, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitFinishesActivity() {
		wordextpicActivity activity = start();
		activity.findViewById(R.id.Buttonexit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fileThatIsNoDocumentOpensNoDialog() throws IOException {
		new File(root, "notes.txt").createNewFile();
		wordextpicActivity activity = start();

		tap(activity, "notes.txt");
		assertEquals(NOT_DOCUMENT, ShadowToast.getTextOfLatestToast());
		// No dialog was ever built.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void documentOffersSixChoicesAndReturnStartsNothing() throws IOException {
		zip(new File(root, "a.docx"), "word/media/image1.png");
		wordextpicActivity activity = start();

		tap(activity, "a.docx");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Six choices, whatever the archive holds.
		assertEquals(6, dialog.getListView().getAdapter().getCount());

		// Item 0 starts no thread, so extractThread stays null.
		shadowOf(dialog).clickOnItem(0);
		assertNull(activity.extractThread);
	}

	@Test
	public void extractImagesWritesThemUnderDocumentName() throws Exception {
		zip(new File(root, "Report.docx"),
				"word/media/image1.png", "word/media/photo.JPG", "word/media/song.mp3");
		// A file named only "docx".
		zip(new File(root, "docx"), "image2.png");
		wordextpicActivity activity = start();

		// Item 1 extracts images.
		extract(activity, "Report.docx", 1);

		// Output goes under the storage root in "exampleextpic", in the lower-cased base name
		// "report", with entry paths kept.
		File out = new File(root, "exampleextpic/report");
		assertArrayEquals("word/media/image1.png".getBytes("UTF-8"),
				Files.readAllBytes(new File(out, "word/media/image1.png").toPath()));
		// Upper-case JPG counts as an image; the mp3 is left out.
		assertTrue(new File(out, "word/media/photo.JPG").isFile());
		assertFalse(new File(out, "word/media/song.mp3").exists());
		assertEquals("sucess!保存完毕" + out.getPath(), ShadowToast.getTextOfLatestToast());
		// The list still shows the root afterwards.
		assertTrue(rows(activity).contains("Report.docx"));

		// A name that is only the extension has no base name, as ".docx" has none.
		extract(activity, "docx", 1);
		// With no base name, the folder is literally "null".
		assertTrue(new File(root, "exampleextpic/null/image2.png").isFile());
	}

	@Test
	public void failedExtractionShowsCauseThenFail() throws Exception {
		Files.write(new File(root, "broken.docx").toPath(), "not a zip".getBytes("UTF-8"));
		zip(new File(root, "a.docx"), "word/media/image1.png");
		// A plain file where the output folder must go, so extracting a.docx fails on writing.
		new File(root, "exampleextpic").createNewFile();
		wordextpicActivity activity = start();

		extract(activity, "broken.docx", 1);
		// A failure shows two toasts, the cause and then "fail!失败".
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast(NOT_DOCUMENT));
		assertEquals("fail!失败", ShadowToast.getTextOfLatestToast());

		extract(activity, "a.docx", 1);
		// The toast count is cumulative: 4 after the second failure.
		assertEquals(4, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast(" file IO error 文件读写错误"));
		assertEquals("fail!失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelOnWaitingScreenStopsExtractionAndListsParentOfStorageRoot() throws Exception {
		// 1000 entries give the worker enough to do that Cancel lands before the last image is
		// written.
		String[] images = new String[1000];
		for (int i = 0; i < images.length; i++)
			images[i] = "ppt/media/image" + i + ".png";
		zip(new File(root, "a.pptx"), images);
		wordextpicActivity activity = start();

		tap(activity, "a.pptx");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		activity.findViewById(R.id.buttonCancel).performClick();
		activity.extractThread.join(10000);
		shadowOf(Looper.getMainLooper()).idle();

		// After Cancel the list shows the storage root's parent, whose "sdcard" folder is the
		// root.
		assertTrue(rows(activity).contains("sdcard"));
		// Neither a success toast nor a fail toast is shown.
		assertEquals(0, ShadowToast.shownToastCount());
		assertFalse(new File(root, "exampleextpic/a/ppt/media/image999.png").exists());
	}
}
