/*
 * Keeps a draggable floating icon in an overlay window as a foreground service, with five drop
 * targets laid out in an arc around it. On creation it measures the display, adds the icon to the
 * WindowManager and registers two broadcast receivers. It also either loads app data from the
 * local databases into twelve pages or just starts the URL navigation service. onIconTouch records
 * the press point, lays out the arc once the finger moves past a slop, moves the window inside
 * screen bounds, and on release hit-tests the drop point against the arc to broadcast which screen
 * to open. Static accessors taking the service as first argument let helper classes read and
 * change its state, and handler messages 2009, 4 and 4000 are sent from several places.
 */
package com.jalvaza.navigate.floatingmenu;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.service.WidgetUrlNavigateService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.AppConfig;
import unnamed.DiscShowReceiver;
import unnamed.ImageCache;
import unnamed.AppResourceRankComparator;
import unnamed.NavigateDao;
import unnamed.FloatingTouchListener;
import unnamed.FloatingWindowGestureListener;
import unnamed.FloatingClickListener;
import unnamed.FloatingHandler;
import unnamed.CloseSystemDialogsReceiver;
import unnamed.HideRunnable;
import unnamed.AppResourceHelper;
import unnamed.FloatingWindowUtil;
import unnamed.WidgetCategoryUpdater;
import unnamed.PreferenceUtil;

public class FloatingWindowService extends Service {
    private WindowManager windowManager;
    // 可拖动view布局参数
    private LayoutParams layoutParams;
    // 悬浮可拖动item
    private ImageView floatingView;
    /**
     * Only ever set to true inside this class, when a drag first passes the slop; setExpanded lets
     * other code change it, and onIconTouch reads it to tell a press from a drag.
     */
    private boolean expanded = false;
    private boolean showFloating = true;// 是否显示
    private int screenWidth = 480;// 窗体的宽度
    
    /**
     * Replaced in onCreate by four fifths of the display height and used as the upper bound for
     * the icon's y while dragging.
     */
    private int maxHeight = 800; //窗体的下边距
    /**
     * Holds the window x and y captured when the arc opens; drag offsets are added to this origin,
     * not to the live layoutParams, so the icon follows the finger from where the drag began.
     */
    private int position[] = new int[] {0,0};// 当前拖动view的位置
    /**
     * Replaced in onCreate by 100dp in pixels before any arc is computed.
     */
    private int arcRadius = 120;// 打开后提示圆弧半径大小
    /**
     * Filled by computeArcPoints with exactly five points in a fixed order, and handleTouchAt
     * reads indexes 0 to 4 directly, so it must be filled before a drop is tested.
     */
    List points = new ArrayList<>();// 弧线上点的集合
    /**
     * Raw screen coordinates of the last ACTION_DOWN; they are not moved during a drag, so every
     * move is measured from the press point.
     */
    private int lastX, lastY;// 触点移动的xy坐标
    
    
    /** 侧边距 */
    private int edgeMargin = 30;
    /**
     * Replaced in onCreate by one fifth of the display height; it is the lower bound for the
     * icon's y while dragging.
     */
    private int minY = 100;

    /**
     * Counts ACTION_MOVE events that got past the slop since the last press; reset on ACTION_DOWN.
     */
    private int stepCount = 0;

    
    private ActivityManager activityManager;
    
    /**
     * Stores hashCode values of launcher package names, not the names, so a foreground package
     * whose name shares a hash with a launcher also matches.
     */
    private Set homePackageHashes;
    
    private Handler handler = new FloatingHandler(this);

