/*
 * Extracts from a zip-format archive only the entries whose file extension falls in a chosen
 * category. extractByCategory walks the entries in archive order, classifies each name through
 * getFileCategory, which relies on getFileExtension, and streams each match into the output folder
 * under its inner path. All members are static and no state is kept between calls.
 */
package org.gartelix.luozhuang;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor {

	/**
	 * Maps a name to a category by its lowercased extension, e.g. "Clip.MP4" gives "video"; an
	 * extension found in no list gives null.
	 */
	private static String getFileCategory(String fileName) {
		String category = null;
		String ext = getFileExtension(fileName);
		if (ext.equals("wma") || ext.equals("mp3") || ext.equals("wav")
				|| ext.equals("ogg")) {
			category = "audio";
		}
		else {
			if (ext.equals("wmv") || ext.equals("3gp") || ext.equals("mp4")
					|| ext.equals("avi") || ext.equals("mpeg")
					|| ext.equals("wmv") || ext.equals("rm")
					|| ext.equals("rmvb") || ext.equals("mov")) {
				category = "video";
			}
			else {
				if (ext.equals("jpg") || ext.equals("png") || ext.equals("jpeg")
						|| ext.equals("bmp") || ext.equals("gif")) {
					category = "image";
				}
				else {
					if (ext.equals("xap") || ext.equals("zip")
							|| ext.equals("apk") || ext.equals("ipa")) {
						category = "zip";
					}
					else {
						if (ext.equals("swf") || ext.equals("flv")) {
							category = "flash";
						}
					}
				}
			}
		}

		// The Office extensions appear in none of the lists above, so these checks only set
		// category and never replace an earlier match.
		if (ext.equals("docx"))
			category = "word 2007";
		if (ext.equals("xlsx"))
			category = "Excel 2007";
		if (ext.equals("pptx"))
			category = "PPT 2007";
		return category;
	}

	/**
	 * Writes every entry whose category equals the given one under dir, keeping the entry's inner
	 * path. It overwrites existing files and returns the written Files in archive order. An
	 * interrupt of the calling thread stops it before the next entry.
	 */
	public static ArrayList<File> extractByCategory(File docFile, String dir, String category)
			throws IOException {
		ArrayList<File> extractedFiles = new ArrayList<File>();
		InputStream inputStream ;
		OutputStream outputStream;
		int bytesRead;
		File outputFile = null ;
		
		// mkdir creates only the last folder; a missing parent is left to the per-entry mkdirs
		// below.
		File outputDir = new File(dir);
		if (!outputDir.exists())
			outputDir.mkdir();

		// ZipFile throws ZipException, a subclass of IOException, when docFile is not a zip
		// archive, so callers can tell a wrong file type from other read errors.
		ZipFile zipFile = new ZipFile(docFile);
		try {
			Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
			ZipEntry zipEntry;
			// The interrupt flag is read only between entries, so an entry already being copied is
			// finished first.
			while (zipEntries.hasMoreElements() && !Thread.currentThread().isInterrupted()) {
				zipEntry = zipEntries.nextElement();
				// category must not be null, or this throws NullPointerException; entries whose
				// category is null are skipped.
				if (category.equals(getFileCategory(zipEntry.getName()))) {
					inputStream = zipFile.getInputStream(zipEntry);
					String outputFileName = dir + File.separator
							+ zipEntry.getName();
				
				
					// E.g. dir "/sdcard/out" and entry "word/media/image1.png" give
					// "/sdcard/out/word/media/image1.png".
					outputFile = new File(outputFileName);	

					// Skip entries that would be written outside the output directory
					if (!outputFile.getCanonicalPath().startsWith(
							outputDir.getCanonicalPath() + File.separator)) {
						inputStream.close();
						continue;
					}

					// The results of mkdirs and createNewFile are not checked; if the file cannot
					// be made, the FileOutputStream below throws FileNotFoundException.
					if (!outputFile.exists()) {
						File parentDir = outputFile.getParentFile();

						if (!parentDir.exists()) {
							parentDir.mkdirs();
						}

						outputFile.createNewFile();
					} 
					// FileOutputStream truncates an existing file, so output from an earlier run
					// is replaced.
					outputStream = new FileOutputStream(outputFile);
					try {
						final int bufferSize = 1048576; // 1MB
						byte[] buffer = new byte[bufferSize];

						// With a non-empty buffer, read blocks until it has data and returns -1
						// only at the end of the entry, so "> 0" stops the loop only there.
						while ((bytesRead = inputStream.read(buffer)) > 0) {
							outputStream.write(buffer, 0, bytesRead);
						}
					} finally {
						inputStream.close();
						outputStream.close();
					}

					// Only files that were written are listed; entries outside dir or in other
					// categories do not appear.
					extractedFiles.add(outputFile);

				}
			}
		} finally {
			// Closing in finally releases the archive even when an entry copy throws.
			zipFile.close();
		}

		return extractedFiles;
	}

	/**
	 * With no dot, lastIndexOf gives -1, so extPos is 0 and the whole lowercased name is returned,
	 * e.g. "README" gives "readme" and "a.Tar.GZ" gives "gz".
	 */
	private static String getFileExtension(String fileName) {
		int extPos = fileName.lastIndexOf(".") + 1;
		String ext;
		if (extPos < 0)
			ext = "*";
		else
			ext = fileName.substring(extPos,
					fileName.length()).toLowerCase();
		return ext;
	}
}
