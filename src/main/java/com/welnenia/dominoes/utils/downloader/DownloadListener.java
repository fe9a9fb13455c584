/*
 * Callbacks through which a Downloader reports on one DownLoadInfo; BaseDownloader here calls
 * progress, success, failure and cancel, but not connected.
 */
package com.welnenia.dominoes.utils.downloader;

import com.welnenia.dominoes.utils.downloader.Downloader.DownLoadInfo;

public interface DownloadListener {
	public void connected(DownLoadInfo info, String eTag, boolean resume, int soFarBytes, int totalBytes);

	public void progress(DownLoadInfo info, int soFarBytes, int totalBytes);

	public void success(DownLoadInfo info);

	public void cancel(DownLoadInfo info);

	public void failure(DownLoadInfo info);
}
