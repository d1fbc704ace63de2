/*
 * Long-pressing a custom link opens the query edit screen. It passes the adapter's whole items
 * list, not only the pressed item, as a Serializable extra under "editurl".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvaza.navigate.mutisearch.MutiSearch_AddQueryEdit;

import java.io.Serializable;

class CustomLinkLongClickListener implements View.OnLongClickListener {
	final UrlCustomAdapter adapter;

    CustomLinkLongClickListener(UrlCustomAdapter adapter){
    	this.adapter = adapter;
    }

    public boolean onLongClick(View view) {
      Intent intent = new Intent(adapter.context, MutiSearch_AddQueryEdit.class);
      Bundle bundle = new Bundle();
      // The cast succeeds only if the runtime type of the list implements Serializable.
      bundle.putSerializable("editurl", (Serializable)adapter.items);
      intent.putExtras(bundle);
      adapter.context.startActivity(intent);
      // Returning true consumes the long press, so no click follows it.
      return true;
    }
  }
