/*
 * Handles message 1 from CacheCleaner: it reads the available memory, passes it to the disc's
 * memory display and clean result, and sets the disc animating. Other messages are ignored, and
 * cleaner.disc must already be set.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/*
 * 内存清理操作
 */
class CacheCleanHandler extends Handler{
    final CacheCleaner cleaner;
    CacheCleanHandler(CacheCleaner cacheCleaner){
        this.cleaner = cacheCleaner;
    }
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
            case 1:
                long memAv = 0;
            	memAv = cleaner.getAvailableMemory();
            	cleaner.disc.updateAvailMemory(memAv);
            	cleaner.disc.reportCleanResult(memAv);
            	cleaner.disc.animating = true;
                Log.i("lyz5","3---cache:"+memAv+"---->"+System.currentTimeMillis());
                break;
            default:
                break;
        }
    }
}