    /**
     * Created on the first scheduleHide call and reused after that.
     */
    private volatile HideRunnable hideRunnable = null;
    // 数据文件
    private SQLiteDatabase showingDatabase;
    // 数据文件
    private SQLiteDatabase databaseFile;
    // 监听服务应用 接收home键
    private CloseSystemDialogsReceiver dialogReceiver;
    // "disc.show": shows or hides the disc (DiscActivity hides it when it opens)
    private DiscShowReceiver discShowReceiver;
    
    
    /**
     * 读取数据库中的APP图标资源信息 显示主页面图标
     */
    private void loadAppResources() {
        // 获取桌面数据
        showingDatabase = NavigateDao.getInstance(this).getDatabase(1);
        databaseFile = NavigateDao.getInstance(this).getDatabase(0);
        HashMap pageResources = null;
        WidgetCategoryUpdater pageLoader = new WidgetCategoryUpdater(this, ImageCache.getInstance(this));
        // Pages are numbered 1 to 12 here, while pageLoader.update takes a zero-based index, so
        // page 1 is written as index 0.
        for (int page = 1; page <= 12; page++) {
            NavigateDao.getInstance(this);
            pageResources = NavigateDao.getInstance(this).getAppResourcesByColumn(showingDatabase, page, 4);
            // The shared static map is emptied and then replaced by this page's hashes, so once
            // the loop ends it holds the entries of page 12.
            if (AppResourceHelper.resourceCache != null) {
                AppResourceHelper.resourceCache.clear();
            }
            // 将属于当前页面的packagename_classname放到集合里
            NavigateDao.getInstance(this);
            AppResourceHelper.resourceCache = NavigateDao.getInstance(this).loadDeletedHashes(showingDatabase, String.valueOf(page));

            // 过滤掉已在当前页面集合中的应用
            List mList = new ArrayList<>();
            for (Iterator it = pageResources.values().iterator(); it.hasNext();) {
                AppResource resource = (AppResource) it.next();
                // A resource is kept only when its package name's hash is not a key of that map;
                // with an empty map every resource on the page is kept.
                if (!AppResourceHelper.resourceCache.containsKey(resource.appPackName.hashCode())) {
                    mList.add(resource);
                }
            }
            // The kept resources are ordered by AppResourceRankComparator before the page is
            // handed to the updater, so the page shows them in that order.
            Collections.sort(mList, new AppResourceRankComparator());
            pageLoader.update(mList, page - 1);
        }

        // The same start with taskId 108 runs in onCreate when no loading is needed, so the
        // navigation service is started on either path.
        Intent serviceIntent = new Intent(this, WidgetUrlNavigateService.class);
        serviceIntent.putExtra("taskId", 108);
        startService(serviceIntent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations take the same steps: the new display width goes into screenWidth,
        // which bounds the drag and is returned by getCurrentX, and message 4 is posted. Any other
        // orientation value changes nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = windowManager.getDefaultDisplay().getWidth();//竖屏
            Message msg = handler.obtainMessage();
            msg.what = 4;
            handler.sendMessage(msg);
            
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                screenWidth = windowManager.getDefaultDisplay().getWidth();//横屏
                Message msg = handler.obtainMessage();
                msg.what = 4;
                handler.sendMessage(msg);
           
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A foreground notification with id 10000 and an empty Notification is posted before any
        // setup.
        startForeground(10000, new Notification());
        /** 保存主页面程序的包名对应的hashcode值 */
        homePackageHashes = collectHomePackageHashes();
        
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载view
        floatingView = (ImageView)inflater.inflate(R.layout.floating, null);
        // 是否显示
        showFloating = (Boolean)PreferenceUtil.getValue(this, "sys_parameter", "isshow_deskfloating", true);
       //发送2009消息   来显示隐藏控制图标
        
        
      // 定义窗体参数
      Display disp = windowManager.getDefaultDisplay();
      // Example for a 1080 by 1920 display: screenWidth 1080, maxHeight 1536 and minY 384, so the
      // icon can be dragged over the middle three fifths of the height.
      screenWidth=disp.getWidth();// 屏幕宽度
      maxHeight=disp.getHeight()*4/5;
      minY = disp.getHeight()/5;
      layoutParams = new LayoutParams();//初始化布局参数
      // The starting place comes from AppConfig, not from disp; with TOP|LEFT gravity an x equal
      // to the screen width puts the icon at the right edge.
      layoutParams.x = AppConfig.screenWidth; // 设置位置
      layoutParams.y = AppConfig.screenHeight/5 ;
      layoutParams.type = LayoutParams.TYPE_PHONE;//设置类型
      layoutParams.gravity= Gravity.TOP | Gravity.LEFT;// 让位置设置成从屏幕左上角开始算起
      layoutParams.format = 1;//PixelFormat.RGBA_8888
      layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE |LayoutParams.FLAG_NOT_TOUCH_MODAL; // 设置窗体焦点 touch
      // 将59dp转为像素作为宽高
      layoutParams.width = (int) (59.0F * this.getResources().getDisplayMetrics().density + 0.5F);
      layoutParams.height = (int) (59.0F * this.getResources().getDisplayMetrics().density + 0.5F);
      
      // This padding is in raw pixels, not dp, so it looks smaller on denser screens.
      floatingView.setPadding(7, 7, 7, 7);
      // 添加外部触摸事件
      floatingView.setOnTouchListener(new FloatingTouchListener(this));
      // 增加移动view的点击事件
      floatingView.setOnClickListener(new FloatingClickListener(this));
      // 添加window窗体中
      windowManager.addView(floatingView, layoutParams);
      // Set right after addView so isAttached reflects that the icon is in the window manager;
      // onDestroy clears it again.
      attached = true;
      // The icon is added in both cases; when the setting is off it stays attached but invisible.
      if (showFloating) {
          handler.sendEmptyMessage(2009);
      } else {
          floatingView.setVisibility(View.INVISIBLE);
      }
      // Queues the refresh message 4000 to fire one hour after creation.
      handler.sendEmptyMessageDelayed(4000, getRefreshInterval());
      
     // 加载app数据到主页面
      if (AppResourceHelper.appResources.size() == 0) {
        loadAppResources();
     } else {
        Intent serviceIntent = new Intent(this, WidgetUrlNavigateService.class);
        serviceIntent.putExtra("taskId", 108);
        startService(serviceIntent);
     }

      // At density 2.0 the arc radius becomes 200 pixels and the edge margin 60 (30 × 2 + 0.5 cut
      // to an int).
      arcRadius = (int) (100.0F * this.getResources().getDisplayMetrics().density + 0.5F);
      edgeMargin = (int) (30.0F * this.getResources().getDisplayMetrics().density + 0.5F);
        //关闭窗口广播的过滤器
        dialogReceiver=new CloseSystemDialogsReceiver(this);
        // Both receivers are unregistered in onDestroy, which must keep matching these
        // registrations.
        registerReceiver(dialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        discShowReceiver = new DiscShowReceiver(this);
        registerReceiver(discShowReceiver, new IntentFilter("disc.show"));
    }
    
    // 计算弧线上点的坐标，添加到坐在计算点集合points中
    public static void computeArcPoints(FloatingWindowService floatingWindowService, int x, int y) {
        // 将57dp转换为像素点
        float deltaY = 57;
        // Builds five points around (x, y) at distance arcRadius: straight up, up on a diagonal,
        // level, down on a diagonal and straight down, each shifted down by 57dp. Any x above 0
        // puts the side points to the left of x, and an x of 0 or less puts them to the right.
        // Example at density 2 with radius 200 and (x, y) = (1080, 384): the shift is 114 and 0.71
        // × 200 rounds to 142. That gives (1080, 298), (938, 356), (880, 498), (938, 640) and
        // (1080, 698).
        floatingWindowService.points.clear();
        // 竖直向上
        {
            Point point = new Point();
            point.x = x;
            point.y = y - floatingWindowService.arcRadius + (int) (deltaY * floatingWindowService.getResources().getDisplayMetrics().density
                    + 0.5F);
            // After clear() each add index equals the list's size, so the points go in at indexes
            // 0 to 4 in the order handleTouchAt expects.
            floatingWindowService.points.add(0, point);
        }
        // 45度桌面应用
        {
            Point point2 = new Point();
            if (x > 0) {
                point2.x = (int) (x - Math.round(floatingWindowService.arcRadius * 0.71));
            } else {
                point2.x = (int) (x + Math.round(floatingWindowService.arcRadius * 0.71));
            }
            point2.y = (int) (y - Math.round(floatingWindowService.arcRadius * 0.71)) + (int) (deltaY * floatingWindowService.getResources().getDisplayMetrics().density
                    + 0.5F);
            floatingWindowService.points.add(1, point2);
        }
        // 水平内容
        {
            Point point2 = new Point();
            if (x > 0) {
                point2.x = x - Math.round(floatingWindowService.arcRadius * 1);
            } else {
                point2.x = Math.round(floatingWindowService.arcRadius * 1) + x;
            }
            point2.y = y - Math.round(floatingWindowService.arcRadius * 0) + (int) (deltaY * floatingWindowService.getResources().getDisplayMetrics().density
                    + 0.5F);
            floatingWindowService.points.add(2, point2);
        }
        // 横坐标偏离45度内容
        
        {
            Point point2 = new Point();
            if (x > 0) {
                point2.x = (int) (x - Math.round(floatingWindowService.arcRadius * 0.71));
            } else {
                point2.x = (int) (x + Math.round(floatingWindowService.arcRadius * 0.71));
            }
            point2.y = (int) (y + Math.round(floatingWindowService.arcRadius * 0.71)) + (int) (deltaY * floatingWindowService.getResources().getDisplayMetrics().density
                    + 0.5F);
            floatingWindowService.points.add(3, point2);
        }
        {
            Point point2 = new Point();
            if (x > 0) {
                point2.x = x - Math.round(floatingWindowService.arcRadius * 0);
            } else {
                point2.x = Math.round(floatingWindowService.arcRadius * 0) + x;
            }
            point2.y = Math.round(floatingWindowService.arcRadius * 1) + y + (int) (deltaY * floatingWindowService.getResources().getDisplayMetrics().density
                    + 0.5F);
            floatingWindowService.points.add(4, point2);
        }

    }


    public static int getStepCount(FloatingWindowService floatingWindowService) {
        return floatingWindowService.stepCount;
    }

    public static int resetStepCount(FloatingWindowService floatingWindowService) {
        return floatingWindowService.stepCount=0;
    }

    /**
     * Returns the count from before the increment.
     */
    public static int nextStep(FloatingWindowService floatingWindowService) {
        return floatingWindowService.stepCount++;
    }

    public static int getScreenWidth(FloatingWindowService service) {
        return service.screenWidth;
    }
    public static int getEdgeMargin(FloatingWindowService service) {
        return service.edgeMargin;
    }

    /**
     * 可显示区域的高度
     */
    public static int getMaxHeight(FloatingWindowService service) {
        return service.maxHeight;
    }
    public static int getMinY(FloatingWindowService service) {
        return service.minY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    public static Handler getHandler(FloatingWindowService m) {
        return m.handler;
    }
    /**
     * The live array is returned, so writes through it move the drag origin that onIconTouch uses.
     */
    public static int[] getPosition(FloatingWindowService service) {
        return service.position;
    }

    public static int getLastX(FloatingWindowService service) {
        return service.lastX;
    }

    public static int setLastX(FloatingWindowService service, int lastX) {
        return service.lastX = lastX;
    }

    public static int getLastY(FloatingWindowService service) {
        return service.lastY;
    }

    public static int setLastY(FloatingWindowService service, int lastY) {
        return service.lastY = lastY;
    }

    public static boolean isExpanded(FloatingWindowService service) {
        return service.expanded;
    }

    public static boolean setExpanded(FloatingWindowService service, boolean expanded) {
        return service.expanded = expanded;
    }

    public static ImageView getFloatingView(FloatingWindowService service) {
        return service.floatingView;
    }

    public static LayoutParams getLayoutParams(FloatingWindowService service) {
        return service.layoutParams;
    }

    public static WindowManager getWindowManager(FloatingWindowService service) {
        return service.windowManager;
    }

    public static HideRunnable getHideRunnable(FloatingWindowService service) {
        return service.hideRunnable;
    }

    public static boolean setShowFloating(FloatingWindowService service, boolean showFloating) {
        return service.showFloating = showFloating;
    }

    public static boolean isShowFloating(FloatingWindowService service) {
        return service.showFloating;
    }
    
    /**
     * <br>功能简述:根据坐标处理外部点击事件
     */
    public final void handleTouchAt(int x, int y) {
        // Checks the drop point against all five arc points; a point counts as hit when it lies
        // within half the icon width plus 30 pixels, so a 118 pixel icon gives a reach of 89. All
        // hits share one Intent. The first broadcast clears AppConfig.launchEnabled, so later hits
        // in the same call send nothing, and if the flag is already false nothing is sent.
        Intent intent = null;
        for(int i=0; i<5; i++){
            // 判断是否满足 x 与 y 轴坐标
            Point p1 = (Point) points.get(i);
            // The squared distances are summed in int before the square root.
            double distance = Math.sqrt((p1.x - x) * (p1.x - x) + (p1.y - y) * (p1.y - y));
            // 当前距离小于view半宽加30
            if (distance <= floatingView.getWidth()/2+30) {
                if(intent == null){
                    intent = new Intent();
                    intent.setAction("com.jalvaza.navigate.receiver.startactivity");
                }
                switch (i) {
                case 0:
                    if(AppConfig.launchEnabled){
                        intent.putExtra("activity", "search");
                        AppConfig.launchEnabled = false;
                        sendBroadcast(intent);
                    }
                    break;
                case 1:
                    if(AppConfig.launchEnabled){
                        intent.putExtra("activity", "app");
                        AppConfig.launchEnabled = false;
                        sendBroadcast(intent);
                    }
                    break;
                case 2:
                    if(AppConfig.launchEnabled){
                        intent.putExtra("activity", "web");
                        AppConfig.launchEnabled = false;
                        sendBroadcast(intent);
                    }
                    break;
                case 3:
                    if(AppConfig.launchEnabled){
                        AppConfig.launchEnabled = false;
                        intent.putExtra("activity", "location");
                        sendBroadcast(intent);
                    }
                    break;
                case 4:
                    if(AppConfig.launchEnabled){
                        AppConfig.launchEnabled = false;
                        intent.putExtra("activity", "info");
                        sendBroadcast(intent);
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }
    


    public final boolean isHomeForeground() {
        // The ActivityManager is fetched on first use and kept for later calls.
        if(activityManager==null){
            activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        }
        // Only the top task is asked for, and its top activity's package is the one compared.
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
        String cn = taskInfo.get(0).topActivity.getPackageName();
        // Any package name ending with this app's package counts as home, before the launcher set
        // is consulted.
        if(cn.endsWith("com.jalvaza.navigate")){
            return true;
        }
        
        // The launcher set is rebuilt when empty, so if no launcher was found in onCreate a later
        // call tries again.
        if(homePackageHashes.size()==0){
            homePackageHashes = collectHomePackageHashes();
        }
        
        return homePackageHashes.contains(cn.hashCode());
    }

    /**
     * Resolves every activity that handles the MAIN action with the HOME category and collects
     * each package name's hashCode; a package with several such activities adds one entry, since
     * this is a set.
     */
    private Set collectHomePackageHashes() {
        Set packageHashes=new HashSet();
        
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        List resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (int i = 0; i < resolveInfos.size(); i++) {
            ResolveInfo resolveInfo = (ResolveInfo) resolveInfos.get(i);
            String str = resolveInfo.activityInfo.packageName;
            packageHashes.add(str.hashCode());
        }
        return packageHashes;
    }

    /**
     * Reuses one HideRunnable and posts it on the icon view to run after 150 ms; each call posts
     * it again.
     */
    public final void scheduleHide() {
        if(hideRunnable==null){
            hideRunnable = new HideRunnable(this);
        }
        floatingView.postDelayed(hideRunnable, 150L);// 单位ms
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The icon is removed and pending 2009 and 4000 messages are dropped, so those messages do
        // not run after teardown.
        windowManager.removeView(floatingView);
        attached = false;
        handler.removeMessages(2009);
        handler.removeMessages(4000);
        unregisterReceiver(dialogReceiver);
        unregisterReceiver(discShowReceiver);
        FloatingWindowUtil.release(this);
    }

    @Override
    public int onStartCommand(Intent intent, int p1, int p2)
    {
            // Pending 2009 messages are dropped first, so repeated start requests leave at most
            // one queued. A null intent sends nothing, and a missing Status extra reads as -1,
            // which shows the icon.
            handler.removeMessages(2009);
            //Status为0时不发送显示消息
            if(intent != null && intent.getIntExtra("Status", -1) != 0) {
                handler.sendEmptyMessage(2009);
            }
            return super.onStartCommand(intent, 1, p2);
    }

    // ---- 圆盘/菜单窗口 (disc overlay) and the members its helpers use ----

    /** The disc menu's hooks, set by the disc overlay when it is built. */
    public interface MenuCallback {
        void hideMenu();
        void showMenu();
        void updateToolList(List tools);
    }

    public View discContainer;
    public View discView;
    public Animation discAnimation;
    public View menuView;
    public MenuCallback menuCallback;
    private ViewGroup mainView;
    private boolean attached = false;
    private boolean dragging = false;
    private int showMode = 0;
    private int discWidthNum = 0;
    private int animDeltaX, animDeltaY;
    private GestureDetector gestureDetector;

    public static View getIconView(FloatingWindowService service) {
        return service.floatingView;
    }

    public static ViewGroup getMainView(FloatingWindowService service) {
        return service.mainView;
    }

    /** Whether the icon is in the window manager. */
    public static boolean isAttached(FloatingWindowService service) {
        return service.attached;
    }

    /** The icon's x at the right edge of the screen as it is now. */
    public static int getCurrentX(FloatingWindowService service) {
        // Reads screenWidth, which onCreate and onConfigurationChanged keep up to date.
        return service.screenWidth;
    }

    /**
     * Together with getDefaultY, gives the starting position onCreate uses for the icon.
     */
    public static int getDefaultX(FloatingWindowService service) {
        return AppConfig.screenWidth;
    }

    public static int getDefaultY(FloatingWindowService service) {
        return AppConfig.screenHeight / 5;
    }

    public static int getShowMode(FloatingWindowService service) {
        return service.showMode;
    }

    public static void setFloatingMode(FloatingWindowService service, int mode) {
        service.showMode = mode;
    }

    public static void setDragging(FloatingWindowService service, boolean dragging) {
        service.dragging = dragging;
    }

    public static int getAnimDeltaX(FloatingWindowService service) {
        return service.animDeltaX;
    }

    public static int getAnimDeltaY(FloatingWindowService service) {
        return service.animDeltaY;
    }

    /** How often the disc data is refreshed (message 4000): one hour. */
    public static long getRefreshInterval() {
        return 3600000L;
    }

    public static GestureDetector getGestureDetector(FloatingWindowService service) {
        // The detector is built on the first call; its listener depends on whether discContainer
        // was set then, and it is kept even if discContainer is set later.
        if (service.gestureDetector == null) {
            service.gestureDetector = new GestureDetector(service,
                    service.discContainer != null ? new FloatingWindowGestureListener(service)
                            : new GestureDetector.SimpleOnGestureListener());
        }
        return service.gestureDetector;
    }

    public static int getDiscWidthNum(FloatingWindowService service) {
        return service.discWidthNum;
    }

    public static void setDiscWidthNum(FloatingWindowService service, int num) {
        service.discWidthNum = num;
    }

    public static void setDesktopFloatingVisible(FloatingWindowService service, boolean visible) {
        service.showFloating = visible;
    }

    /** The icon shows while the setting is on and no settings screen is up. */
    public boolean shouldShowFloating() {
        return showFloating && AppConfig.showFloating;
    }

    public void refresh() {
        if (discView != null) {
            discView.invalidate();
        }
    }

    /**
     * The icon is made visible even when the showFloating setting is off.
     */
    public void closeDisc() {
        if (discContainer != null) {
            discContainer.setVisibility(View.GONE);
        }
        floatingView.setVisibility(View.VISIBLE);
    }

    public void handleBackKey() {
        closeDisc();
    }

    /**
     * Drags the icon. The first move opens the arc menu around the icon's place (a click) and
     * lays its five targets (computeArcPoints); lifting the finger drops the icon there
     * (handleTouchAt) and it goes back to the edge (scheduleHide). Returns true while dragging.
     */
    public boolean onIconTouch(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // The press point becomes the drag origin for this gesture, and false is returned so
            // the press itself is not taken as a drag.
            setLastX(this, rawX);
            setLastY(this, rawY);
            resetStepCount(this);
            return false;
        case MotionEvent.ACTION_MOVE:
            // The slop is 8dp, 16 pixels at density 2; until the arc is open, a move under the
            // slop on both axes is ignored.
            int slop = (int) (8 * getResources().getDisplayMetrics().density);
            if (!expanded && Math.abs(rawX - lastX) < slop && Math.abs(rawY - lastY) < slop) {
                return false;
            }
            // Runs once per expansion, so the arc stays around the place where the drag began and
            // later moves do not recompute it.
            if (!expanded) {
                position[0] = layoutParams.x;
                position[1] = layoutParams.y;
                computeArcPoints(this, position[0], position[1]);
                setExpanded(this, true);
                floatingView.performClick();
            }
            nextStep(this);
            // Example: origin x 1080 and the finger moved from 1000 to 700 gives 1080 − 300 = 780;
            // x is kept between 0 and screenWidth, and y between minY and maxHeight.
            layoutParams.x = Math.max(0, Math.min(screenWidth, position[0] + rawX - lastX));
            layoutParams.y = Math.max(minY, Math.min(maxHeight, position[1] + rawY - lastY));
            windowManager.updateViewLayout(floatingView, layoutParams);
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Only a drag that opened the arc is tested on release; the window's top-left x and y
            // are compared, the same frame the arc was built in.
            if (expanded) {
                handleTouchAt(layoutParams.x, layoutParams.y);
                scheduleHide();
                return true;
            }
            return false;
        }
        // Other actions return whether the arc is open.
        return expanded;
    }
}
