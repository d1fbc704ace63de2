/*
 * Shows built-in website collections so the user can mark favourites, and takes a typed title and
 * url for a custom entry. onCreate builds one section per collection: a recommended section first,
 * then the link sections from NavigateDao. Each section is a 3-column grid whose adapter sends
 * item taps back to onClick. Taps toggle an entry in the shared NavigateData.oftenUrls list and in
 * the database, with at most 12 entries. The OK button checks the two fields and saves a new
 * custom entry.
 */
package com.jalvaza.navigate.ui;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.response.OftenUrlNavigateInfo;
import com.jalvaza.navigate.model.response.SortUrlNavigateInfo;
import com.jalvaza.navigate.view.WebsiteGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.NavigateData;
import unnamed.NavigateDao;
import unnamed.WebsiteAdapter;

public class AddUrlActivity extends BaseActivity
  implements View.OnClickListener
{
  private ImageView backButton;
  private Button okButton;
  private EditText titleInput;
  private EditText urlInput;
  private LinearLayout sortLayout;
  private List sortList;
  private SQLiteDatabase readDb;
  private SQLiteDatabase writeDb;

  // Removes the entry, or an entry with the same name and url, from the added list; true if one was removed
  private static boolean removeFromList(OftenUrlNavigateInfo info)
  {
    // contains relies on the class's equals; when that misses, the fallback matches on both name
    // and url, and clears isCustom on the stored entry before removing it.
    if (!NavigateData.oftenUrls.contains(info))
    {
      for (int i = 0; i < NavigateData.oftenUrls.size(); i++)
      {
        OftenUrlNavigateInfo addedInfo = (OftenUrlNavigateInfo)NavigateData.oftenUrls.get(i);
        if ((!addedInfo.name.equals(info.name)) || (!addedInfo.url.equals(info.url)))
          continue;
        addedInfo.isCustom = false;
        NavigateData.oftenUrls.remove(addedInfo);
        return true;
      }
      return false;
    }
    NavigateData.oftenUrls.remove(info);
    return true;
  }

  @Override
  public final void handleMessage(Message message)
  {
  }

  @Override
  public void onClick(View view)
  {
    // Grid item taps reach this method because onCreate registers this activity as every adapter's
    // click listener; the back and OK buttons are wired directly.
    switch (view.getId())
    {
    default:
      return;
    case R.id.add_website_item_layout:
      ImageView iconView = (ImageView)view.findViewById(R.id.selected_url_icon);
      // The tapped cell's entry is read from the tag on its selected icon; a cell with no tag
      // ignores the tap.
      OftenUrlNavigateInfo tagInfo = (OftenUrlNavigateInfo)iconView.getTag();
      if (tagInfo != null)
      {
        // A tap on an entry that is already added removes it from the list and deletes it from the
        // database by name, then hides its check icon.
        if (removeFromList(tagInfo))
        {
          NavigateDao.getInstance(this).deleteOftenUrl(this.writeDb, tagInfo.name);
          iconView.setVisibility(View.INVISIBLE);
          Toast.makeText(this, "取消添加成功", Toast.LENGTH_SHORT).show();
          return;
        }
        // The 12-entry cap is checked only after the remove path, so a full list can still have
        // entries removed.
        if (NavigateData.oftenUrls.size() >= 12)
        {
          Toast.makeText(this, "亲不能再添加了...", Toast.LENGTH_SHORT).show();
          return;
        }
        iconView.setVisibility(View.VISIBLE);
        tagInfo.isAdd = true;
        tagInfo.isCustom = true;
        NavigateDao.getInstance(this).insertOftenUrl(this.writeDb, tagInfo);
        NavigateData.oftenUrls.add(tagInfo);
        Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
        return;
      }
      return;
    case R.id.addurl_back_btn:
      OftenUrlNavigateInfo newInfo;
      // The back button returns result 201, while the back key returns 200.
      setResult(201);
      finish();
      return;
    case R.id.btn_ok:
        // The cap is checked before either field is read, so a full list rejects the form even
        // when it is empty.
        if (NavigateData.oftenUrls.size() >= 12)
      {
        Toast.makeText(this, "亲不能再添加了...", Toast.LENGTH_SHORT).show();
        return;
      }
      newInfo = new OftenUrlNavigateInfo();
      String title = this.titleInput.getText().toString().trim();
      // trim() means a title or url made only of spaces counts as empty.
      if ((title == null) || (title.equals("")))
      {
        Toast.makeText(this, "网站名称不能为空", Toast.LENGTH_SHORT).show();
      }
      else
      {
        newInfo.name = title;
          
        String url = this.urlInput.getText().toString().trim();
        if ((url == null) || (url.equals("")))
        {
          Toast.makeText(this, "网站url不能为空", Toast.LENGTH_SHORT).show();
        }
        else
        {
          if (!url.startsWith("http://"))
          {
              if(!url.startsWith("https://"))
              {
                  url = "http://" + url;
              }
          }
          newInfo.url = url;
          newInfo.img = "moren";
          newInfo.iconId = R.drawable.jalvaza;
          newInfo.isCustom = true;
          // The entry gets the default icon and img "moren" and is written to the database only;
          // NavigateData.oftenUrls is not changed here. Result 200 is set before the screen
          // closes.
          NavigateDao.getInstance(this).insertOftenUrl(this.writeDb, newInfo);
          setResult(200);
          Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
          finish();
          return;
        }
      }
    }
  }

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.addurl);
    this.backButton = ((ImageView)findViewById(R.id.addurl_back_btn));
    this.okButton = ((Button)findViewById(R.id.btn_ok));
    this.titleInput = ((EditText)findViewById(R.id.title));
    this.urlInput = ((EditText)findViewById(R.id.url));
    this.sortLayout = ((LinearLayout)findViewById(R.id.add_url_sort_layout));
    this.backButton.setOnClickListener(this);
    this.okButton.setOnClickListener(this);
    // Both handles come from the NavigateDao singleton: getDatabase(1) is kept for queries and
    // getDatabase(0) for inserts and deletes.
    this.readDb = NavigateDao.getInstance(this).getDatabase(1);
    this.writeDb = NavigateDao.getInstance(this).getDatabase(0);
    this.sortList = new ArrayList();
    // The recommended section is added only when the famous list is non-empty; link sections
    // follow in the order the DAO returns them.
    SortUrlNavigateInfo recommendSort = new SortUrlNavigateInfo();
    recommendSort.className = "精品推荐";
    List famousList = NavigateDao.getInstance(this).queryOften(this.readDb, "otherFamousData", 0);
    if ((famousList != null) && (famousList.size() > 0))
    {
      recommendSort.urlNavigateList = famousList;
      this.sortList.add(recommendSort);
    }
    List linksList = NavigateDao.getInstance(this).querySortList(this.readDb, "otherLinksData");
    if (linksList != null)
      this.sortList.addAll(linksList); 
    LayoutInflater layoutInflater = LayoutInflater.from(this);
    int size = this.sortList.size();
    for (int j = 0; j < size; j++)
    {
      SortUrlNavigateInfo sortInfo = (SortUrlNavigateInfo)this.sortList.get(j);
      View itemView = layoutInflater.inflate(R.layout.add_url_sort_item, null);
      TextView classNameView = (TextView)itemView.findViewById(R.id.add_class_name);
      WebsiteGridView gridView = (WebsiteGridView)itemView.findViewById(R.id.add_url_sort_gridview);
      gridView.setBackgroundColor(getResources().getColor(R.color.websit_bar_img_daohang));
      gridView.setNumColumns(3);
      classNameView.setText(sortInfo.className);
      WebsiteAdapter adapter = new WebsiteAdapter(this);
      List urlList = sortInfo.urlNavigateList;
      Iterator urlIterator = urlList.iterator();
      // Marks each item whose name and url both match an already added entry, so the adapter can
      // show it as selected. The loop only sets isAdd and never clears it, and it costs items ×
      // added comparisons.
      while (urlIterator.hasNext())
      {
        OftenUrlNavigateInfo urlInfo = (OftenUrlNavigateInfo)urlIterator.next();
        Iterator addedIterator = NavigateData.oftenUrls.iterator();
        while (addedIterator.hasNext())
        {
          OftenUrlNavigateInfo addedInfo = (OftenUrlNavigateInfo)addedIterator.next();
          if ((urlInfo.name.equals(addedInfo.name)) && (urlInfo.url.equals(addedInfo.url)))
            urlInfo.isAdd = true;
        }
      }
      adapter.setData(urlList);
      adapter.setClickListener(this);
      gridView.setAdapter(adapter);
      this.sortLayout.addView(itemView);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    switch (keyCode)
    {
    // Key code 4 is KEYCODE_BACK: the activity sets result 200 and finishes, and the event is
    // still passed to the superclass afterwards.
    case 4:
      setResult(200);
      finish();
      break;
    default:
      break;
    }
    return super.onKeyDown(keyCode, event);
  }
}
