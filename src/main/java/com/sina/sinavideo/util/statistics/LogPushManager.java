package com.sina.sinavideo.util.statistics;

import android.content.Context;

import com.sina.sina973.constant.ApiConstants;
import com.sina.sinavideo.util.receiver.NetworkBroadcastReceiver.NetworkNotifyListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the player's statistics lines in a file and sends them to the statistics server (a POST
 * of the lines, one a line) once PUSH_COUNT lines are waiting or a network comes up; a failed
 * send keeps the lines for the next one. All file and network work runs on one thread, in order.
 */
public class LogPushManager implements NetworkNotifyListener {

	static final String FILE_NAME = "video_statistic.log";

	/** Lines that make a send without waiting for a network change. */
	static final int PUSH_COUNT = 20;

	private final File file;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private int count;

	public LogPushManager(Context context) {
		file = new File(context.getFilesDir(), FILE_NAME);
	}

	/**
	 * Address of the statistics server, from the app's server setting.
	 */
	static String getPushUrl() {
		return ApiConstants.serverUrl + "video/statistic";
	}

	public void writeToFile(final String line) {
		if (line == null || executor.isShutdown()) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					OutputStream out = new FileOutputStream(file, true);
					try {
						out.write((line + "\n").getBytes("UTF-8"));
					} finally {
						out.close();
					}
					count++;
				} catch (IOException e) {
					return;
				}
				if (count >= PUSH_COUNT) {
					push();
				}
			}
		});
	}

	/**
	 * Sends what the file holds; on success the file is emptied.
	 */
	void push() {
		if (!file.exists() || file.length() == 0) {
			return;
		}
		HttpURLConnection conn = null;
		try {
			byte[] body = read(file);
			conn = (HttpURLConnection) new URL(getPushUrl()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			int code = conn.getResponseCode();
			if (code >= 200 && code < 300) {
				file.delete();
				count = 0;
			}
		} catch (IOException e) {
			// Kept for the next send.
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static byte[] read(File f) throws IOException {
		InputStream in = new FileInputStream(f);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private void pushLater() {
		if (executor.isShutdown()) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				push();
			}
		});
	}

	@Override
	public void wifiConnected() {
		pushLater();
	}

	@Override
	public void mobileConnected() {
		pushLater();
	}

	@Override
	public void nothingConnected() {
	}

	/**
	 * Stops taking lines; those in the file stay for the next start.
	 */
	public void destory() {
		executor.shutdown();
	}
}
