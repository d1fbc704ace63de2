/*
 * Shows the stored bookmarks in a list inside HistroyActivity and handles opening and deleting
 * them. onCreate loads the bookmarks and builds the long-press popup, onCreateView binds the list
 * to a BookmarkAdapter, and onResume reloads from the database. A long press records the row index
 * and shows the popup; its open and delete entries both read that index. Delete goes through a
 * reused dialog whose confirm listener removes the row and calls reloadBookmarks.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.browse.CPWebViewActivity;
import com.jalvaza.navigate.browse.HistroyActivity;
import com.jalvaza.navigate.model.Url;

import java.util.List;

public class BookmarkFragment extends Fragment
  implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
  private HistroyActivity activity;
  private BookmarkAdapter adapter;
  /**
   * Application context taken in onCreate; DeleteConfirmListener reads it to reach NavigateDao.
   */
  Context context;
  /**
   * Created on first use in showDeleteDialog and reused afterwards; the cancel and confirm
   * listeners dismiss it.
   */
  Dialog deleteDialog;
  /**
   * Shared with DeleteConfirmListener, which runs the delete and history update against it.
   */
  SQLiteDatabase database;
  /**
   * Loaded in onCreate before onCreateView builds the adapter from it. reloadBookmarks replaces this and
   * the adapter's list together, so positions match the rows shown.
   */
  private List urls = null;
  private ListView listView;
  private TextView openText;
  private TextView deleteText;
  private ViewGroup popupLayout;
  private PopupWindow popupWindow;
  /**
   * Set by onItemLongClick before the popup appears, and read by the popup's open and delete
   * actions.
   */
  private int selectedIndex = 0;
  /**
   * When this is null, showPopup gives the popup an empty BitmapDrawable as its background.
   */
  private Drawable popupBackground;

  private void dismissPopup()
  {
    if (this.popupWindow != null)
      this.popupWindow.dismiss();
  }

  private void showPopup(View rowView)
  {
    int[] arrayOfInt = new int[2];
    rowView.getLocationOnScreen(arrayOfInt);
    Rect rowRect = new Rect(arrayOfInt[0], arrayOfInt[1], arrayOfInt[0] + rowView.getWidth(), arrayOfInt[1] + rowView.getHeight());
    // The popup's x is three fifths of the row's right edge, using integer division first; for a
    // right edge of 1002, 1002/5 = 200, so x = 600.
    int i = 3 * (rowRect.right / 5);
    // Places the popup 10 pixels below the row's bottom edge on screen; for a bottom of 500, y =
    // 510.
    int j = 10 + rowRect.bottom;
    if (this.popupBackground == null)
    {
      // A PopupWindow needs a background for touches outside it to dismiss it.
      this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }
    else
    {
      Drawable background = this.popupBackground;
      this.popupWindow.setBackgroundDrawable(background);
    }
    this.popupWindow.setWidth(DensityUtil.dip2px(this.context, 105.0F));
    this.popupWindow.setHeight(DensityUtil.dip2px(this.context, 95.0F));
    this.popupWindow.setTouchable(true);
    // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED, so the soft keyboard does not interact with
    // the popup.
    this.popupWindow.setInputMethodMode(2);
    this.popupWindow.setTouchable(true);
    this.popupWindow.setFocusable(true);
    this.popupWindow.setOutsideTouchable(true);
    ViewGroup contentLayout = this.popupLayout;
    this.popupWindow.setContentView(contentLayout);
    // Gravity 0 means no gravity, so x and y are taken from the top-left of the window that holds
    // rowView.
    this.popupWindow.showAtLocation(rowView, 0, i, j);
    this.popupWindow.update();
  }

  public void reloadBookmarks()
  {
    // Before onCreateView runs the adapter is null, so only the field is refreshed.
    List bookmarks = NavigateDao.getInstance(this.context).getBookmarks(this.database);
    this.urls = bookmarks;
    if (this.adapter != null)
    {
      List currentUrls = this.urls;
      this.adapter.setUrls(currentUrls);
    }
  }

  public void showDeleteDialog()
  {
    // The dialog is built once; later calls reuse it but set its layout again, which replaces the
    // views and their listeners.
    if (this.deleteDialog == null)
    {
      BookmarkFragment fragment = this;
      Dialog newDialog = new Dialog(getActivity(), R.style.dialog);
      fragment.deleteDialog = newDialog;
    }
    Url url = (Url)this.urls.get(this.selectedIndex);
    String str1 = url.getThumbUrl();
    Dialog dialog = this.deleteDialog;
    int i = R.layout.browse_delete_bookmark;
    dialog.setContentView(i);
    Dialog textDialog = this.deleteDialog;
    int j = R.id.browse_bookmark_deletetext;
    TextView messageText = (TextView)textDialog.findViewById(j);
    // With a null title, the message text keeps whatever the layout defines.
    if (str1 != null)
    {
      StringBuilder messageBuilder = new StringBuilder("删除书签 “");
      StringBuilder titledBuilder = messageBuilder.append(str1);
      String str2 = "” ?";
      String str3 = titledBuilder.append(str2).toString();
      messageText.setText(str3);
    }
    this.deleteDialog.show();
    this.deleteDialog.findViewById(R.id.bright_cancel).setOnClickListener(new DeleteCancelListener(this));
    // The confirm listener holds the Url object itself, not the index, so it deletes the row
    // chosen when the dialog opened.
    this.deleteDialog.findViewById(R.id.bright_confirm).setOnClickListener(new DeleteConfirmListener(this, url));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The list is built from urls, so onCreate must already have loaded them.
    View view = inflater.inflate(R.layout.browse_bookmark_listview, null);
    ListView bookmarkListView = (ListView)view.findViewById(R.id.listview);
    this.listView = bookmarkListView;
    BookmarkAdapter newAdapter = new BookmarkAdapter(this.context, this.urls);
    this.adapter = newAdapter;
    BookmarkAdapter bookmarkAdapter = this.adapter;
    this.listView.setAdapter(bookmarkAdapter);
    this.listView.setOnItemClickListener(this);
    ListView menuListView = this.listView;
    this.listView.setOnItemLongClickListener(this);
    registerForContextMenu(menuListView);
    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The application context outlives this fragment, so the adapters and DAO calls never hold the
    // activity.
    Context appContext = getActivity().getApplicationContext();
    this.context = appContext;
    SQLiteDatabase db = NavigateDao.getInstance(this.context).getDatabase(0);
    this.database = db;
    List bookmarks = NavigateDao.getInstance(this.context).getBookmarks(this.database);
    this.urls = bookmarks;
    this.activity = ((HistroyActivity)getActivity());
    // The popup and its layout are built once here; showPopup only resizes and shows them.
    PopupWindow popup = new PopupWindow(this.context);
    this.popupWindow = popup;
    LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    int i = R.layout.browse_bookmark_edit;
    ViewGroup editLayout = (ViewGroup)inflater.inflate(i, null);
    this.popupLayout = editLayout;
    ViewGroup openParent = this.popupLayout;
    int j = R.id.browse_bookmark_open;
    TextView openTextView = (TextView)openParent.findViewById(j);
    this.openText = openTextView;
    ViewGroup deleteParent = this.popupLayout;
    int k = R.id.browse_bookmark_delete;
    TextView deleteTextView = (TextView)deleteParent.findViewById(k);
    this.deleteText = deleteTextView;
    this.openText.setOnClickListener(this);
    this.deleteText.setOnClickListener(this);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    reloadBookmarks();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.browse_bookmark_open:
    {
      dismissPopup();
      // Uses the index saved by the long press, not a position passed in.
      String str1 = ((Url)this.urls.get(this.selectedIndex)).getLinkUrl();
      if (str1 != null)
      {
        // Unlike a plain tap on a row, opening from the popup does not finish the host activity.
        Intent intent = new Intent(this.activity, CPWebViewActivity.class);
        Uri uri = Uri.parse(str1);
        intent.setData(uri);
        HistroyActivity historyActivity = this.activity;
        historyActivity.startActivity(intent);
      }
      break;
    }
    case R.id.browse_bookmark_delete:
      dismissPopup();
      showDeleteDialog();
      break;
    default:
      break;
    }
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // While the popup is showing, a tap on any row only closes it and opens nothing.
    if ((this.popupWindow != null) && (this.popupWindow.isShowing()))
    {
      this.popupWindow.dismiss();
    }
    else
    {
      String str1 = ((Url)this.urls.get(position)).getLinkUrl();
      if (str1 != null)
      {
        Intent intent = new Intent(this.activity, CPWebViewActivity.class);
        Uri uri = Uri.parse(str1);
        intent.setData(uri);
        HistroyActivity historyActivity = this.activity;
        historyActivity.startActivity(intent);
        HistroyActivity hostActivity = this.activity;
        hostActivity.finish();
      }
    }
  }

  @Override
  public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
  {
    this.selectedIndex = position;
    showPopup(view);
    // Returning true consumes the long press, so no click or context menu follows it.
    return true;
  }
}
