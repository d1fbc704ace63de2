/*
 * Catches exceptions that no thread handled, shows a toast, writes a crash report and then ends
 * the process. init must be called with a Context before any crash: it records the previous
 * default handler and registers this singleton in its place, and collectDeviceInfo needs that
 * context. On a crash, handleException starts the toast thread, fills the infos map with package
 * and build details and saves the report to external storage. uncaughtException then waits three
 * seconds and kills the process.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Package-visible so that CrashToastThread can log under the same tag.
	 */
	String TAG = "ExceptionHandler";

	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	// CrashHandler实例
	private static CrashHandler INSTANCE = new CrashHandler();
	// 程序的Context对象
	Context mContext;
	// 用来存储设备信息和异常信息
	private Map<String, String> infos = new HashMap<String, String>();

	// 用于格式化日期,作为日志文件名的一部分
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context) {
		mContext = context;
		// The previous default handler is read before it is replaced, so it is remembered.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (!handleException(ex)) {
			uncaughtException(thread, ex);
		} else {
			try {
				// The three-second pause gives the toast thread time to show its message before
				// the process is killed.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e(TAG, "error:", e);
			}
			// 退出程序
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	/**
	 * 自定义错误处理,收集错误信息并保存日志文件.
	 * 
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(Throwable ex) {
		// A null throwable is reported as not handled, and nothing is logged or written.
		if (ex == null) {
			return false;
		}

		// 使用Toast来显示异常信息
		new CrashToastThread(this, ex).start();

		// 收集设备参数信息
		collectDeviceInfo();
		// 保存日志文件
		saveCrashLog(ex);

		return true;
	}

	private String saveCrashLog(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		// infos belongs to the singleton, so values from an earlier collection stay in it and are
		// overwritten key by key.
		for (Map.Entry<String, String> entry : infos.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}

		// The '...' line separates the key=value block from the stack trace that follows.
		sb.append("...\n");
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		printWriter.close();
		sb.append(writer.toString());
		String fileName = null;
		try {
			// 保存文件
			fileName = "excption_" + dateFormat.format(new Date()) + ".log";
			// The report is written only when external storage is mounted; otherwise the file name
			// is still returned, though no file was created.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String path = Environment.getExternalStorageDirectory()
						+ "/jalvaza_download/3GNavigate/error/";
				File dir = new File(path);
				// A missing folder is created, and an existing one is emptied first, so the folder
				// holds only the newest report.
				if (!dir.exists()) {
					dir.mkdirs();
				} else {
					File[] listFiles = dir.listFiles();
					for (File file : listFiles) {
						file.delete();
					}
				}
				FileOutputStream fos = new FileOutputStream(path + fileName);
				fos.write(sb.toString().getBytes());
				fos.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "an error occured while writing file...", e);
			// Any failure while writing, including a null file listing, is logged and makes the
			// method return null.
			fileName = null;
		}
		return fileName;
	}

	/**
	 * 收集设备参数信息
	 */
	private void collectDeviceInfo() {
		try {
			// If the package lookup throws, the build fields below are skipped too, because they
			// share this try block.
			PackageManager pm = mContext.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A missing versionName is stored as the text 'null'.
				infos.put("versionName", pi.versionName == null ? "null"
						: pi.versionName);
				infos.put("versionCode", "" + pi.versionCode);
			}
			infos.put("sdk_int", "" + android.os.Build.VERSION.SDK_INT);
			infos.put("productor", "" + android.os.Build.MANUFACTURER);
			infos.put("model", "" + android.os.Build.MODEL);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "an error occured when collect packinfo", e);
		}
	}

}
