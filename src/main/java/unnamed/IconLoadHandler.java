/*
 * Handles messages for the main activity. Message 333 carries a HashMap whose "icon" and "logo"
 * strings are loaded through AsyncImageLoader into the small and large search icons. Message 10001
 * shows the soft keyboard for the search box. Every message, including these two, is then
 * forwarded to the activity's own handleMessage.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;

import java.util.HashMap;

public class IconLoadHandler extends Handler {
    final MutiSearch_MainActivity activity;

    public IconLoadHandler(MutiSearch_MainActivity mutisearch_mainactivity) {
        activity = mutisearch_mainactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 333) {
            Drawable drawable;
            HashMap hashmap = (HashMap) message.obj;
            drawable = AsyncImageLoader.loadDrawable(ImageCache.getInstance(activity), (String) hashmap.get("icon"), new BackgroundIconCallback(this), activity);
            // A non-null result is applied at once. Otherwise the only thing left that can set the
            // background is the callback passed to loadDrawable.
            if (drawable != null) {
                activity.searchIcon.setBackgroundDrawable(drawable);
            }
            drawable = AsyncImageLoader.loadDrawable(ImageCache.getInstance(activity), (String) hashmap.get("logo"), new LogoCallback(this), activity);
            if (drawable != null) {
                activity.searchIconBig.setBackgroundDrawable(drawable);
            }
        }
        switch (message.what) {
            case 10001:
                MutiSearch_MainActivity.getInputMethodManager(activity).showSoftInput(activity.searchEdit, 1);
                break;
        }
        activity.handleMessage(message);
    }
}
