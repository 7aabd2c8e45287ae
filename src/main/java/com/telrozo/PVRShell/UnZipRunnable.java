package com.telrozo.PVRShell;

import android.content.Context;
import android.util.Log;

import com.zenrodor.tldhd.mms.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks the game data in res/raw/t0 into the app's files folder. Progress goes to PVRShellView:
 * base 0 while the archive is copied out of the resources, base 30 while its entries are
 * extracted, each with a sub-progress of 0..100. Success or failure, unpacking ends with
 * gbUnZipping cleared so the game goes on.
 */
class UnZipRunnable implements Runnable {

	public void run() {
		PVRShell shell = PVRShell.instance;
		File dir = shell.getFilesDir();
		File archive = new File(dir, "t0.zip");
		try {
			PVRShellView.gnUnZipProgess = 0;
			PVRShellView.gnUnZipSubProgess = 0;
			InputStream in = shell.getResources().openRawResource(R.raw.t0);
			// The total is whatever available() reports before reading; at 0 no sub-progress is
			// shown for the copy.
			copy(in, archive, in.available());

			PVRShellView.gnUnZipProgess = 30;
			PVRShellView.gnUnZipSubProgess = 0;
			ZipFile zip = new ZipFile(archive);
			try {
				int done = 0;
				Enumeration<? extends ZipEntry> entries = zip.entries();
				while (entries.hasMoreElements()) {
					ZipEntry entry = entries.nextElement();
					File file = new File(dir, entry.getName());
					if (entry.isDirectory()) {
						file.mkdirs();
					} else {
						// Folders are made for every file, because a file entry can come before
						// its folder entry or have none.
						file.getParentFile().mkdirs();
						copy(zip.getInputStream(entry), file, 0);
					}
					// For example, the 3rd of 4 entries gives 100 * 3 / 4 = 75, and the last entry
					// always gives 100.
					PVRShellView.gnUnZipSubProgess = 100 * ++done / zip.size();
				}
			} finally {
				zip.close();
			}
			// This is reached only after every entry has been extracted.
			shell.getPreferences(Context.MODE_PRIVATE).edit().putBoolean(PVRShell.PREF_UNZIPPED, true).commit();
		} catch (Exception e) {
			Log.e("UnZipRunnable", "unpacking res/raw/t0 failed", e);
		} finally {
			// The copied archive is removed whether or not unpacking worked.
			archive.delete();
			PVRShellView.gbUnZipping = false;
		}
	}

	/**
	 * A total above 0 reports the bytes copied as sub-progress.
	 */
	private static void copy(InputStream in, File file, int total) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int done = 0;
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
				done += n;
				// Only the archive copy passes a total. 100L keeps 100 * done from overflowing int
				// once done passes 21,474,836 bytes.
				if (total > 0)
					PVRShellView.gnUnZipSubProgess = (int) (100L * done / total);
			}
		} finally {
			out.close();
			// The input stream is closed here too, so callers pass it over and don't close it.
			in.close();
		}
	}
}
