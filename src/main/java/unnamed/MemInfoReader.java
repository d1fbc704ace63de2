/*
 * Reads the first 1024 bytes of /proc/meminfo and picks out the MemTotal, MemFree and Cached
 * lines, converting each line's first number from kilobytes to bytes. readMemInfo fills the three
 * fields that the getters return.
 */
package unnamed;

import android.os.Build;
import android.os.StrictMode;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/*
 * 内存信息
 */
public class MemInfoReader{

    private long memFree;
    private long memTotal;
    private long cached;

    byte[] buffer = new byte[1024];

    /**
     * Parses the first run of digits before the line's end. For example, "   2048000 kB" gives
     * 2048000 * 1024 = 2097152000, and a line with no digits gives 0.
     */
    private long parseMemValue(byte[] buffer, int index){
        while(index < buffer.length && buffer[index] != '\n'){
            if(buffer[index] >= '0' && buffer[index] <= '9'){
                int start = index;
                index++;
                while(index < buffer.length && buffer[index] >= '0' && buffer[index] <= '9'){
                    index++;
                }
                String str = new String(buffer,0,start,index-start);
                return ((long)Integer.parseInt(str)) * 1024;
            }
            index++;
        }
        return 0;
    }
    private boolean matchesAt(byte[] buffer, int index, String prefix){
        int len = prefix.length();
        // False when the prefix would reach the buffer's last byte or beyond.
        if(index + len >= buffer.length) return false;
        for(int i=0;i<len;i++){
            if(buffer[index + i] != prefix.charAt(i)) return false;
        }
        return true;
    }
    public boolean readMemInfo(){
        // Returns false only on API 8 and below. Otherwise it returns true even when the file
        // cannot be read, leaving all three values at 0.
        if (android.os.Build.VERSION.SDK_INT <= 8) {
            return false;
        }
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
        try {
            memFree = memTotal = cached = 0;
            FileInputStream is = new FileInputStream("/proc/meminfo");
            int len = is.read(buffer);
            is.close();
            final int BUFLEN = buffer.length;
            int count = 0;
            for(int i=0;i<len && count < 3;i++){
                if(matchesAt(buffer,i,"MemTotal")){
                    i += 8;
                    memTotal = parseMemValue(buffer,i);
                    count++;
                }else if(matchesAt(buffer,i,"MemFree")){
                    i += 7 ;
                    memFree = parseMemValue(buffer,i);
                    count++;
                }else if(matchesAt(buffer,i,"Cached")){
                    i += 6;
                    cached = parseMemValue(buffer,i);
                    count++;
                }
                // Skips to the newline so that the loop's i++ lands on the start of the next line.
                // Prefixes match only there, so "SwapCached" is not taken for "Cached".
                while(i< BUFLEN && buffer[i] != '\n'){
                    i++;
                }
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }finally{
            StrictMode.setThreadPolicy(oldPolicy);
        }
        return true;
    }
    public long getMemTotal() {
        return memTotal;
    }
    public long getMemFree() {
        return memFree;
    }
    public long getCached(){
        return cached;
    }
}
