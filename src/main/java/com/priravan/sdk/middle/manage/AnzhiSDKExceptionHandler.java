package com.priravan.sdk.middle.manage;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Saves each exception's stack trace in the exception log, which the user centre reports at the
 * next init and deletes once the server has it. An uncaught exception then ends the process.
 */
public class AnzhiSDKExceptionHandler implements Thread.UncaughtExceptionHandler {
	private final File mFile;

	public AnzhiSDKExceptionHandler(Context context) {
		mFile = new File(context.getApplicationContext().getFilesDir(), "anzhi_exception.log");
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		handleException(ex, true);
	}

	/**
	 * @param kill whether the process ends after the exception is saved
	 */
	public void handleException(Throwable ex, boolean kill) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		synchronized (this) {
			try {
				FileOutputStream out = new FileOutputStream(mFile, true);
				out.write(trace.toString().getBytes("UTF-8"));
				out.close();
			} catch (Exception e) {
				Log.e(AnzhiUcenterInner.TAG, "", e);
			}
		}
		if (kill) {
			Process.killProcess(Process.myPid());
		}
	}

	/** The saved exceptions, or "" when there are none. */
	public synchronized String getExceptionLog() {
		if (!mFile.exists()) {
			return "";
		}
		try {
			FileInputStream in = new FileInputStream(mFile);
			byte[] data = new byte[(int) mFile.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			in.close();
			return new String(data, 0, read, "UTF-8");
		} catch (Exception e) {
			Log.e(AnzhiUcenterInner.TAG, "", e);
			return "";
		}
	}

	public synchronized boolean deleteExceptionFile() {
		return mFile.delete();
	}
}
