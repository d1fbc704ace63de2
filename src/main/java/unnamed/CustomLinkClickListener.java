/*
 * Opens a custom link tile when it is tapped. The add-query entry, whose className is "addquery",
 * starts the add-query screen. Any other item opens its url in the in-app web view, with
 * "from=clickcustomlink" plus ApiUrls' common parameters and suffix appended.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.navigate.browse.CPWebViewActivity;
import com.jalvaza.navigate.mutisearch.MutiSearch_AddQueryShow;

class CustomLinkClickListener implements View.OnClickListener {
    NavigateItem item;
    final UrlCustomAdapter adapter;
    String url;

    /**
     * url is copied from the item here, so a later reassignment of item.url is not seen by this
     * listener.
     */
    public CustomLinkClickListener(UrlCustomAdapter adapter, NavigateItem clickedItem){
      this.adapter = adapter;
      url = "";
      this.item = clickedItem;
      url = item.url;
    }

    public void onClick(View view) {
      Intent intent = new Intent();
      // A new task is needed when starting an activity from a non-activity context.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (item.className.equals("addquery")){
        intent.setClass(this.adapter.context, MutiSearch_AddQueryShow.class);
        adapter.context.startActivity(intent);
      }
      else{
        Intent i = new Intent(adapter.context, CPWebViewActivity.class);
        // Example: url "x" becomes "x?from=clickcustomlink&" followed by the common parameters and
        // suffix, while "x?k=v" gets the same text joined with "&" instead of "?".
        if (url.indexOf("?") == -1)
          i.setData(Uri.parse(url + "?" + "from=clickcustomlink&" + ApiUrls.commonParams + ApiUrls.vtSuffix));
        else {
          i.setAction("android.intent.action.VIEW");
          i.setData(Uri.parse(url + "&" + "from=clickcustomlink&" + ApiUrls.commonParams + ApiUrls.vtSuffix));
        }
        adapter.context.startActivity(i);
      }
    }
  }
