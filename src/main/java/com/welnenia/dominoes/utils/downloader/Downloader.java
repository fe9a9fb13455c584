/*
 * Contract for fetching one or several files. Each file is described by a DownLoadInfo that holds
 * the source URL, the save path, a storage flag, byte counters and the listener to notify.
 */
package com.welnenia.dominoes.utils.downloader;

import com.badlogic.gdx.utils.Array;

public interface Downloader {
	public void download(DownLoadInfo info);

	public void download(Array<DownLoadInfo> infos);

	static public class DownLoadInfo {
		/*请求的地址*/
		public String URL;
		/*保存的地址*/
		public String path;
		public boolean external;/*external 是否为外部存储**/
		public float soFarBytes;
		public float totalBytes;
		public DownloadListener listener;

		public static DownLoadInfo getInstance(String URL, String path, boolean external, DownloadListener listener) {
			DownLoadInfo info = new DownLoadInfo();
			info.URL = URL;
			info.path = path;
			info.external = external;
			info.listener = listener;
			return info;
		}

		/**
		 * Returns the last "/" segment of path, e.g. "maps/level1.zip" gives "level1.zip".
		 */
		public String getFileName() {
			String[] names = path.split("/");
			if (names != null) {
				return names[names.length - 1];
			}
			return null;
		}

		/**
		 * Returns a fraction from 0 to 1, not a percent, e.g. 512 of 2048 gives 0.25; a zero total
		 * returns 0 instead of dividing.
		 */
		public float getPercent() {
			if (totalBytes == 0) {
				return 0;
			}
			return soFarBytes / totalBytes;
		}
	}
}
