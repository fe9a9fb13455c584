/*
 * Gives every DownloadListener callback an empty body, so a caller can subclass it and override
 * only the events it needs, such as success or failure.
 */
package com.welnenia.dominoes.utils.downloader;

import com.welnenia.dominoes.utils.downloader.Downloader.DownLoadInfo;

public class DownloadAdapter implements DownloadListener {

	@Override
	public void connected(DownLoadInfo info, String eTag, boolean resume, int soFarBytes, int totalBytes) {
	}

	@Override
	public void progress(DownLoadInfo info, int soFarBytes, int totalBytes) {
	}

	@Override
	public void success(DownLoadInfo info) {
	}

	@Override
	public void cancel(DownLoadInfo info) {
	}

	@Override
	public void failure(DownLoadInfo info) {
	}

}
