/*
 * Static helpers for checking external storage, listing and copying bundled assets, and copying
 * and deleting files. Both copy methods go through copy. An IOException from either is caught and
 * handed to L.l, so a caller sees a failure only as a missing or partial file.
 */
package com.prinoro.jingling.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件与存储工具类
 */
public class Tools {

	/** 外部存储是否已挂载 */
	public static boolean checkExtSdcardState() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** assets 中某个文件夹下的文件名；读不到时为空数组 */
	public static String[] getImgsFromAssets(Context context, String folder) {
		try {
			return context.getAssets().list(folder);
		} catch (IOException e) {
			L.l(e);
			return new String[0];
		}
	}

	/**
	 * 把一个 asset 以原文件名拷贝到 destDir 中；cover 为 false 时保留已有的文件
	 */
	public static void CopyAssets(Context context, String destDir, String assetPath, boolean cover) {
		// Keeps only the part after the last slash, so "jpg/p1.jpg" lands as destDir/p1.jpg. A
		// path with no slash gives -1 + 1 = 0 and is used whole.
		File dest = new File(destDir, assetPath.substring(assetPath.lastIndexOf("/") + 1));
		if (dest.exists() && !cover)
			return;
		dest.getParentFile().mkdirs();
		try {
			copy(context.getAssets().open(assetPath), dest);
		} catch (IOException e) {
			L.l(e);
		}
	}

	/** 拷贝文件 from 到 to */
	public static void copyFile(String from, String to) {
		try {
			copy(new FileInputStream(from), new File(to));
		} catch (IOException e) {
			L.l(e);
		}
	}

	private static void copy(InputStream in, File to) throws IOException {
		// The stream passed in is a resource too, so it is closed even when the output file cannot
		// be opened.
		try (InputStream source = in; OutputStream out = new FileOutputStream(to)) {
			byte[] buf = new byte[8192];
			for (int n; (n = source.read(buf)) > 0;)
				out.write(buf, 0, n);
		}
	}

	/** 删除文件 */
	public static void delete(File file) {
		file.delete();
	}

}
