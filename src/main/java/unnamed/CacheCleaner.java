/*
 * Frees memory by killing the background processes of other apps, then reports the memory left.
 * startClean either posts message 1 straight to CacheCleanHandler on two device models, or queues
 * CacheScanTask on the timer thread to run killBackgroundApps. That method posts message 1 after
 * the last process only when mode is 1, and the handler passes the reading to disc, so setMode and
 * setDisc belong before startClean.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;

import com.jalvaza.navigate.disc.MyDisc;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
 * 内存清理类
 */
public class CacheCleaner {

    Context context;

    MyDisc disc = null;

    private TimerTask cleanTask;
    private Timer timer;

    private MemInfoReader memInfo = null;

    /**
     * The Context passed to the first getInstance call is the one every later call gets.
     */
    static CacheCleaner instance;

	private PackageManager packageManager = null;

    private PackageStatsObserver statsObserver = null;
	
	private Handler handler = null;
	
	private boolean enabled = true;

    private boolean autoClean = true;

    private int mode;

    private int killedCount = 0;

    long cacheSize = 0;
	
	boolean cacheCalculated = false;

	private CacheCleaner(Context context) {
		timer = new Timer();
		this.context = context;
		memInfo = new MemInfoReader();
		statsObserver = new CacheSizeObserver(this);
		// Created in the constructor, so its messages run on the Looper of the thread that first
		// calls getInstance.
		handler = new CacheCleanHandler(this);
	}


	public static synchronized CacheCleaner getInstance(Context context) {
		if (instance == null) {
			instance = new CacheCleaner(context);
		}
		return instance;
	}

    /**
     * Total size of the data partition, not its free space: for example, 1,000,000 blocks of 4096
     * bytes give 4,096,000,000. Returns 0 when there is no data directory.
     */
    public static long getDataPartitionSize() {
        long size = 0;
        File dataDir = Environment.getDataDirectory();
        if (dataDir == null)
            return 0;
        String path = dataDir.getPath();
        StatFs statFs = new StatFs(path);
        long bSize = statFs.getBlockSize();
        long bCount = statFs.getBlockCount();
        size = bCount * bSize;
        return size;
    }

    final void killBackgroundApps() {
        killedCount = 0;
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
        for (int i = 0; i < processInfos.size(); i++) {
            ActivityManager.RunningAppProcessInfo process = processInfos.get(i);
            if (process != null && process.processName != null && process.processName.length() > 0) {
                String procName = process.processName;
                // Spares the system, media, acore and phone processes, names starting with
                // com.lefter, and this app's own process.
                if (!"system".equals(procName)
                        && !"android.process.media".equals(procName)
                        && !"android.process.acore".equals(procName)
                        && !"com.android.phone".equals(procName)
                        && !procName.startsWith("com.lefter")
                        && !context.getPackageName().equals(procName)) {
                    manager.killBackgroundProcesses(procName);
                    killedCount++;
                }
            }
            // This check sits inside the loop, so an empty process list posts nothing.
            if(i == processInfos.size()-1){
                if(mode == 1){
                    handler.sendEmptyMessage(1);
                }
            }
        }

    }

    private void scheduleScan() {
        if (cleanTask != null) {
            cleanTask.cancel();
        }
        cleanTask = new CacheScanTask(this);
        timer.schedule(cleanTask, 0);
    }

    public void startClean() {
    	if(Build.MODEL.equals("2013022")||Build.MODEL.equals("K-Touch T87+")){
    		handler.sendEmptyMessage(1);
    	}else{
        scheduleScan();
    	}
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    public void setDisc(MyDisc disc){
        this.disc = disc;
    }

    public long getAvailableMemory(){
        // MemFree plus Cached, in bytes, when /proc/meminfo is readable; otherwise the data
        // partition size.
        return memInfo.readMemInfo() ? memInfo.getMemFree()+memInfo.getCached() : getDataPartitionSize();
    }
    public long getTotalMemory(){
        return memInfo.readMemInfo() ? memInfo.getMemTotal() : 0;
    }
}
