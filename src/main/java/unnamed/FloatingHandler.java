/*
 * Handles messages for the floating-window service, switching on msg.what. The cases reposition
 * the floating icon, call hide, show or update on service.menuCallback, swap the main view for the
 * icon window, run a periodic refresh with a reminder notification, and count clicks. Cases 4000
 * and 2009 re-post themselves, after getRefreshInterval() and after one second, so once sent they
 * keep repeating while the looper runs. Most cases read or write the service's layout params or
 * static ApiUrls flags.
 */
package unnamed;

import com.jalvaza.navigate.ui.MainNavigateActivity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.floatingmenu.FloatingWindowService;

public class FloatingHandler extends Handler {
    final FloatingWindowService service;

    public FloatingHandler(FloatingWindowService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 4:
            // Nothing happens when x is 0; otherwise x is reset to the service's current x.
            if (FloatingWindowService.getLayoutParams(service).x != 0) {
                FloatingWindowService.getLayoutParams(service).x = FloatingWindowService.getCurrentX(service);
                // updateViewLayout is only called while the icon is attached, because
                // WindowManager throws for a view it has not added.
                if (FloatingWindowService.isAttached(service)) {
                    FloatingWindowService.getWindowManager(service).updateViewLayout(
                            FloatingWindowService.getIconView(service),
                            FloatingWindowService.getLayoutParams(service));
                }
            }
            break;

        case 444:
            // Each menu case checks menuCallback for null, so messages that arrive before a
            // callback is set are dropped.
            if (service.menuCallback != null) {
                service.menuCallback.hideMenu();
            }
            break;
        case 666:
            if (service.menuCallback != null) {
                service.menuCallback.showMenu();
            }
            break;
        case 333:
            if (service.menuCallback != null) {
                service.menuCallback.updateToolList(DiscUtils.getToolCategories(service.getApplicationContext()));
            }
            break;
        case 10000:
            // Acts only when isAttached is false. The main view is removed before the icon view is
            // added with the same params object, now 43dp wide and as tall as the screen.
            // FLAG_NOT_FOCUSABLE keeps the icon from taking key focus, and FLAG_NOT_TOUCH_MODAL
            // lets touches outside it reach windows behind.
            if (!FloatingWindowService.isAttached(service)) {
                FloatingWindowService.getWindowManager(service).removeView(
                        FloatingWindowService.getMainView(service));
                FloatingWindowService.getLayoutParams(service).width = DensityUtil.dpToPx(service, 43.0F);
                FloatingWindowService.getLayoutParams(service).height = AppConfig.screenHeight;
                FloatingWindowService.getLayoutParams(service).flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                FloatingWindowService.getWindowManager(service).addView(
                        FloatingWindowService.getIconView(service),
                        FloatingWindowService.getLayoutParams(service));
                FloatingWindowService.setExpanded(service, true);
                Intent intent = new Intent();
                intent.putExtra("NAVIGATE_VT", "&vt=5");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // With a nonzero show mode, the icon is added but left invisible and
                // ApiUrls.isNetworkAvailable is set false.
                if (FloatingWindowService.getShowMode(service) != 0) {
                    FloatingWindowService.getIconView(service).setVisibility(View.INVISIBLE);
                    ApiUrls.isNetworkAvailable = false;
                }
                FloatingWindowService.setFloatingMode(service, 0);
                ApiUrls.isHomeVisible = false;
                FloatingWindowService.setDragging(service, false);
            }
            break;
        case 10001:
            // Animates the main view's children out over 300 ms using the service's stored deltas,
            // and passes the service handler to the animator.
            AppIconAnimator.animateChildrenOut(
                    FloatingWindowService.getMainView(service), 300,
                    FloatingWindowService.getAnimDeltaX(service),
                    FloatingWindowService.getAnimDeltaY(service),
                    FloatingWindowService.getHandler(service));
            break;
        case 4000:
            DiscUtils.saveRecentApps(service.getApplicationContext());
            service.refresh();
            long now = System.currentTimeMillis();
            // When nothing is stored yet, get returns the default now, so last equals now and the
            // current time is saved as the starting point.
            long last = (Long) PreferenceUtil.get(service.getApplicationContext(),
                    "disc_7_tishi", "disc_7_tishi", now);
            if (last == now) {
                PreferenceUtil.put(service.getApplicationContext(), "disc_7_tishi",
                    "disc_7_tishi", now);
            }
            // 3 days
            if (now - last > 259200000L) {
                PreferenceUtil.put(service.getApplicationContext(), "disc_7_tishi",
                        "disc_7_tishi", now);
                NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                PendingIntent contentIntent = PendingIntent.getActivity(service.getApplicationContext(), 1,
                        new Intent(service.getApplicationContext(), MainNavigateActivity.class), 0);
                Notification notification = new Notification.Builder(service.getApplicationContext())
                        .setSmallIcon(R.drawable.app_icon_middle).setTicker("通知").setWhen(System.currentTimeMillis())
                        .setContentTitle("桌面精灵提示").setContentText("亲，有一星期没用过圆盘了哦？点击启用")
                        .setContentIntent(contentIntent).getNotification();
                // Id 1 is fixed, so each new reminder replaces any earlier one still showing.
                notificationManager.notify(1, notification);
                PreferenceUtil.put(service.getApplicationContext(), "disc_7_tishi",
                        "disc_7_tishi", now);
            }   
            FloatingWindowService.getHandler(service).sendEmptyMessageDelayed(4000, FloatingWindowService.getRefreshInterval());
            break;
        case 5:
            // Takes arg1 and arg2 as the new x and y only when isNetworkAvailable is true and the
            // home view is not visible; otherwise the icon goes back to its default position. y is
            // clamped to the edge margin: if the margin is 100, the screen 1920, and dpToPx(15)
            // gives 30, then y 50 becomes 70 and y 1900 becomes 1820.
            if (ApiUrls.isNetworkAvailable && (!ApiUrls.isHomeVisible)) {
                int newX = msg.arg1;
                int newY = msg.arg2;
                if (newY < FloatingWindowService.getEdgeMargin(service))
                    newY = FloatingWindowService.getEdgeMargin(service) - DensityUtil.dpToPx(service.getApplicationContext(), 15.0F);
                else if (newY > AppConfig.screenHeight - FloatingWindowService.getEdgeMargin(service))
                    newY = AppConfig.screenHeight - FloatingWindowService.getEdgeMargin(service);
                FloatingWindowService.getLayoutParams(service).x = newX;
                FloatingWindowService.getLayoutParams(service).y = newY;
            } else {
                FloatingWindowService.getLayoutParams(service).x = FloatingWindowService.getDefaultX(service);
                FloatingWindowService.getLayoutParams(service).y = FloatingWindowService.getDefaultY(service);
            }
            if (FloatingWindowService.isAttached(service))
                FloatingWindowService.getWindowManager(service).updateViewLayout(FloatingWindowService.getIconView(service),
                        FloatingWindowService.getLayoutParams(service));
            break;
        case 555:
            ApiUrls.vtSuffix = "&vt=5";
            if (ApiUrls.networkTypeNone != -1) {
                // A missing stored count is treated as 0 and then incremented, so the first search
                // sends "1".
                String sCount = NavigateDao.getInstance(service.getApplicationContext()).getSpiritClickCount(NavigateDao.getInstance(service.getApplicationContext()).getDatabase(0));
                int count = 0;
                if (sCount != null)
                    count = Integer.parseInt(sCount);
                count++;
                new SearchTask(service.getApplicationContext(), null, 17).search(String.valueOf(count));
                AppScanner.scan(service.getApplicationContext(), null);
            } else {
                // Without a network, only the stored count is incremented, with no search or scan.
                NavigateDao.getInstance(service.getApplicationContext()).incrementClickCount(NavigateDao.getInstance(service.getApplicationContext()).getDatabase(0));
            }   
            break;
        case 2009:
            boolean isShowFloating = (Boolean) PreferenceUtil.get(service, "sys_parameter", "isshow_deskfloating", true);
            FloatingWindowService.setDesktopFloatingVisible(service, isShowFloating);
            // Visibility follows shouldShowFloating() rather than the preference directly, and is
            // rechecked every 1000 ms by the re-post below.
            if (service.shouldShowFloating()) 
                FloatingWindowService.getIconView(service).setVisibility(View.VISIBLE);
            else 
                FloatingWindowService.getIconView(service).setVisibility(View.GONE);
            FloatingWindowService.getHandler(service).sendEmptyMessageDelayed(2009, 1000);
            break;
        default:
            break;
        }
    }
}
