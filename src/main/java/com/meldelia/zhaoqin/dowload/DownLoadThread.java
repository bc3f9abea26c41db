package com.meldelia.zhaoqin.dowload;

import android.os.Environment;
import android.os.Message;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.message.MyHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads the update into MyHandler.ApkPosition under the external storage directory and posts
 * UPDATE_PROGRESS_BAR to the running activity's handler: arg1 is the percent done, 100 once the
 * file is complete, or -1 when the download fails.
 */
public class DownLoadThread extends Thread {
	private String url;

	public DownLoadThread(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		try {
			URLConnection conn = new URL(url).openConnection();
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), MyHandler.ApkPosition));
			try {
				byte[] buffer = new byte[4096];
				long count = 0;
				int percent = 0;
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					count += read;
					// 100 is posted only after the file is closed.
					int now = length > 0 ? (int) Math.min(99, count * 100 / length) : 0;
					if (now > percent) {
						percent = now;
						sendProgress(percent);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			sendProgress(100);
		} catch (Exception e) {
			e.printStackTrace();
			sendProgress(-1);
		}
	}

	private void sendProgress(int percent) {
		GameActivity stt = GameActivity.getGameActivity();
		MyHandler handler = stt != null ? stt.getHandler() : null;
		if (handler != null) {
			Message tMsg = new Message();
			tMsg.what = MyHandler.UPDATE_PROGRESS_BAR;
			tMsg.arg1 = percent;
			handler.sendMessage(tMsg);
		}
	}
}
