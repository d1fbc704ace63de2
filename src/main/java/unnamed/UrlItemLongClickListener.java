package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvaza.navigate.url.Url_EditActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class UrlItemLongClickListener implements View.OnLongClickListener{
   final UrlGridAdapter adapter;

  UrlItemLongClickListener(final UrlGridAdapter adapter) {
    this.adapter=adapter;
  }

  @Override
  public boolean onLongClick(View v) {
    Intent intent = new Intent(adapter.context, Url_EditActivity.class);
    Bundle bundle = new Bundle();
    // The whole item list is sent, not the pressed item. The cast needs the List to be
    // Serializable. Url_EditActivity drops the list's last entry, the add tile; at 24 sites the
    // pager shows none, so the copy gets one.
    List edit = new ArrayList(adapter.items);
    if (!"add1".equals(((NavigateItem) edit.get(edit.size() - 1)).className)) {
      edit.add(new NavigateItem());
    }
    bundle.putSerializable("editurl", (Serializable) edit);
    intent.putExtras(bundle);
    adapter.context.startActivity(intent);
    // Returning true consumes the long press, so no click follows it.
    return true;
  }
}
