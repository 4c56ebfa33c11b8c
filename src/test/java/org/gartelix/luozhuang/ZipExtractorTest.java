/*
 * Checks ZipExtractor.extractByCategory against archives built by zip: which entries each category
 * picks, entries reaching outside the output folder, overwriting and closing, and non-ASCII names.
 * All output goes to TemporaryFolder folders, so nothing outlives a test.
 */
package org.gartelix.luozhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipExtractorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Writes a zip whose entries each hold their own name. */
	public static File zip(File file, String... entries) throws IOException {
		// Each entry holds its own name in UTF-8, so a written file shows which entry it came
		// from; closing the stream finishes the archive.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			for (String entry : entries) {
				out.putNextEntry(new ZipEntry(entry));
				out.write(entry.getBytes("UTF-8"));
			}
		}
		return file;
	}

	@Test
	public void categoryFollowsExtensionWhateverItsCase() throws IOException {
		// f.TXT matches no case, so each extraction must return only its one entry.
		File doc = zip(tmp.newFile(), "a.PNG", "b.MP3", "c.MP4", "d.APK", "e.SWF", "f.TXT");
		String[][] cases = {{"a.PNG", "image"}, {"b.MP3", "audio"}, {"c.MP4", "video"},
				{"d.APK", "zip"}, {"e.SWF", "flash"}};
		for (String[] entryAndCategory : cases) {
			File dir = tmp.newFolder();
			assertEquals(Arrays.asList(new File(dir, entryAndCategory[0])),
					ZipExtractor.extractByCategory(doc, dir.getPath(), entryAndCategory[1]));
		}
	}

	@Test
	public void entryClimbingOutOfOutputFolderIsSkipped() throws IOException {
		// "out" is not created first, and "../x.png" would resolve to its parent.
		File dir = new File(tmp.newFolder(), "out");
		File doc = zip(tmp.newFile(), "../x.png");
		assertEquals(Arrays.asList(), ZipExtractor.extractByCategory(doc, dir.getPath(), "image"));
		assertFalse(new File(dir.getParentFile(), "x.png").exists());
	}

	@Test
	public void existingFileIsOverwrittenAndArchiveClosed() throws IOException {
		File dir = tmp.newFolder();
		File old = new File(dir, "a.png");
		// The old content is longer than the 5-byte entry, so a write without truncation would
		// leave a tail and fail the check below.
		Files.write(old.toPath(), "an older and longer content".getBytes("UTF-8"));
		File doc = zip(tmp.newFile(), "a.png");
		ZipExtractor.extractByCategory(doc, dir.getPath(), "image");
		assertEquals("a.png", new String(Files.readAllBytes(old.toPath()), "UTF-8"));
		// /proc/self/fd lists this process's open descriptors; none may resolve to the archive.
		for (File openFile : new File("/proc/self/fd").listFiles())
			assertNotEquals(doc.getCanonicalPath(), openFile.getCanonicalPath());
	}

	@Test
	public void chineseNamesAreKept() throws IOException {
		// Results must come back in archive order with the names unchanged.
		File dir = new File(tmp.newFolder(), "报告");
		File doc = zip(tmp.newFile(), "图一.png", "图二.png");
		assertEquals(Arrays.asList(new File(dir, "图一.png"), new File(dir, "图二.png")),
				ZipExtractor.extractByCategory(doc, dir.getPath(), "image"));
	}
}
