/*
 * Click handler for an OftenUsedAdapter row that opens CPWebViewActivity for its NavigateItem.
 * Items whose classId is "moreClassData" open a URL made of the adapter's baseUrl, the item's
 * subClassId, "/vt/" and the last character of ApiUrls.vtSuffix. All other items follow the surl
 * path described below.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.navigate.browse.CPWebViewActivity;

class OftenItemClickListener implements View.OnClickListener{

	final OftenUsedAdapter adapter;
	NavigateItem item = null;

	public OftenItemClickListener(OftenUsedAdapter a,NavigateItem item) {
		this.adapter = a;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		NavigateItem uniItem = item;
		if (uniItem != null && uniItem.classId.equals("moreClassData")) {
	
			Intent intent = new Intent(adapter.context,
					CPWebViewActivity.class);
			intent.putExtra("name", uniItem.name);

			// Takes only the last character of vtSuffix; if it ends in 7, the URL ends "/vt/7". An
			// empty vtSuffix makes substring throw.
			String suffix = ApiUrls.vtSuffix.substring(
					ApiUrls.vtSuffix.length() - 1, ApiUrls.vtSuffix.length());
			Uri uri = Uri.parse(adapter.baseUrl.concat(uniItem.subClassId)
					.concat("/vt/").concat(suffix));
			intent.setData(uri);
			adapter.context.startActivity(intent);
		}else
		{
			Intent intent = new Intent();
		intent.setClass(adapter.context, CPWebViewActivity.class);
		// Other items open surl, and a null surl does nothing. Before launching, url is stored in
		// ApiUrls.siteClickUrl and a type 4001 task is started.
		String urlGo = uniItem.surl;
		if (urlGo != null) {
			intent.putExtra("name", uniItem.name);
			Uri uri = Uri.parse(urlGo);
			intent.setData(uri);
			ApiUrls.siteClickUrl = uniItem.url;
			new SimpleLoadTask2(adapter.context, null, 4001)
					.load(0);
			adapter.context.startActivity(intent);
			
		}
		}
	}

}
