package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvaza.navigate.url.Url_EditActivity;

import java.io.Serializable;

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
    // Serializable.
    bundle.putSerializable("editurl", (Serializable) adapter.items);
    intent.putExtras(bundle);
    adapter.context.startActivity(intent);
    // Returning true consumes the long press, so no click follows it.
    return true;
  }
}
