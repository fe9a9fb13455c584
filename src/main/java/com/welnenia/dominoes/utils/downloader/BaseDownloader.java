/*
 * Downloads a URL to a local file with an HTTP GET, and can unpack a zip that is already in local
 * storage. download creates one shared Net2 client the first time it runs, then sends the request.
 * The response callback streams the body into the file at info.path and reports progress, success,
 * failure or cancel to info.listener. The batch overload sends one request per entry. unzip writes
 * each entry under a destination prefix, skips any entry that resolves outside the base directory,
 * and then deletes the archive.
 */
package com.welnenia.dominoes.utils.downloader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Array;
import com.welnenia.dominoes.assets.Configuration;
import com.welnenia.dominoes.utils.Log;
import com.welnenia.dominoes.utils.net.Net2;
import com.welnenia.dominoes.utils.net.NetJavaImpl2;
import com.welnenia.dominoes.utils.net.NetJavaImpl3;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class BaseDownloader implements Downloader {
	/**
	 * Created on the first download and reused by later calls on this instance; if it is assigned
	 * beforehand, the API-level choice below is skipped.
	 */
	public Net2 net;

	@Override
	public void download(final DownLoadInfo info) {
		if (net == null) {
			if (Configuration.APILevel < 12) {
				net = new NetJavaImpl3(1);
			} else {
				net = new NetJavaImpl2(1);
			}
		}
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		request.setUrl(info.URL);

		Net.HttpResponseListener responseListener = new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				InputStream in = null;
				RandomAccessFile raf = null;
				try {
					Log.log("BaseDownloader", "file name" + info.path);
					// Stays Integer.MAX_VALUE if Content-Length is not a number, so progress is
					// reported against that ceiling, e.g. 1024 of 2147483647.
					int size = Integer.MAX_VALUE;
					String temp = httpResponse.getHeader("Content-Length");
					try {
						// A missing Content-Length reports failure before the body is read or any
						// file is created.
						if (temp == null) {
							info.listener.failure(info);
							return;
						}
						size = Integer.parseInt(temp);
					} catch (Exception e) {

					}
					in = httpResponse.getResultAsStream();
					// The path is always resolved against libGDX local storage, whatever
					// info.external says, and missing parent directories are created first.
					File file = Gdx.files.local(info.path).file();
					File parent = new File(file.getParent());
					if (!parent.exists()) {
						parent.mkdirs();
					}
					file.exists();
					file.createNewFile();
					raf = new RandomAccessFile(file, "rwd");
					raf.seek(0);
					byte[] buf = new byte[1024];
					int len = 0;
					int count = 0;
					// Progress fires after every chunk of up to 1024 bytes with the running total,
					// e.g. reads of 1024, 1024 and 512 report 1024, 2048 and 2560.
					while ((len = in.read(buf)) != -1) {
						raf.write(buf, 0, len);
						count += len;
						Log.log("Download", "down size " + count);
						info.listener.progress(info, count, size);
					}
					// success is reported only after both streams close normally; any exception on
					// the way closes both quietly and reports failure instead.
					raf.close();
					in.close();
					info.listener.success(info);
				} catch (Exception e) {
					e.printStackTrace();
					closeQuietly(raf);
					closeQuietly(in);
					info.listener.failure(info);
				}
			}

			@Override
			public void failed(Throwable t) {
				info.listener.failure(info);
			}

			@Override
			public void cancelled() {
				info.listener.cancel(info);
			}
		};
		net.sendHttpRequest(request, responseListener);
	}

	@Override
	public void download(Array<DownLoadInfo> infos) {
		// Sends one request per entry, in array order.
		for (int i = 0; i < infos.size; i++) {
			download(infos.get(i));
		}
	}

	@SuppressWarnings("unchecked")
	public void unzip(String sourceFile, String destFile) {
		ZipFile zipFile = null;
		try {
			File file = Gdx.files.local(sourceFile).file();
			zipFile = new ZipFile(file);
			// destFile "maps/" makes maps the base directory; "maps/x_" also uses maps, and entry
			// "a.png" lands at "maps/x_a.png".
			File baseDir = (destFile.length() == 0 || destFile.endsWith("/"))
					? Gdx.files.local(destFile).file()
					: Gdx.files.local(destFile).parent().file();
			Enumeration<ZipEntry> emu = (Enumeration<ZipEntry>) zipFile.entries();
			while (emu.hasMoreElements()) {
				ZipEntry entry = emu.nextElement();
				InputStream in = zipFile.getInputStream(entry);

				String name = entry.getName();
				File destFile20 = Gdx.files.local(destFile + name).file();
				// An entry such as "../b.txt" whose canonical path leaves baseDir is skipped, and
				// its stream is closed.
				if (!isInsideDir(baseDir, destFile20)) {
					in.close();
					continue;
				}
				// Names ending in "/" are directory entries, so they are created and nothing is
				// copied.
				if (name.endsWith("/")) {
					destFile20.mkdirs();
					in.close();
					continue;
				} else {
					if (!Gdx.files.local(destFile + name).parent().exists()) {
						Gdx.files.local(destFile + name).parent().mkdirs();
					}
				}
				System.err.println(destFile20.getAbsolutePath());
				FileOutputStream out = new FileOutputStream(destFile20);
				try {
					byte b[] = new byte[1024 * 8];
					int len = 0;
					while ((len = in.read(b, 0, b.length)) != -1) {
						out.write(b, 0, len);
					}
				} finally {
					out.close();
					in.close();
				}

			}
			// The archive is deleted only after every entry is extracted; an IOException skips the
			// delete and leaves partial output in place.
			zipFile.close();
			file.delete();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(zipFile);
		}

	}

	/**
	 * A null argument is ignored and an IOException from close is swallowed, so this can run on
	 * error paths.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Compares canonical paths, and the prefix carries a trailing separator so that base /data/out
	 * matches /data/out/a but not /data/outside.
	 */
	private static boolean isInsideDir(File baseDir, File target) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}
}
