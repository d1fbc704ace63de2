/*
 * Loads a raw resource of five-byte records into a map, then sorts the apps in
 * AppResourceHelper.appResources by whether their package name's hashCode is a key in that map.
 * Each record is a four-byte int key followed by one category byte. Matched apps get the category
 * as their packageLabel and are saved with saveAppResources2. Unmatched apps are saved with
 * saveAppResources under the label "12". While the resource is read, progress messages with what
 * 1010 go to the handler, and 1011 is sent after saving.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.AppResource;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class AppClassifier {
    public static void classifyApps(Context context, Handler handler, FragmentCallbacks fragment,
            SQLiteDatabase dbHandle) {

        // Keys are autoboxed Integer hashes and values are Byte categories; finally empties the
        // map on every exit path.
        HashMap classification = new HashMap();
        try {
            ArrayList appList = new ArrayList();
            new ArrayList();
            ArrayList savedList = new ArrayList();
            int progress = 0;
            InputStream inputStream = context.getResources().openRawResource(R.raw.test);
            // One entry object is reused for every record, which is harmless because put stores
            // boxed copies of its two fields.
            ClassifyEntry enty = null;
            if (inputStream != null) {
                DataInputStream inputStream1 = new DataInputStream(inputStream);
                byte[] buffer = new byte[4];
                while (inputStream1.read(buffer) != -1) {
                    if (enty == null) {
                        enty = new ClassifyEntry();
                    }
                    // This key has to equal String.hashCode() of a package name, because that is
                    // the key looked up below.
                    enty.packageHash = DensityUtil.bytesToInt(buffer);
                    enty.category = inputStream1.readByte();
                    classification.put(enty.packageHash, enty.category);
                    // progress counts bytes consumed, five per record, so a message goes out every
                    // 200 records. arg1 works out as progress/50000*100, which reaches 100 at
                    // 10000 records; for example, progress 25000 gives 50.
                    progress += 5;
                    if (progress % 1000 == 0) {
                        Message msg = handler.obtainMessage();
                        msg.what = 1010;
                        msg.arg1 = (int) (progress * 1.0 / (10 * 5000) * 100);
                        handler.sendMessage(msg);
                    }
                }
                // classification contains requisite values
                inputStream.close();
                for (AppResource app : AppResourceHelper.appResources) {
                    if (classification.containsKey(app.appPackName.hashCode())) {
                        // The Integer cast makes the lookup box the key the same way as put does;
                        // a category byte of 3 becomes the label "3".
                        app.packageLabel = String.valueOf(classification.get((Integer) app.appPackName.hashCode()));
                        appList.add(app);
                    } else {
                        savedList.add(app);
                    }
                }
                NavigateDao.getInstance(context).saveAppResources2(dbHandle, appList);
                if (savedList.size() > 0) {
                    if (ApiUrls.networkTypeNone != -1) {
                        NavigateDao.getInstance(context).saveAppResources(dbHandle, savedList,
                                "12");

                    } else {
                        NavigateDao.getInstance(context).saveAppResources(dbHandle, savedList,
                                "12");
                    }
                }
                // This line, and message 1011 below it, are reached only when reading finishes
                // without an IOException.
                PreferenceUtil.put(context, "sys_parameter", "isShowAutoClassified", false);
                handler.sendEmptyMessage(1011);
                // Returning here still runs the finally block, so the map is cleared afterwards.
                return;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            classification.clear();
        }
    }
}
