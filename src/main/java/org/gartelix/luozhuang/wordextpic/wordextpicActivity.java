/*
 * Activity that browses external storage, offers category extraction for archive-type documents,
 * and shows a waiting view while ExtractTask runs on its own thread. Layouts are swapped with
 * setContentView: showChooserLayout wires the chooser buttons, listDirectory fills its list, and
 * showWaitingLayout wires Cancel. displayNames and displayPaths are parallel lists indexed by the
 * tapped row, so both are rebuilt together. The helper classes reach back into storage, sdcardDir
 * and extractThread through package access.
 */
package org.gartelix.luozhuang.wordextpic;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import org.gartelix.luozhuang.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class wordextpicActivity extends Activity {
    
	StoragePaths 		storage ;
	File				sdcardDir;
	Thread 				extractThread;
	private List<String>	displayNames = null;
	private List<String>	displayPaths = null;
	/**
	 * Set in onCreate to the storage root; any listed folder other than it gets two "Back" rows at
	 * the top.
	 */
	private String 		currentPath = "/";


	private void showChooserLayout() {
		setContentView(R.layout.filechooser);

		Button exitButton = findViewById(R.id.Buttonexit);
		exitButton.setOnClickListener(new ExitClickListener(this));

		Button refreshButton = findViewById(R.id.buttonrefresh);
		refreshButton.setOnClickListener(new RefreshClickListener(this));

	}

	/**
	 * Rebuilds the chooser and lists the folder holding file; a file with no parent leaves the new
	 * list empty.
	 */
	void goToParent(File file) {
		showChooserLayout();

		String parent = file.getParent();
		if (parent != null) {
			listDirectory(parent);
		}
	}

	void listDirectory(String path) {
		if (path == null)
			return;

		File dir = new File(path);
		File[] filelist = dir.listFiles();
		// listFiles returns null when the path is not a readable folder; the shown rows and
		// their paths then stay as they were.
		if (filelist == null)
			return;

		displayNames = new ArrayList<String>();
		displayPaths = new ArrayList<String>();

		// E.g. with root "/sdcard", listing "/sdcard/Music" adds rows for "/sdcard" and "/sdcard"
		// again (its parent), then one row per entry.
		if (!path.equals(currentPath)) {
			displayNames.add("Back to " + currentPath);
			displayPaths.add(currentPath);

			displayNames.add("Back to ../");
			displayPaths.add(dir.getParent());
		}

		// listFiles gives no particular order, so rows follow whatever order the file system
		// returns.
		for (int i = 0; i < filelist.length; i++) {
			File file = filelist[i];
			displayNames.add(file.getName());
			displayPaths.add(file.getPath());
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.file_row, displayNames);

		ListView lv = findViewById(R.id.filelistview);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new FileItemClickListener(this));
	}

	/**
	 * Replaces the chooser with the waiting view; the list is dropped and rebuilt later by
	 * goToParent.
	 */
	final void showWaitingLayout() {
		setContentView(R.layout.waiting);

		Button cancelButton = findViewById(R.id.buttonCancel);
		cancelButton.setOnClickListener(new CancelExtractListener(this));
	}

	private void showExtractDialog(File file) {
		// Only the extension is checked here; whether the file really is a zip archive is found
		// out during extraction.
		if (getDocumentCategory(file) == null) {
			Toast.makeText(this,
					"Not a document  file 不是有效的文档文件", Toast.LENGTH_LONG).show();
		} else {
			ExtractOptionListener listener = new ExtractOptionListener(this, file,
					this);

			// Index 0 is "return", which ExtractOptionListener ignores; indices 1 to 5 map to
			// image, audio, video, zip and flash.
			String[] options = { "返回(return)", "提取图片文件 Extract Image File", "提取音乐文件Extract Music File",
					"提取视频文件Extract Video File", "提取压缩包文件Extract Zip File",
					"提取Flash文件 Extract Flash File"};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("你要做甚麼?").setItems(options, listener)
					.setPositiveButton("取消(Cancel)", new CancelDialogListener(this))
					.show();
		}
	}

	/**
	 * Non-null only for zip-like and Office extensions, e.g. "Notes.DOCX" gives "word 2007"; "xps"
	 * gives "zip" here although ZipExtractor puts it in no category.
	 */
	private String getDocumentCategory(File file) {
		String ext = getFileExtension(file);
		String category = null;

		if (ext.equals("xap") || ext.equals("zip") || 
				ext.equals("apk") || ext.equals("xps") || ext.equals("ipa"))
			category = "zip";

		if (ext.equals("docx"))
			category = "word 2007";
		if (ext.equals("xlsx"))
			category = "Excel 2007";
		if (ext.equals("pptx"))
			category = "PPT 2007";

		return category;
	}

	/**
	 * Sets the thread's interrupt flag, which stops the extraction before its next entry and
	 * keeps the success or fail toast from showing. Does nothing if no extraction was started.
	 */
	final void cancelExtraction() {
		if (extractThread != null)
			extractThread.interrupt();
	}

	/**
	 * Same rule as ZipExtractor's helper: "report.docx" gives "docx", and "README", which has no
	 * dot, gives "readme".
	 */
	private String getFileExtension(File file) {
		String fileName = file.getName();
		int extPos = fileName.lastIndexOf(".") + 1;
		String ext;
		if (extPos < 0)
			ext = "*";
		else
			ext = fileName.substring(extPos, fileName.length()).toLowerCase();
		return ext;
	}

	/**
	 * Lowercased name before the last dot, e.g. "Report.DOCX" gives "report". A name starting with
	 * a dot, or with no dot (taken whole as the extension), gives null.
	 */
	final String getBaseName(File file) {
		String fileName = file.getName();
		int extPos = fileName.lastIndexOf(".");

		String baseName;

		if (extPos <= 0) {
			baseName = null;
		} else {
			baseName = fileName.substring(0, extPos).toLowerCase();
		}

		return baseName;
	}

	/**
	 * position must index the rows of the latest listing, since displayPaths is rebuilt with them;
	 * a folder is listed, anything else goes to the extract dialog.
	 */
	protected void openEntry(int position) {
		File file = new File(displayPaths.get(position));
		if (file.isDirectory()) {
			listDirectory(displayPaths.get(position));
		} else {
			showExtractDialog(file);
		}
	}
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	       
	        storage = new StoragePaths(this);
	        
	        // When storage is not mounted, only a toast is shown and no layout is set, so
	        // sdcardDir stays null, which RefreshClickListener checks for.
	        if ( !storage.isSdcardMounted()  )
	        {
	        	   Toast.makeText(this, "No sdcard Found"  ,
	                   Toast.LENGTH_LONG).show();
	        }
	        else
	        {
	        	 if (extractThread != null)
	                 showWaitingLayout();
	             else
	                 showChooserLayout();
	             
	             // sdcardDir and currentPath both take the storage root, which is the folder the
	             // chooser starts in.
	             sdcardDir = new File(storage.getExternalPath() );
	             currentPath = storage.getExternalPath() ;

	             listDirectory(currentPath);
	        }
	       
	       
	    }
}
