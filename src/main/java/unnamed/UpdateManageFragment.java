/*
 * Fragment with an updates tab and an ignored tab that share one ListView. When
 * AppManageFragment.mode is 2 (single mode), it shows its own updateList, built by
 * filterUpdateList from DataRegistry.downloadList; in any other mode it shows
 * DataRegistry.downloadList directly. onCreateView reloads updates from the database, fills the
 * adapter, refreshes the update-all bar, and binds the buttons to listener classes that read and
 * write this fragment's package-private fields. Message 301 on the fragment's handler refreshes
 * the update-all bar again.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.AppResource;

import java.util.ArrayList;
import java.util.List;

public class UpdateManageFragment extends Fragment implements FragmentCallbacks {
    Context context;
    Context appContext;
    Button updateButton;
    Button ignoreButton;
    TextView emptyText;
    private Button allUpdateButton;
    ListView listView;
    RelativeLayout allUpdateLayout;
    LinearLayout noTaskLayout;
    Button currentTab;
    /**
     * This is null when onCreate builds ignoreAdapter; IgnoreTabClickListener assigns it and then
     * calls setData.
     */
    List ignoredList;
    AppUpdateAdapter updateAdapter;
    IgnoreAdapter ignoreAdapter;
    SQLiteDatabase database;
    /**
     * This is created only in single mode, so code that reads it outside single mode would find
     * null.
     */
    ArrayList updateList;
    private TextView allUpdateText;
    /**
     * Filled in single mode from getInstalledResources; the two filter methods keep only entries
     * whose package name appears here.
     */
    private ArrayList ignoredApps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        appContext = getActivity().getApplicationContext();
        if (isSingleMode()) {
            updateList = new ArrayList();
            updateAdapter = new AppUpdateAdapter(appContext, this, R.layout.app_updatemanage_list_item, updateList);
        } else {
            updateAdapter = new AppUpdateAdapter(appContext, this, R.layout.app_updatemanage_list_item, DataRegistry.downloadList);
        }
        // ignoredList is still null here, so the ignored adapter starts with no data until the
        // ignored tab is opened.
        ignoreAdapter = new IgnoreAdapter(appContext, this, R.layout.app_updateignore_list_item, ignoredList);
        database = NavigateDao.getInstance(context).getDatabase(0);
        if (isSingleMode()) {
            ignoredApps = NavigateDao.getInstance(appContext).getInstalledResources(database);// 获取已有应用包名
        }
    }

    /**
     * Starts true and is cleared after update-all runs, after which refreshAllUpdateBar keeps the
     * bar hidden for this fragment instance.
     */
    boolean allUpdateVisible = true;

    void refreshAllUpdateBar() {
        // Uses views found in onCreateView, so it must not run before the view is created. The
        // size shown is the byte total divided by 1024 with integer division, so 3000 shows as 2.
        // Single mode uses retryCount from filterUpdateList; full mode uses
        // MenuConfig.failedCount.
        if (DataRegistry.downloadList.size() > 0 && allUpdateVisible) {
            if (isSingleMode()) { // 拆分更新
                if (updateList.size() > 0) {
                    allUpdateText.setText("全部更新需" + MenuConfig.retryCount / 1024 + "M");
                    allUpdateLayout.setVisibility(View.VISIBLE);
                } else {
                    allUpdateLayout.setVisibility(View.GONE);
                }
            } else { // 全量更新
                allUpdateText.setText("全部更新需" + MenuConfig.failedCount / 1024 + "M");
                allUpdateLayout.setVisibility(View.VISIBLE);
            }
        } else {
            allUpdateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 拆分更新提涉及代码
     */
    boolean isSingleMode() {
        // The static mode is read on every call, but the adapters and lists chosen in onCreate
        // stay as they were if it changes later.
        return 2 == AppManageFragment.mode;
    }

    /**
     * 拆分更新下用过滤更新列表
     */
    void filterUpdateList() {
        // Requires ignoredApps to be loaded, which happens only in single mode. An app is added
        // once for each matching installed entry, so two entries with the same package add it
        // twice and count its size twice. retryCount is zeroed first, so the total covers only
        // this pass.
        if (updateList != null) {
            updateList.clear();
            MenuConfig.retryCount = 0;// 待升级APP总大小
            for (AppResource app : (List<AppResource>) DataRegistry.downloadList) {
                for (AppResource ignored : (ArrayList<AppResource>) ignoredApps) {
                    if (app.appPackName.equals(ignored.appPackName)) {
                        updateList.add(app);
                        MenuConfig.retryCount += app.newVersionSize;
                    }
                }
            }
        }
    }

    /**
     * 拆分更新下用于过滤忽略更新列表
     */
    void filterIgnoredList() {
        // The result is copied back into the same list object, so anything holding ignoredList
        // keeps seeing the filtered content.
        ArrayList ignorelist = new ArrayList();
        for (AppResource app : (List<AppResource>) ignoredList) {
            for (AppResource ignored : (ArrayList<AppResource>) ignoredApps) {
                if (app.appPackName.equals(ignored.appPackName)) {
                    ignorelist.add(app);
                }
            }
        }
        ignoredList.clear();
        ignoredList.addAll(ignorelist);
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new FragmentHandler2(this);

    private void bindButtons() {
        updateButton.setOnClickListener(new UpdateTabClickListener(this));
        ignoreButton.setOnClickListener(new IgnoreTabClickListener(this));
        allUpdateButton.setOnClickListener(new DownloadAllClickListener(this));
    }

    public void refreshList() {
        // In the empty case, the empty layout appears only while the updates tab is current, and
        // the adapters are not notified. When there are items, both adapters are notified.
        if (DataRegistry.downloadList.size() == 0||(isSingleMode() &&updateList.size()==0)) {
            if (currentTab == updateButton){
                noTaskLayout.setVisibility(View.VISIBLE);
            }
        } else {
            noTaskLayout.setVisibility(View.GONE);
            updateAdapter.notifyDataSetChanged();
            ignoreAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // The list is refreshed before super.onResume, so the adapters are notified before the
        // fragment counts as resumed.
        refreshList();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanced) {
        View view = inflater.inflate(R.layout.appupdatemanage, container, false);
        listView = (ListView) view.findViewById(R.id.downlistview);
        updateButton = (Button) view.findViewById(R.id.btn_update);
        ignoreButton = (Button) view.findViewById(R.id.btn_ignore);
        noTaskLayout = (LinearLayout) view.findViewById(R.id.no_task_layout);
        emptyText = (TextView) view.findViewById(R.id.today_listview_nonet);
        allUpdateLayout = (RelativeLayout) view.findViewById(R.id.all_update_layout);
        allUpdateButton = (Button) view.findViewById(R.id.btn_allupdate);
        // The updates tab starts as the current tab, so refreshList's empty check applies on first
        // display.
        currentTab = updateButton;
        allUpdateText = (TextView) view.findViewById(R.id.all_update);
        // The list is reloaded here into a new object, so full mode must call setData; the adapter
        // built in onCreate still holds the old list.
        DataRegistry.downloadList = NavigateDao.getInstance(context).getAppUpdates(database);
        listView.setAdapter(updateAdapter);
        if (isSingleMode()) {
            filterUpdateList();
            updateAdapter.setData(updateList);
        } else {
            updateAdapter.setData(DataRegistry.downloadList);
        }
        refreshAllUpdateBar();
        // Buttons are bound only after all views are found, because the listeners read those
        // fields.
        bindButtons();
        return view;
    }

    @Override
    public void onTaskStart() {
    }

    @Override
    public void onTaskFinish() {
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 301:
            refreshAllUpdateBar();
            break;

        default:
            break;
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

}
