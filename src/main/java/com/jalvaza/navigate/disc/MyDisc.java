/*
 * Draws a rotating launcher disc with 32 item slots in four pages of eight, plus a central
 * memory-clean button that shows a water-level gauge, and turns touches into rotation, page
 * changes, snapping and item selection. initialize must run before the view is drawn or touched.
 * It stores the center and context, restores the saved page and rotation, builds the paints,
 * builds the four slot pages and merges them into allSlots, loads the background bitmaps, reads
 * the memory figures and lays out the visible page. Drag moves turn the visible slots and the
 * overall rotation, and the rotation's quadrant picks which eight-slot page (sectorOffset) is
 * shown. On release, a short tap is routed by its distance from the center, while a longer gesture
 * starts a rotate thread that snaps the disc to a quadrant. Static accessor methods let code
 * outside the class read and set private state such as rotation, percentages, flags and water
 * bitmaps.
 */
package com.jalvaza.navigate.disc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.floatingmenu.FloatingWindowService;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.AppScanner;
import unnamed.CacheCleaner;
import unnamed.CleanAnimationThread;
import unnamed.DiscItem;
import unnamed.DiscItemListener;
import unnamed.DiscMessageHandler2;
import unnamed.DiscRotateThread;
import unnamed.DiscUtils;
import unnamed.ImageCache;
import unnamed.NavAppManager;
import unnamed.NavigateDao;
import unnamed.PreferenceUtil;
import unnamed.ToastUtil;
import unnamed.Vector3D;

public class MyDisc extends View {
    /**
     * Starting alpha for textPaint and layerPaint in initPaints; setAlphaForPaint replaces it
     * while the disc turns.
     */
    private static int defaultAlpha = 255;

    /**
     * snapToSector sets this to true before it starts a rotate thread, and setCleaning clears it.
     * While it is true, dispatchTouchEvent swallows every event.
     */
    private boolean cleaning = false; // 回正旋转动画中，阻止触摸用

    /**
     * Side length in dp of the square bitmaps made by drawableToBitmap and the width the install
     * badge is scaled to; selectSlotAt also uses half of it plus 10 px as the hit radius.
     */
    public static int iconSizeDp = 42;
    private int centerSizeDp = 155;// 中心圆大小dp
    private int outerSizeDp = 360;// 外盘大小dp
    private int labelOffsetDp = 13;// 标题与图标的间距dp
    /**
     * Diameter in dp of the clean button. Taps inside half of it start a clean, and it sets the
     * saveLayer bounds in onDraw and the width of the setting, mask and water bitmaps.
     */
    private int clearSizeDp = 76;
    /**
     * Height in dp the water bitmaps are scaled to; labelStep is derived from it.
     */
    private int waterSizeDp = 110;
    /**
     * Text size of the percentage label, also used to push its baseline down by half this height.
     */
    private int percentSizeDp = 19;
    /**
     * SRC_IN mode, set up in loadCachedBitmaps. In onDraw it keeps the water bitmap only where the
     * mask has already drawn pixels inside the layer.
     */
    private PorterDuffXfermode srcInMode;
    /** 圆盘的圆心，z 为外盘半径 **/
    private Vector3D center = null;
    /** 拖动产生的角度变化 **/
    private int rotateDelta = 0;
    /** 当前扇区在 allSlots 中的起始下标 **/
    private int sectorOffset = 0;
    /** 当前的角度 **/
    private int rotation = 0;
    /** 上一次触摸点的角度 **/
    private int lastAngle = 0;

    /**
     * Null until initialize runs, so every method that reads resources or caches depends on that
     * call.
     */
    private Context context;
    /**
     * The initialize context cast to DiscItemListener; it receives onItemSelected for slot taps
     * and onAnimationEnd for taps outside the disc.
     */
    private DiscItemListener listener;

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel: 155 dp at density
     * 1.5 is 232.5, plus 0.5 is 233.
     */
    public static int dipToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /** 背景图片 **/
    private Bitmap outerBitmap;
    /**
     * Cached under "bitmapShan" and drawn through rotateBitmap at the current rotation on every
     * frame.
     */
    private Bitmap shadowBitmap;

    /**
     * Center image at centerSizeDp, drawn over the outer disc and under the clean button.
     */
    private Bitmap centerBitmap;
    /**
     * Clean-button artwork, drawn after the gauge layer and so on top of it.
     */
    private Bitmap settingBitmap;

    /**
     * Shape drawn first into the clean-button layer; the water bitmap is then clipped to it by
     * srcInMode.
     */
    private Bitmap maskBitmap;
    /**
     * Current water image, one of the three below; refreshMemoryInfo picks it by level, and
     * setWaterBitmap can replace it.
     */
    private Bitmap waterBitmap;
    /**
     * The three water levels, each clearSizeDp wide and waterSizeDp high, exposed through the
     * static getters.
     */
    private Bitmap water1Bitmap;
    private Bitmap water2Bitmap;
    private Bitmap water3Bitmap;

    /** 光盘分区列表 **/
    private DiscItem[] allSlots;
    /**
     * Game-category page, copied into allSlots 24–31 and refreshed by updateAppIcons.
     */
    private DiscItem[] appSlots;
    /**
     * Website page, copied into allSlots 0–7.
     */
    private DiscItem[] shortcutSlots;
    /**
     * Recent-apps page, copied into allSlots 8–15 and padded to eight slots.
     */
    private DiscItem[] recentSlots;
    /**
     * Navigation page, copied into allSlots 16–23 and padded to eight slots.
     */
    private DiscItem[] favoriteSlots;

    /**
     * AppInfo lists returned by DiscUtils. Index i in each list feeds slot i of the matching page,
     * so refresh methods depend on the two staying aligned.
     */
    private List appItems;
    private List shortcutItems;
    private List recentItems;
    private List favoriteItems;
    /**
     * Scaled to icon width in loadBitmaps and drawn over icons to build the "_2" cache entries
     * used for packages that are not installed.
     */
    private Bitmap installBadge;// 应用程序没有安装加的蒙板

    /** 每一格占的角度 **/
    private int angleStep;

    /** 手指按下的时间 **/
    private long downTime;
    /**
     * With downTime, a press shorter than 300 ms and moved less than 30 px counts as a tap.
     */
    private long upTime;
    /** 手指按下的坐标 **/
    private float downX, downY;

    /** 开始除尘 **/
    private boolean finishing = false;
    /** 是否按中了中心除尘按钮 **/
    private boolean pressedCenter = false;
    /** 上一次的扇区 **/
    private int lastSector = -1;
    /**
     * -1 means no explicit target. chooseTargetAngle sets it to 0, 90, 180 or 270, and
     * snapToSector uses it once and resets it to -1.
     */
    private int targetAngle = -1;

    /**
     * Used-memory percentage from refreshMemoryInfo: 100 minus the available share.
     */
    private int memoryPercent = 0;
    /**
     * Set to 55 by refreshMemoryInfo and recomputed by updateAvailMemory from a new available
     * figure.
     */
    public int cleanPercent = 0;
    /**
     * Value the gauge draws; onDraw shows it minus 7, clamped at 0.
     */
    private int displayedPercent = 0;
    /**
     * Pixels the water bitmap rises per percentage point: half the water height over 100. For
     * example, 110 dp at density 2 is 220 px, halved to 110, giving 1.1 px per point.
     */
    private float labelStep = 0;

    /** 记录扇区的转换 **/
    private ArrayList sectorHistory = new ArrayList();

    /** 画笔 **/
    private Paint textPaint;
    /**
     * Paints slot icons; its alpha follows alphaForAngle while rotating.
     */
    private Paint layerPaint;
    /**
     * Paints the mask and water inside the clean-button layer; its transfer mode is switched to
     * SRC_IN and back on each frame.
     */
    private Paint iconPaint;
    /**
     * White, centered, anti-aliased paint for the percentage text.
     */
    private Paint percentPaint;

    /**
     * Message handler created with this view as its argument.
     */
    public Handler handler = new DiscMessageHandler2(this);
    public boolean animating = false;

    /** 可以用的内存 **/
    private long availMemory;
    /** 总内存 **/
    private long totalMemory;

    /**
     * Makes a new bitmap with bitmap1's size and config, draws bitmap1, then draws bitmap2 over it
     * at the origin with SRC_OVER. bitmap2 is not scaled, so any part beyond bitmap1's bounds is
     * cut off. Neither input is altered.
     */
    private static Bitmap overlayBitmap(Context context, Bitmap bitmap1, Bitmap bitmap2) {
        Bitmap bitmap = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), bitmap1.getConfig());
        Paint paint = new Paint();
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap1, 0, 0, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(bitmap2, 0, 0, paint);

        return bitmap;
    }

    /**
     * Relies on installBadge, so it only works after loadBitmaps has decoded and scaled the badge.
     */
    private Bitmap overlayInstallBadge(Bitmap icon) {
        return overlayInstallBadgeWith(icon, context);
    }

    /**
     * Renders the drawable into a new ARGB_8888 square of iconSizeDp pixels. It does this by
     * setting the drawable's own bounds, which stay changed after the call.
     */
    private Bitmap drawableToBitmap(Drawable icon) {
        int size = dipToPx(context, iconSizeDp);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, size, size);
        icon.draw(canvas);
        return bitmap;
    }

    /**
     * Adds the drag delta to the angle of each of the eight visible slots and wraps the result.
     * For example, 350 plus 15 is 365, which becomes 5. Because only values above 360 are reduced,
     * 360 itself is kept.
     */
    private void applyDragRotation(float currentX, float currentY) {
        rotateDelta = computeDragDelta(currentX, currentY);
        for (int idx = sectorOffset + 0; idx < sectorOffset + 8; idx++) {
            allSlots[idx].count += rotateDelta;
            if (allSlots[idx].count > 360) {
                allSlots[idx].count = allSlots[idx].count - 360;
            } else if (allSlots[idx].count < 0) {
                allSlots[idx].count = allSlots[idx].count + 360;
            }
        }
    }

    /**
     * Places the bitmap's center on the disc center and skips bitmaps that have been recycled; the
     * half sizes use integer division.
     */
    private void drawCentered(Canvas canvas, Bitmap bitmap, Vector3D center) {
        if (!bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, center.x - bitmap.getWidth() / 2, center.y
                    - bitmap.getHeight() / 2, null);
        }
    }

    /**
     * Same centering as drawCentered, but with a caller-supplied paint so the transfer mode
     * applies.
     */
    private void drawCenteredWithPaint(Canvas canvas, Bitmap bitmap, Vector3D center, Paint paint) {
        if (!bitmap.isRecycled())
            canvas.drawBitmap(bitmap, center.x - bitmap.getWidth() / 2, center.y - bitmap.getHeight()
                    / 2, paint);
    }

    /**
     * Centers horizontally, but places the top a quarter height above center and then raises it by
     * offset times labelStep. For example, offset 68 with labelStep 1.1 lifts the bitmap a further
     * 74.8 px.
     */
    private void drawCenteredOffset(Canvas canvas, Bitmap bitmap, Vector3D center, Paint paint, int offset) {
        if (!bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, center.x - bitmap.getWidth() / 2, center.y - bitmap.getHeight()
                    / 4 - offset * labelStep, paint);
        }
    }

    /**
     * Routes a tap by its distance from the center. Inside half the clean size it starts cleaning.
     * Between that and half the center size it jumps to a quadrant. Beyond half the outer size it
     * dismisses the disc. Everything else, including the ring of slots, goes to selectSlotAt.
     */
    private void handleTap(MotionEvent event) {
        // 手指到圆心的距离
        float distanceFromCenter = (float) Math.sqrt((event.getX() - center.x) * (event.getX() - center.x)
                + (event.getY() - center.y) * (event.getY() - center.y));
        // 按到最中心的除尘
        if (distanceFromCenter < dipToPx(context, clearSizeDp) / 2) {
            // Blocks all touches until setFinishing clears it.
            finishing = true;
            // The shared cleaner gets mode 1 and a reference to this disc before the clean starts,
            // so it can report back to this view.
            CacheCleaner.getInstance(context).setMode(1);
            CacheCleaner.getInstance(context).setDisc(this);
            CacheCleaner.getInstance(context).startClean(); // 清理内存

            // The clean animation runs on its own thread alongside the cleaner.
            new CleanAnimationThread(this).start();
            // 数据记录
            AppScanner.recordEvent(context, null, NavigateDao.getInstance(context).getDatabase(0), "4", "一键清理", "",
                    "1");
            Log.i("lyz5", "1---cacheNewClean:" + cleanPercent + "totalMemory:" + totalMemory + "---->" + System.currentTimeMillis());
        }
        // 按到中间一圈，转到按下位置所在的扇区
        else if (distanceFromCenter >= dipToPx(context, clearSizeDp) / 2
                && distanceFromCenter < dipToPx(context, centerSizeDp) / 2) {
            // Setting targetAngle first makes snapToSector rotate to the tapped quadrant instead
            // of deciding from the drag history.
            chooseTargetAngle(event.getX(), event.getY());
            snapToSector();
        }
        // 按到外圈消失
        else if (distanceFromCenter > dipToPx(context, outerSizeDp) / 2) {
            // A tap outside the outer rim closes the disc through the listener.
            listener.onAnimationEnd();
        }
        // 按到某个扇区，启动什么的
        else {
            // The ring between the center image and the rim holds the slot icons.
            selectSlotAt(event.getX(), event.getY());
        }
    }

    /**
     * Static bridge to layoutSlots so code outside the class can reposition the visible page.
     */
    public static void refreshSlots(MyDisc disc) {
        disc.layoutSlots();
    }

    /**
     * Static bridge to stepSlots, turning the visible page by one degree.
     */
    public static void rotateSlotsBy(MyDisc disc, int step) {
        disc.stepSlots(step);
    }

    /**
     * Lets outside code swap the gauge's water image.
     */
    public static void setWaterBitmap(MyDisc disc, Bitmap bitmap) {
        disc.waterBitmap = bitmap;
    }

    /**
     * Clearing this re-enables touch after a snap rotation.
     */
    public static void setCleaning(MyDisc disc, boolean value) {
        disc.cleaning = value;
    }

    /**
     * Finds the touch angle from acos of the x offset over the radius, which gives 0 to 180, and
     * negates it above the center. The result runs from -180 to 180, with 0 to the right and 90
     * straight down on screen. A radius of 0 gives NaN, which the int cast turns into 0.
     */
    private int computeDragDelta(float currentX, float currentY) {
        int currentAngle = 0;
        float r = (float) Math.sqrt((currentX - center.x) * (currentX - center.x) + (currentY - center.y)
                * (currentY - center.y));
        // The sign flip below gives, for example, +90 directly below the center and -90 directly
        // above.
        currentAngle = (int) (Math.acos((currentX - center.x) / r) * 180 / Math.PI);
        if (currentY < center.y) {
            currentAngle = -currentAngle;
        }
        int delta = 0;
        // A lastAngle of 0 means no previous sample, so the delta falls back to ±1 from vertical
        // movement since the press. A sample lying exactly on the right horizontal also takes this
        // branch. Crossing the left horizontal from 179 to -179 gives -358, which the callers'
        // wrapping treats the same as +2.
        if (lastAngle != 0) {
            delta = currentAngle - lastAngle;
        } else {
            if (downY > currentY) {
                delta = -1;
            } else if (currentY > downY) {
                delta = 1;
            }
        }

        lastAngle = currentAngle;
        return delta;
    }

    /**
     * Exposes the lowest water level bitmap to outside code.
     */
    public static Bitmap getWater1Bitmap(MyDisc disc) {
        return disc.water1Bitmap;
    }

    /**
     * Moves each visible slot by one degree: -1 steps backward and any other value steps forward,
     * then the result wraps into range.
     */
    private void stepSlots(int step) {
        for (int idx = sectorOffset + 0; idx < sectorOffset + 8; idx++) {
            if (step == -1) {
                allSlots[idx].count--;
            } else {
                allSlots[idx].count++;
            }
            if (allSlots[idx].count > 360) {
                allSlots[idx].count = allSlots[idx].count - 360;
            } else if (allSlots[idx].count < 0) {
                allSlots[idx].count = allSlots[idx].count + 360;
            }
        }
    }

    /**
     * Clearing this ends the touch block that a center tap started.
     */
    public static void setFinishing(MyDisc disc, boolean value) {
        disc.finishing = value;
    }

    /**
     * Static bridge to updateRotation for one-degree animated steps.
     */
    public static void rotateWheel(MyDisc disc, int step) {
        disc.updateRotation(step);
    }

    /**
     * Exposes the middle water level bitmap to outside code.
     */
    public static Bitmap getWater2Bitmap(MyDisc disc) {
        return disc.water2Bitmap;
    }

    /**
     * Selects the first visible slot whose layout position lies within half the icon size plus 10
     * px of the tap. Padded slots with a null title still have positions and can be selected.
     */
    private void selectSlotAt(float x, float y) {
        for (int idx = sectorOffset + 0; idx < sectorOffset + 8; idx++) {
            DiscItem discItem = allSlots[idx];
            float distance = (float) Math.sqrt((x - discItem.posX) * (x - discItem.posX) + (y - discItem.posY)
                    * (y - discItem.posY));
            if (distance < dipToPx(context, iconSizeDp) / 2 + 10) {
                listener.onItemSelected(discItem);
                break;
            }
        }
    }

    /**
     * One-degree version of advanceRotation that also records page changes in sectorHistory. It
     * reads the last history entry, so the history must not be empty; ACTION_DOWN always adds one.
     */
    private void updateRotation(int step) {
        if (step == -1) {
            rotation = rotation - 1;
        } else {
            rotation = rotation + 1;
        }
        // 改变角度
        if (rotation > 360) {
            rotation = rotation - 360;
        } else if (rotation < 0) {
            rotation = rotation + 360;
        }
        // 根据角度改变扇区(物品上)
        if ((rotation >= 315) || (rotation < 45)) {
            sectorOffset = 0;
        } else if (rotation >= 45 && rotation < 135) {
            sectorOffset = 8;
        } else if (rotation >= 135 && rotation < 225) {
            sectorOffset = 16;
        } else if (rotation >= 225 && rotation < 315) {
            sectorOffset = 24;
        }
        // 如果重复，不记录
        if (((Integer) sectorHistory.get(sectorHistory.size() - 1)).intValue() != sectorOffset) {
            sectorHistory.add(Integer.valueOf(sectorOffset));
        }
        // 如果当前的扇区与上一个扇区不同，重新分配项目的角度
        if (lastSector == 0 && sectorOffset == 8) {
            spreadSlots(45 * 5);
        } else if (lastSector == 8 && sectorOffset == 16) {
            spreadSlots(45 * 5);
        } else if (lastSector == 16 && sectorOffset == 24) {
            spreadSlots(45 * 5);
        } else if (lastSector == 24 && sectorOffset == 0) {
            spreadSlots(45 * 5);
        } else if (lastSector == 0 && sectorOffset == 24) {
            spreadSlots(45 * 7);
        } else if (lastSector == 24 && sectorOffset == 16) {
            spreadSlots(45 * 7);
        } else if (lastSector == 16 && sectorOffset == 8) {
            spreadSlots(45 * 7);
        } else if (lastSector == 8 && sectorOffset == 0) {
            spreadSlots(45 * 7);
        }
        // Remembering the page prevents the same transition from re-spreading on the next step.
        lastSector = sectorOffset;
        // The angle within the current quadrant (0–90) sets the icon and text alpha. A rotation of
        // exactly 0 matches no branch and leaves the alpha unchanged.
        if (rotation > 0 && rotation <= 90) {
            setAlphaForPaint((int) (float) (int) alphaForAngle(rotation));
        } else if (rotation > 90 && rotation <= 180) {
            setAlphaForPaint((int) (float) (int) alphaForAngle(rotation - 90));
        } else if (rotation > 180 && rotation <= 270) {
            setAlphaForPaint((int) (float) (int) alphaForAngle(rotation - 180));
        } else if (rotation > 270) {
            setAlphaForPaint((int) (float) (int) alphaForAngle(rotation - 270));
        }
    }

    /**
     * Lets a rotate animation write the current rotation directly.
     */
    public static void assignRotation(MyDisc disc, int rotation) {
        disc.rotation = rotation;
    }

    /**
     * Lets outside code set or clear the center-press flag that drops move events.
     */
    public static void setPressedCenter(MyDisc disc, boolean value) {
        disc.pressedCenter = value;
    }

    /**
     * Returns a clockwise angle from twelve o'clock in the range 0–360. asin of the x offset gives
     * -90 to 90, and the quadrant tests then fold it: for example, right and below gives 180 minus
     * the asin value, and left and above gives 360 plus it. Points exactly on an axis skip the
     * folding, so a point straight below returns 0 and one straight left returns -90.
     */
    private int angleOf(float x, float y) {
        int currentAngle = 0;
        float r = (float) Math.sqrt((x - center.x) * (x - center.x) + (y - center.y)
                * (y - center.y));
        double rads = Math.asin((x - center.x) / r);
        currentAngle = (int) (rads * 180 / Math.PI);
        if (x > center.x && y < center.y) {// 1
        } else if (x > center.x && y > center.y) {// 2
            currentAngle = 180 - currentAngle;
        } else if (x < center.x && y > center.y) {// 3
            currentAngle = 180 - currentAngle;
        } else if (x < center.x && y < center.y) {// 4
            currentAngle = 360 + currentAngle;
        }
        return currentAngle;
    }

    /**
     * Exposes the highest water level bitmap to outside code.
     */
    public static Bitmap getWater3Bitmap(MyDisc disc) {
        return disc.water3Bitmap;
    }

    /**
     * Lays the visible page out 45° apart from startAngle and sets angleStep back to 45. An angle
     * is reduced modulo 360 only once it exceeds 360.
     */
    private void spreadSlots(int startAngle) {
        int angle = startAngle;
        angleStep = 45;
        for (int idx = sectorOffset + 0; idx < sectorOffset + 8; idx++) {
            allSlots[idx].count = angle;
            angle += angleStep;
            if (angle > 360) {
                angle = angle % 360;
            }
        }
    }

    /**
     * Resetting this to 0 makes the next drag use the ±1 fallback in computeDragDelta.
     */
    public static void setLastAngle(MyDisc disc, int angle) {
        disc.lastAngle = angle;
    }

    /**
     * Lets outside code read the current rotation.
     */
    public static int readRotation(MyDisc disc) {
        return disc.rotation;
    }

    /**
     * Rounds the tapped position to the nearest quarter. For example, an angleOf of 100 gives 90,
     * and 330 gives 0.
     */
    private void chooseTargetAngle(float currentX, float currentY) {
        int angle = angleOf(currentX, currentY);
        if (angle >= 315 || angle < 45) {
            targetAngle = 0;
        } else if (angle >= 45 && angle < 135) {
            targetAngle = 90;
        } else if (angle >= 135 && angle < 225) {
            targetAngle = 180;
        } else if (angle >= 225 && angle < 315) {
            targetAngle = 270;
        }
    }

    /**
     * Setters and getters for the gauge percentages, used by outside code during the clean
     * animation.
     */
    public static void setDisplayedPercent(MyDisc disc, int percent) {
        disc.displayedPercent = percent;
    }

    public static int getDisplayedPercent(MyDisc disc) {
        return disc.displayedPercent;
    }

    public static void setMemoryPercent(MyDisc disc, int percent) {
        disc.memoryPercent = percent;
    }

    public static int getMemoryPercent(MyDisc disc) {
        return disc.memoryPercent;
    }

    /**
     * Reads "offset,rotation" from preferences, defaulting to "24,270" (game page at 270°). Fewer
     * than two fields leaves both values at their current values. Any parse error resets both to
     * 0, and parsed values are not range-checked.
     */
    private void restoreSavedSite() {
        String info = (String) PreferenceUtil.getValue(context, "disc_save_site", "disc_save_site", "24,270");
        String[] items = info.split(",");
        if (items.length >= 2) {
            try {
                sectorOffset = Integer.parseInt(items[0]);
                rotation = Integer.parseInt(items[1]);
            } catch (Exception e) {
                sectorOffset = 0;
                rotation = 0;
            }
        }
    }

    /**
     * Lets outside code read the total memory figure.
     */
    public static long getTotalMemory(MyDisc disc) {
        return disc.totalMemory;
    }

    /**
     * Needs context and center to be set already, because text sizes are converted from dp and
     * center is logged.
     */
    private void initPaints() {
        textPaint = new Paint();
        layerPaint = new Paint();
        percentPaint = new Paint();

        textPaint.setColor(Color.WHITE);
        percentPaint.setColor(Color.WHITE);

        textPaint.setTextSize(dipToPx(context, 11));
        Log.i("lyz5", "circle.x:" + center.x + "--->dip2px(context, 12):" + dipToPx(context, 11));
        percentPaint.setTextSize(dipToPx(context, percentSizeDp));

        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAlpha(defaultAlpha);

        percentPaint.setAntiAlias(true);
        percentPaint.setTextAlign(Paint.Align.CENTER);

        layerPaint.setAlpha(defaultAlpha);

        iconPaint = new Paint();
        iconPaint.setColor(Color.WHITE);
    }

    /**
     * The badge must be ready before the shortcut and navigation pages are built, because both
     * overlay it to make their "_2" icons.
     */
    private void loadBitmaps() {
        // 加载未安装蒙板，并生成各分区的图标
        installBadge = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_install);
        installBadge = scaleBitmapToWidth(installBadge, dipToPx(context, iconSizeDp));// 缩放到图标大小
        // Default apps are filled in only when the shared list is empty, before the pages read
        // their items.
        if (NavAppManager.topApps.isEmpty()) {
            NavAppManager.initDefaultApps(context); // the shortcut and tool pages read eight entries each
        }

        // mergeSlots reads all four arrays, so it must come after the four init calls.
        initAppSlots();
        initShortcutSlots();
        initRecentSlots();
        initFavoriteSlots();
        mergeSlots();
    }

    /**
     * Builds the game page with angles starting at 270 and 45° apart: 270, 315, 360, 45, 90 and so
     * on. Each slot gets id 3 and the item's download URL in type. The code fills one slot per
     * returned item, so it relies on DiscUtils returning exactly eight: fewer leave null slots in
     * allSlots, and more would go past the array.
     */
    private void initAppSlots() {
        int currentAngle = 270;
        appItems = DiscUtils.getGameCategories(context);
        appSlots = new DiscItem[8];
        angleStep = 360 / appSlots.length;
        for (int idx = 0; idx < appItems.size(); idx++) {
            DiscItem discItem = new DiscItem(this);
            // 给类里面的字段赋值
            discItem.count = currentAngle;
            currentAngle += angleStep;
            // Reduces an angle only after it passes 360; for example, 360 + 45 is 405, which
            // becomes 45.
            if (currentAngle > 360 || currentAngle < -360) {// 角度分配
                currentAngle = currentAngle % 360;
            }
            // Prefers the bitmap the AppInfo already carries and renders the drawable only when it
            // has none.
            Bitmap iconBitmap = ((AppInfo) appItems.get(idx)).getIconBitmap();// 先取已有的位图
            if (iconBitmap != null) {
                discItem.icon = iconBitmap;
            } else {
                discItem.icon = drawableToBitmap(((AppInfo) appItems.get(idx)).getIcon());
            }
            discItem.id = 3;
            discItem.title = ((AppInfo) appItems.get(idx)).getTitle();
            discItem.targetClass = ((AppInfo) appItems.get(idx)).getTargetClass();
            discItem.type = ((AppInfo) appItems.get(idx)).getDownloadUrl();
            appSlots[idx] = discItem;
        }

    }

    /**
     * Builds the website page with id 0, using the same angle sequence as the other pages. Icons
     * come from the memory cache keyed by title, and a badged variant under title + "_2" is
     * created once per title.
     */
    private void initShortcutSlots() {
        int currentAngle = 270;
        shortcutItems = DiscUtils.getWebsiteCategories(context);
        shortcutSlots = new DiscItem[8];
        angleStep = 360 / shortcutSlots.length;

        for (int idx = 0; idx < shortcutItems.size(); idx++) {
            DiscItem discItem = new DiscItem(this);

            discItem.count = currentAngle;
            currentAngle += angleStep;
            if (currentAngle > 360 || currentAngle < -360) {// 角度分配
                currentAngle = currentAngle % 360;
            }
            discItem.title = ((AppInfo) shortcutItems.get(idx)).getTitle();

            // 先从缓存里取
            discItem.icon = ImageCache.getInstance(context).getFromMemory(discItem.title);
            if (discItem.icon == null) {// 缓存没有的话，缓存并且设置
                discItem.icon = drawableToBitmap(((AppInfo) shortcutItems.get(idx)).getIcon());
                ImageCache.getInstance(context).putInMemoryIfAbsent(discItem.title, discItem.icon);
            }
            // icon2,没有就添加
            if (ImageCache.getInstance(context).getFromMemory(discItem.title + "_2") == null) {
                ImageCache.getInstance(context).putInMemoryIfAbsent(discItem.title + "_2", overlayInstallBadge(discItem.icon));
            }

            // The item's version name is stored in key. refreshItems compares against it to detect
            // changes, and refreshPackageIcons passes it to getPackageInfo as a package name.
            discItem.id = 0;
            discItem.targetClass = ((AppInfo) shortcutItems.get(idx)).getTargetClass();
            discItem.iconUrl = ((AppInfo) shortcutItems.get(idx)).getPackageName();
            discItem.key = ((AppInfo) shortcutItems.get(idx)).getVersionName();
            discItem.tag = ((AppInfo) shortcutItems.get(idx)).getDescription();
            shortcutSlots[idx] = discItem;
        }

    }

    /**
     * Builds the recent-apps page with id 1, trims long titles, and stores the item's category in
     * packageName.
     */
    private void initRecentSlots() {
        // 分配角度
        int currentAngle = 270;
        recentItems = DiscUtils.getRecentApps(context);
        recentSlots = new DiscItem[8];
        angleStep = 360 / recentSlots.length;
        for (int idx = 0; idx < recentItems.size(); idx++) {
            DiscItem discItem = new DiscItem(this);
            discItem.count = currentAngle;
            currentAngle += angleStep;
            if (currentAngle > 360 || currentAngle < -360) {// 角度分配
                currentAngle = currentAngle % 360;
            }

            discItem.icon = drawableToBitmap(((AppInfo) recentItems.get(idx)).getIcon());

            discItem.id = 1;
            discItem.title = ((AppInfo) recentItems.get(idx)).getTitle();
            trimLabel(discItem);// 截取长度
            discItem.packageName = ((AppInfo) recentItems.get(idx)).getCategory();
            recentSlots[idx] = discItem;
        }
        // Pads the page to eight with empty slots that have a null icon and title. drawSlotLabel
        // skips these, but they still take angles and positions.
        if (recentItems.size() < 8) {
            int l;
            for (l = recentItems.size(); l < 8; l++) {
                DiscItem discItem = new DiscItem(this);
                discItem.count = currentAngle;
                currentAngle += angleStep;
                if (currentAngle > 360 || currentAngle < -360) {
                    currentAngle = currentAngle % 360;
                }
                discItem.icon = null;
                discItem.id = 1;
                discItem.title = null;
                discItem.packageName = null;
                recentSlots[l] = discItem;
            }
        }
    }

    /**
     * Builds the navigation page with id 2, using the same cached and badged icons as the website
     * page and padding to eight like the recent page.
     */
    private void initFavoriteSlots() {
        int currentAngle = 270;
        favoriteItems = DiscUtils.getNavigationItems(context);
        favoriteSlots = new DiscItem[8];
        angleStep = 360 / favoriteSlots.length;

        for (int idx = 0; idx < favoriteItems.size(); idx++) {
            DiscItem discItem = new DiscItem(this);

            discItem.count = currentAngle;
            currentAngle += angleStep;
            if (currentAngle > 360 || currentAngle < -360) {// 角度分配
                currentAngle = currentAngle % 360;
            }

            discItem.title = ((AppInfo) favoriteItems.get(idx)).getTitle();
            // 先从缓存里取
            discItem.icon = ImageCache.getInstance(context).getFromMemory(discItem.title);
            if (discItem.icon == null) {// 缓存没有的话，缓存并且设置
                discItem.icon = drawableToBitmap(((AppInfo) favoriteItems.get(idx)).getIcon());
                ImageCache.getInstance(context).putInMemoryIfAbsent(discItem.title, discItem.icon);
            }
            // icon2,没有就添加
            if (ImageCache.getInstance(context).getFromMemory(discItem.title + "_2") == null) {
                ImageCache.getInstance(context).putInMemoryIfAbsent(discItem.title + "_2", overlayInstallBadge(discItem.icon));
            }

            discItem.id = 2;
            discItem.packageName = ((AppInfo) favoriteItems.get(idx)).getCategory();
            discItem.targetClass = ((AppInfo) favoriteItems.get(idx)).getTargetClass();
            discItem.iconUrl = ((AppInfo) favoriteItems.get(idx)).getPackageName();
            discItem.url = ((AppInfo) favoriteItems.get(idx)).getShortName();
            discItem.key = ((AppInfo) favoriteItems.get(idx)).getVersionName();
            discItem.tag = ((AppInfo) favoriteItems.get(idx)).getDescription();
            favoriteSlots[idx] = discItem;
        }

        // Padding keeps the angle sequence going, so empty slots occupy the remaining positions on
        // the ring.
        if (favoriteItems.size() < 8) {
            int l;
            for (l = favoriteItems.size(); l < 8; l++) {
                DiscItem discItem = new DiscItem(this);
                discItem.count = currentAngle;
                currentAngle += angleStep;
                if (currentAngle > 360 || currentAngle < -360) {
                    currentAngle = currentAngle % 360;
                }
                discItem.icon = null;
                discItem.id = 2;
                discItem.title = null;
                discItem.packageName = null;
                favoriteSlots[l] = discItem;
            }
        }

    }

    /**
     * Fixes the page order in allSlots: website 0–7, recent 8–15, navigation 16–23, games 24–31.
     * sectorOffset indexes these blocks.
     */
    private void mergeSlots() {
        allSlots = new DiscItem[4 * 8];
        for (int idx = 0; idx < 8; idx++) {
            allSlots[idx] = shortcutSlots[idx];
            allSlots[idx + 8] = recentSlots[idx];
            allSlots[idx + 16] = favoriteSlots[idx];
            allSlots[idx + 24] = appSlots[idx];
        }
    }

    /**
     * Updates existing recent slots in place, up to the shorter of the slot count and the list
     * size. Slots past the new list keep their previous content.
     */
    private void refreshRecentSlots() {
        recentItems = DiscUtils.getRecentApps(context);
        for (int idx = 0; idx < recentSlots.length && idx < recentItems.size(); idx++) {
            DiscItem discItem = recentSlots[idx];
            discItem.icon = drawableToBitmap(((AppInfo) recentItems.get(idx)).getIcon());
            discItem.title = ((AppInfo) recentItems.get(idx)).getTitle();
            trimLabel(discItem);
            discItem.packageName = ((AppInfo) recentItems.get(idx)).getCategory();
        }
    }

    /**
     * Drag version of updateRotation: it adds rotateDelta instead of one degree, wraps the result,
     * picks the page, re-spreads on a page change and sets the alpha. It does not record
     * sectorHistory.
     */
    private void advanceRotation() {
        rotation = rotation + rotateDelta;
        if (rotation > 360) {
            rotation = rotation - 360;
        } else if (rotation < 0) {
            rotation = rotation + 360;
        }

        if ((rotation >= 315) || (rotation < 45)) {
            sectorOffset = 0;
        } else if (rotation >= 45 && rotation < 135) {
            sectorOffset = 8;
        } else if (rotation >= 135 && rotation < 225) {
            sectorOffset = 16;
        } else if (rotation >= 225 && rotation < 315) {
            sectorOffset = 24;
        }
        if (lastSector == 0 && sectorOffset == 8) {
            spreadSlots(45 * 5);
        } else if (lastSector == 8 && sectorOffset == 16) {
            spreadSlots(45 * 5);
        } else if (lastSector == 16 && sectorOffset == 24) {
            spreadSlots(45 * 5);
        } else if (lastSector == 24 && sectorOffset == 0) {
            spreadSlots(45 * 5);
        } else if (lastSector == 0 && sectorOffset == 24) {
            spreadSlots(45 * 7);
        } else if (lastSector == 24 && sectorOffset == 16) {
            spreadSlots(45 * 7);
        } else if (lastSector == 16 && sectorOffset == 8) {
            spreadSlots(45 * 7);
        } else if (lastSector == 8 && sectorOffset == 0) {
            spreadSlots(45 * 7);
        }
        lastSector = sectorOffset;

        if (rotation > 0 && rotation <= 90) {
            setAlphaForPaint((int) (float) (int) alphaForAngle(rotation));
        } else if (rotation > 90 && rotation <= 180) {
            setAlphaForPaint((int) (float) (int) alphaForAngle(rotation - 90));
        } else if (rotation > 180 && rotation <= 270) {
            setAlphaForPaint((int) (float) (int) alphaForAngle(rotation - 180));
        } else if (rotation > 270) {
            setAlphaForPaint((int) (float) (int) alphaForAngle(rotation - 270));
        }
    }

    /**
     * Places each visible slot on a circle of 39/60 of the outer radius (center.z), with 0°
     * pointing right and angles growing clockwise on screen, then lifts it 7 px. For example, with
     * center.z 540 the radius is 351, and a slot at 270 lands at (center.x, center.y − 358).
     */
    private void layoutSlots() {
        for (int idx = sectorOffset + 0; idx < sectorOffset + 8; idx++) {
            DiscItem discItem = allSlots[idx];
            discItem.posX = center.x + (float) (center.z * 39d / 60d * Math.cos(discItem.count * Math.PI / 180));
            discItem.posY = (center.y + (float) (center.z * 39d / 60d * Math.sin(discItem.count * Math.PI / 180))) - 7;
        }
    }

    /**
     * Chooses where the snap rotation ends and starts it on a DiscRotateThread, setting cleaning
     * first so touches are blocked. An explicit targetAngle wins. Otherwise the last two history
     * entries decide the direction. For example, at rotation 30 with history …8, 0 it goes back to
     * 0, while with any other history ending in 0 it goes on to 90.
     */
    private void snapToSector() {
        int size = sectorHistory.size();
        if (size == 0) {
            return;
        }
        // 如果角度不等于0度和270-360度
        if (rotation != 0 && (rotation <= 270 || rotation > 360)) {
            if (rotation > 0 && rotation <= 90) {// 第一象限
                cleaning = true;
                if (targetAngle != -1) {
                    new DiscRotateThread(this, targetAngle).start();
                    targetAngle = -1;
                } else if (((Integer) sectorHistory.get(size - 1)).intValue() == 0) {
                    if (size >= 2 && ((Integer) sectorHistory.get(size - 2)).intValue() == 8) {
                        new DiscRotateThread(this, rotation, 0).start();
                    } else {
                        new DiscRotateThread(this, rotation, 90).start();
                    }

                } else if (((Integer) sectorHistory.get(size - 1)).intValue() == 8) {
                    if (size >= 2 && ((Integer) sectorHistory.get(size - 2)).intValue() == 0) {
                        new DiscRotateThread(this, rotation, 90).start();
                    } else {
                        new DiscRotateThread(this, rotation, 0).start();
                    }
                } else {
                    new DiscRotateThread(this, rotation, 90).start();
                }
            } else if (rotation > 90 && rotation <= 180) {// 第二象限
                cleaning = true;
                if (targetAngle != -1) {
                    new DiscRotateThread(this, targetAngle).start();
                    targetAngle = -1;
                } else if (((Integer) sectorHistory.get(size - 1)).intValue() == 8) {
                    if (size >= 2 && ((Integer) sectorHistory.get(size - 2)).intValue() == 16) {
                        new DiscRotateThread(this, rotation, 90).start();
                    } else {
                        new DiscRotateThread(this, rotation, 180).start();
                    }

                } else if (((Integer) sectorHistory.get(size - 1)).intValue() == 16) {
                    if (size >= 2 && ((Integer) sectorHistory.get(size - 2)).intValue() == 8) {
                        new DiscRotateThread(this, rotation, 180).start();
                    } else {
                        new DiscRotateThread(this, rotation, 90).start();
                    }
                } else {
                    new DiscRotateThread(this, rotation, 180).start();
                }
            } else if (rotation > 180 && rotation <= 270) {// 第三象限
                cleaning = true;
                if (targetAngle != -1) {
                    new DiscRotateThread(this, targetAngle).start();
                    targetAngle = -1;
                } else if (((Integer) sectorHistory.get(size - 1)).intValue() == 16) {
                    if (size >= 2 && ((Integer) sectorHistory.get(size - 2)).intValue() == 24) {
                        new DiscRotateThread(this, rotation, 180).start();
                    } else {
                        new DiscRotateThread(this, rotation, 270).start();
                    }

                } else if (((Integer) sectorHistory.get(size - 1)).intValue() == 24) {
                    if (size >= 2 && ((Integer) sectorHistory.get(size - 2)).intValue() == 16) {
                        new DiscRotateThread(this, rotation, 270).start();
                    } else {
                        new DiscRotateThread(this, rotation, 180).start();
                    }
                } else {
                    new DiscRotateThread(this, rotation, 270).start();
                }
            }
        } else {// 第四象限
            // Uses the same history rule across the 0/24 boundary: for example, at 300 with
            // history …24, 0 it ends at 0, otherwise with history ending in 0 it ends at 270.
            cleaning = true;
            if (targetAngle != -1) {
                new DiscRotateThread(this, targetAngle).start();
                targetAngle = -1;
            } else if (((Integer) sectorHistory.get(size - 1)).intValue() == 0) {
                if (size >= 2 && ((Integer) sectorHistory.get(size - 2)).intValue() == 24) {
                    new DiscRotateThread(this, rotation, 0).start();
                } else {
                    new DiscRotateThread(this, rotation, 270).start();
                }
            } else if (((Integer) sectorHistory.get(size - 1)).intValue() == 24) {
                if (size >= 2 && ((Integer) sectorHistory.get(size - 2)).intValue() == 0) {
                    new DiscRotateThread(this, rotation, 270).start();
                } else {
                    new DiscRotateThread(this, rotation, 0).start();
                }
            } else {
                new DiscRotateThread(this, rotation, 0).start();
            }
        }
    }

    /**
     * Fades icons and labels together; the percentage and background paints keep their alpha.
     */
    private void setAlphaForPaint(int alpha) {
        layerPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    /**
     * Quadratic that is 255 at 0 and 90 and 0 at 45. For example, 30 gives about 28. Icons
     * therefore vanish halfway between quadrants and reappear at each quarter, and for inputs from
     * 0 to 90 the result never leaves 0–255.
     */
    double alphaForAngle(int angle) {
        double a = 0.1259259259259259 * (angle * angle) - 11.333333333333334 * angle + 255;
        return a;
    }

    /**
     * None of the constructors loads any state, so initialize is required before any drawing or
     * touch.
     */
    public MyDisc(Context context) {
        super(context);
    }

    public MyDisc(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDisc(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 按照图片的宽度比例缩放图片
    public Bitmap scaleBitmapToWidth(Bitmap icon, int desWidth) {
        int width = icon.getWidth();
        int hight = icon.getHeight();
        float a = (float) desWidth / width;
        Matrix m = new Matrix();
        m.postScale(a, a);// 图片缩放比例
        Bitmap bitmapNew = Bitmap.createBitmap(icon, 0, 0, width, hight - 1, m, true);// 新图片
        Log.i("lyz2", "bitmapNew:" + bitmapNew.getWidth());
        if (bitmapNew != null && !bitmapNew.isRecycled()) {
            if (!icon.sameAs(bitmapNew)) {
                icon.recycle();
            }
        }
        return bitmapNew;
    }

    // 按照图片的宽度和高度缩放图片
    public Bitmap scaleBitmapToSize(Bitmap icon, int desWidth, int desHigh) {
        int width = icon.getWidth();
        int hight = icon.getHeight();
        float aWidth = (float) desWidth / width;
        float aHigh = (float) desHigh / hight;
        Matrix m = new Matrix();
        m.postScale(aWidth, aHigh);// 图片缩放比例
        Bitmap bitmapNew = Bitmap.createBitmap(icon, 0, 0, width, hight - 1, m, true);// 新图片
        Log.i("lyz2", "bitmapNew:" + bitmapNew.getWidth());
        // 回收原图
        if (bitmapNew != null && !bitmapNew.isRecycled()) {
            if (!icon.sameAs(bitmapNew)) {
                icon.recycle();
            }
        }
        return bitmapNew;
    }

    /**
     * Draws the install badge over the icon at its origin and returns a new bitmap, leaving the
     * icon unchanged.
     */
    public Bitmap overlayInstallBadgeWith(Bitmap icon, Context context) {
        return overlayBitmap(context, icon, installBadge);
    }

    /**
     * 加载圆盘背景图片，优先从缓存里取
     */
    public void loadCachedBitmaps() {
        //初始化 光盘中间图标
        centerBitmap = ImageCache.getInstance(context).getFromMemory("bitmapCenter");
        // Each background is looked up under a fixed cache key; on a miss it is decoded, scaled
        // and stored, so later instances reuse the already scaled copy.
        if (centerBitmap == null) {
            centerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.disc_quick_launcher_tab_bg);
            centerBitmap = scaleBitmapToWidth(centerBitmap, dipToPx(context, centerSizeDp));// 更改圆圈的大小
            ImageCache.getInstance(context).putInMemoryIfAbsent("bitmapCenter", centerBitmap);
        }
        //初始化 阴影图标
        shadowBitmap = ImageCache.getInstance(context).getFromMemory("bitmapShan");
        if (shadowBitmap == null) {
            shadowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.disc_quick_launcher_shan);
            shadowBitmap = scaleBitmapToWidth(shadowBitmap, dipToPx(context, centerSizeDp));//与中间图标相同大小
            ImageCache.getInstance(context).putInMemoryIfAbsent("bitmapShan", shadowBitmap);
        }
        //初始化 外圆图标
        outerBitmap = ImageCache.getInstance(context).getFromMemory("bitmapOut");
        int outerWidth = dipToPx(context, outerSizeDp);// 更改外盘圆圈的大小
        // Sets the outer radius on every call, even on a cache hit. layoutSlots depends on it, so
        // this method must run before layoutSlots.
        center.z = outerWidth / 2;
        if (outerBitmap == null) {
            outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.disc_quick_launcher_bg);
            outerBitmap = scaleBitmapToWidth(outerBitmap, outerWidth);
            ImageCache.getInstance(context).putInMemoryIfAbsent("bitmapOut", outerBitmap);
        }
        //初始化 除尘背景图标
        settingBitmap = ImageCache.getInstance(context).getFromMemory("bitmapSetting");
        if (settingBitmap == null) {
            settingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.disc_clear);
            settingBitmap = scaleBitmapToWidth(settingBitmap, dipToPx(context, clearSizeDp));
            ImageCache.getInstance(context).putInMemoryIfAbsent("bitmapSetting", settingBitmap);
        }
        //初始化 除尘背景蒙板图标
        maskBitmap = ImageCache.getInstance(context).getFromMemory("bitmapMask");
        if (maskBitmap == null) {
            maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.disc_clear_mask);
            maskBitmap = scaleBitmapToWidth(maskBitmap, dipToPx(context, clearSizeDp));
            ImageCache.getInstance(context).putInMemoryIfAbsent("bitmapMask", maskBitmap);
        }

        //初始化 除尘背景水图标 1
        water1Bitmap = ImageCache.getInstance(context).getFromMemory("bitmapWater1");
        if (water1Bitmap == null) {
            water1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.disc_clear_water1);
            water1Bitmap = scaleBitmapToSize(water1Bitmap, dipToPx(context, clearSizeDp), dipToPx(context, waterSizeDp));
            ImageCache.getInstance(context).putInMemoryIfAbsent("bitmapWater1", water1Bitmap);
        }
        //初始化 除尘背景水图标 2
        water2Bitmap = ImageCache.getInstance(context).getFromMemory("bitmapWater2");
        if (water2Bitmap == null) {
            water2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.disc_clear_water2);
            water2Bitmap = scaleBitmapToSize(water2Bitmap, dipToPx(context, clearSizeDp), dipToPx(context, waterSizeDp));
            ImageCache.getInstance(context).putInMemoryIfAbsent("bitmapWater2", water2Bitmap);
        }
        //初始化 除尘背景水图标 3
        water3Bitmap = ImageCache.getInstance(context).getFromMemory("bitmapWater3");
        if (water3Bitmap == null) {
            water3Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.disc_clear_water3);
            water3Bitmap = scaleBitmapToSize(water3Bitmap, dipToPx(context, clearSizeDp), dipToPx(context, waterSizeDp));
            ImageCache.getInstance(context).putInMemoryIfAbsent("bitmapWater3", water3Bitmap);
        }

        // The integer pixel height is halved with integer division before dividing by 100f.
        labelStep = dipToPx(context, waterSizeDp) / 2 / 100f;

        srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * Recomputes cleanPercent from a new available figure. Input outside 1 to totalMemory is
     * replaced by 55. If totalMemory is 0, 55/0 gives infinity, which takes the fen >= 1 branch
     * and returns 55. For example, 1.5 GB free of 4 GB gives a share of 0.375, so 37 is subtracted
     * and cleanPercent is 63.
     */
    public void updateAvailMemory(long availMemory) {
        if (availMemory <= 0 || availMemory > totalMemory) {
            availMemory = 55;
        }
        double fen = (double) availMemory / totalMemory;

        Log.i("lyz5", "availMemory:" + availMemory + "totalMemory:" + totalMemory + "fen:" + fen);
        if (fen >= 1) {
            cleanPercent = 55;
        } else {
            cleanPercent = (100 - (int) (fen * 100));
        }
    }

    /**
     * Each step depends on the one before it. initPaints reads center. loadBitmaps builds
     * allSlots. loadCachedBitmaps sets center.z and the water images that refreshMemoryInfo
     * chooses from. layoutSlots needs allSlots, center.z and the restored sectorOffset. The
     * context must implement DiscItemListener, or the cast throws.
     */
    public void initialize(Context context, Vector3D center) {
        this.center = center;
        this.context = context;
        listener = (DiscItemListener) context;

        restoreSavedSite();
        //初始化画笔属性
        initPaints();
        //加载图标 appSlots,shortcutSlots, recentSlots, favoriteSlots,allSlots
        loadBitmaps();
        //加载 缓存里面的 图片
        loadCachedBitmaps();
        //读取内存信息
        refreshMemoryInfo();
        //布局 appSlots,shortcutSlots, recentSlots, favoriteSlots 对应的圈圈
        layoutSlots();
    }

    /**
     * Draws the icon centered on the slot position and the title below it, offset by half the icon
     * height plus labelOffsetDp. Nothing is drawn when the icon or title is null, while a recycled
     * icon is skipped but its title is still drawn.
     */
    void drawSlotLabel(Canvas canvas, Bitmap bitmap, float centerX, float centerY, int position, String title,
                       String message) {
        if (bitmap != null) {
            if (title != null) {
                if (!bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2, centerY - bitmap.getHeight() / 2,
                            layerPaint);
                }
                canvas.drawText(title, centerX, centerY + bitmap.getHeight() / 2 + dipToPx(context, labelOffsetDp),
                        textPaint);
            }
        }
    }

    /**
     * Replaces the game-page icons from the given list by index and redraws. The list must not be
     * longer than appSlots.
     */
    public void updateAppIcons(List apps) {
        for (int idx = 0; idx < apps.size(); idx++) {
            DiscItem discItem = appSlots[idx];
            Bitmap iconBitmap = ((AppInfo) apps.get(idx)).getIconBitmap();// 先取已有的位图
            if (iconBitmap != null) {
                discItem.icon = iconBitmap;
            } else {
                discItem.icon = drawableToBitmap(((AppInfo) apps.get(idx)).getIcon());
            }
        }
        invalidate();
    }

    /**
     * Shortens long titles in place and needs a non-null title. When the character and byte counts
     * match (single-byte text in the default charset, UTF-8 on Android), titles over 10 characters
     * are cut to 10 plus "..". Otherwise titles over 14 bytes are cut to 5 characters plus "..".
     * For example, six CJK characters take 18 bytes and become the first five plus "..". Titles of
     * five characters or fewer are never changed.
     */
    public void trimLabel(DiscItem item) {
        int length = item.title.length();
        if (length > 5) {
            int byteLenght = item.title.getBytes().length;
            if (length == byteLenght) {
                if (length > 10) {
                    item.title = item.title.substring(0, 10) + "..";
                }
            } else {
                if (byteLenght > 14) {
                    item.title = item.title.substring(0, 5) + "..";
                }
            }
        }
    }

    /**
     * Returns a new bitmap rotated about its center, which grows in size for angles that are not
     * multiples of 90; drawCentered recenters it. onDraw calls this on every frame. If memory runs
     * out, the unrotated input is returned.
     */
    Bitmap rotateBitmap(Bitmap bitmap, int rotateAngle) {
        Matrix matrix = new Matrix();
        matrix.setRotate(rotateAngle, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
        try {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
        return bitmap;
    }

    /**
     * Loads available and total memory and, if either is non-positive or available exceeds total,
     * falls back to 55 of 100. The used percentage drives the gauge. For example, 1 GB free of 4
     * GB gives 75%. Both branches reset cleanPercent to 55.
     */
    public void refreshMemoryInfo() {
        availMemory = DiscUtils.getAvailableMemory(context);
        totalMemory = DiscUtils.getBestMemory(context);
        if (availMemory <= 0 || totalMemory <= 0 || availMemory > totalMemory) {
            availMemory = 55;
            totalMemory = 100;
        }
        double fen = (double) availMemory / totalMemory;
        Log.i("lyz5", "availMemory:" + availMemory + "totalMemory:" + totalMemory + "fen:" + fen);
        if (fen >= 1) {
            memoryPercent = 50;
            cleanPercent = 55;
            displayedPercent = memoryPercent;
            // 根据百分比选择水位图片
            if (displayedPercent - 7 > 0 && displayedPercent - 7 <= 50) {
                waterBitmap = water1Bitmap;
            } else if (displayedPercent - 7 > 50 && displayedPercent - 7 <= 74) {
                waterBitmap = water2Bitmap;
            } else {
                waterBitmap = water3Bitmap;
            }
        } else {
            // For the 1-of-4 GB example, 75 − 7 = 68, which selects water2; the 55/100 fallback
            // gives 45 and then 38, which selects water1.
            memoryPercent = 100 - (int) (fen * 100);
            cleanPercent = 55;
            displayedPercent = memoryPercent;

            // 根据百分比选择水位图片
            if (displayedPercent - 7 > 0 && displayedPercent - 7 <= 50) {
                waterBitmap = water1Bitmap;
            } else if (displayedPercent - 7 > 50 && displayedPercent - 7 <= 74) {
                waterBitmap = water2Bitmap;
            } else {
                waterBitmap = water3Bitmap;
            }
        }
    }

    /**
     * Compares the post-clean free figure with the figure stored before cleaning and converts the
     * difference to MB by dividing by 1024 twice, so both figures are taken as bytes. For example,
     * 1,600 MiB now against 1,000 MiB before reports 600M freed and 1600M available. Storing
     * freeCache afterward makes the next report start from this new figure. Out-of-range or
     * non-increasing values show the "already optimal" message.
     */
    public void reportCleanResult(long freeCache) {
        if (freeCache <= 0 || freeCache > totalMemory) {
            ToastUtil.showShortToast(context, "桌面精灵已为您清理至最佳状态");
        } else {
            if (freeCache > availMemory) {
                long freeMemeory = (freeCache - availMemory) / 1024 / 1024;
                long mB = freeCache / 1024 / 1024;
                ToastUtil.showShortToast(context, "桌面精灵为您成功释放了" + freeMemeory + "M内存\n当前可用内存为" + mB + "M");
                availMemory = freeCache;
            } else {
                ToastUtil.showShortToast(context, "桌面精灵已为您清理至最佳状态");
            }
        }
    }

    /**
     * Reloads the website and navigation lists and rebuilds only the slots whose stored key no
     * longer matches the item's version name. Slots with a null key, such as padding, are skipped.
     * The loops run over the list size, so each list must be no longer than eight.
     */
    public void refreshItems() {
        shortcutItems = DiscUtils.getWebsiteCategories(context);
        for (int i = 0; i < shortcutItems.size(); i++) {
            DiscItem discItem = shortcutSlots[i];
            if (discItem.key != null) {
                if (!discItem.key.equals(((AppInfo) shortcutItems.get(i)).getVersionName())) {
                    discItem.title = ((AppInfo) shortcutItems.get(i)).getTitle();

                    // 先从缓存里取
                    discItem.icon = ImageCache.getInstance(context).getFromMemory(discItem.title);
                    if (discItem.icon == null) {// 缓存没有的话，缓存并且设置
                        discItem.icon = drawableToBitmap(((AppInfo) shortcutItems.get(i)).getIcon());
                        ImageCache.getInstance(context).putInMemoryIfAbsent(discItem.title, discItem.icon);
                    }
                    // icon2,没有就添加
                    if (ImageCache.getInstance(context).getFromMemory(discItem.title + "_2") == null) {
                        ImageCache.getInstance(context).putInMemoryIfAbsent(discItem.title + "_2",
                                overlayInstallBadge(discItem.icon));
                    }

                    discItem.targetClass = ((AppInfo) shortcutItems.get(i)).getTargetClass();
                    discItem.iconUrl = ((AppInfo) shortcutItems.get(i)).getPackageName();
                    discItem.key = ((AppInfo) shortcutItems.get(i)).getVersionName();
                    discItem.tag = ((AppInfo) shortcutItems.get(i)).getDescription();
                }
            }
        }

        favoriteItems = DiscUtils.getNavigationItems(context);
        for (int i = 0; i < favoriteItems.size(); i++) {
            DiscItem discItem = favoriteSlots[i];
            if (discItem.key != null) {
                if (!discItem.key.equals(((AppInfo) favoriteItems.get(i)).getVersionName())) {
                    discItem.title = ((AppInfo) favoriteItems.get(i)).getTitle();
                    // 先从缓存里取
                    discItem.icon = ImageCache.getInstance(context).getFromMemory(discItem.title);
                    if (discItem.icon == null) {// 缓存没有的话，缓存并且设置
                        discItem.icon = drawableToBitmap(((AppInfo) favoriteItems.get(i)).getIcon());
                        ImageCache.getInstance(context).putInMemoryIfAbsent(discItem.title, discItem.icon);
                    }
                    // icon2,没有就添加
                    if (ImageCache.getInstance(context).getFromMemory(discItem.title + "_2") == null) {
                        ImageCache.getInstance(context).putInMemoryIfAbsent(discItem.title + "_2",
                                overlayInstallBadge(discItem.icon));
                    }

                    discItem.packageName = ((AppInfo) favoriteItems.get(i)).getCategory();
                    discItem.targetClass = ((AppInfo) favoriteItems.get(i)).getTargetClass();
                    discItem.iconUrl = ((AppInfo) favoriteItems.get(i)).getPackageName();
                    discItem.url = ((AppInfo) favoriteItems.get(i)).getShortName();
                    discItem.key = ((AppInfo) favoriteItems.get(i)).getVersionName();
                    discItem.tag = ((AppInfo) favoriteItems.get(i)).getDescription();
                }
            }

        }
        invalidate();
    }

    /**
     * Uses each slot's key as a package name to check installation. Missing packages get the
     * badged "_2" icon and installed ones get the plain cached icon, building either into the
     * cache on demand. Navigation slots titled alarm clock, camera or calendar keep their current
     * icon. Recent slots are refreshed afterward, and the view is redrawn.
     */
    public void refreshPackageIcons(){
        PackageInfo installedPack;
        for (int i = 0; i < shortcutSlots.length; i++) {
            DiscItem discItem = shortcutSlots[i];
            if (discItem.key != null) {
                try {
                    installedPack = context.getPackageManager().getPackageInfo(discItem.key, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    installedPack = null;
                }
                // 没有安装，添加蒙板，有从缓存里取
                if (ImageCache.getInstance(context).getFromMemory(discItem.title) == null) {// 看缓存区有没有，没有就添加
                    discItem.icon = drawableToBitmap(((AppInfo) shortcutItems.get(i)).getIcon());
                    ImageCache.getInstance(context).putInMemoryIfAbsent(discItem.title, discItem.icon);
                }
                if (installedPack == null) {// set icon2
                    if (ImageCache.getInstance(context).getFromMemory(discItem.title + "_2") == null) {
                        ImageCache.getInstance(context).putInMemoryIfAbsent(discItem.title + "_2",
                                overlayInstallBadge(discItem.icon));
                    }
                    discItem.icon = ImageCache.getInstance(context).getFromMemory(discItem.title + "_2");
                } else {
                    discItem.icon = ImageCache.getInstance(context).getFromMemory(discItem.title);
                }
            }
        }

        for (int i = 0; i < favoriteSlots.length; i++) {
            DiscItem discItem = favoriteSlots[i];
            if (discItem.key != null) {
                if (discItem.title.equals("闹钟") || discItem.title.equals("相机") || discItem.title.equals("日历"))
                    continue;
                try {
                    installedPack = context.getPackageManager().getPackageInfo(discItem.key, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    installedPack = null;
                }
                // 没有安装，添加蒙板，有从缓存里取
                if (ImageCache.getInstance(context).getFromMemory(discItem.title) == null) {// 看缓存区有没有，没有就添加
                    discItem.icon = drawableToBitmap(((AppInfo) favoriteItems.get(i)).getIcon());
                    ImageCache.getInstance(context).putInMemoryIfAbsent(discItem.title, discItem.icon);
                }
                if (installedPack == null) {// set icon2
                    if (ImageCache.getInstance(context).getFromMemory(discItem.title + "_2") == null) {
                        ImageCache.getInstance(context).putInMemoryIfAbsent(discItem.title + "_2",
                                overlayInstallBadge(discItem.icon));
                    }
                    discItem.icon = ImageCache.getInstance(context).getFromMemory(discItem.title + "_2");
                } else {
                    discItem.icon = ImageCache.getInstance(context).getFromMemory(discItem.title);
                }
            }
        }
        refreshRecentSlots();
        invalidate();
    }

    /**
     * A back-key release closes the disc when the context is a FloatingWindowService and is always
     * consumed. Other events, including the back key press, go to super, which routes them to
     * onKeyDown.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        Log.i("ly3", "5");
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) { // 监控到返回键抬起的时候
            if (context != null && context instanceof FloatingWindowService) {
                ((FloatingWindowService) context).closeDisc();
            }
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    /**
     * Returns true for every event, so this view consumes all touches. Cleaning and finishing
     * block everything, and a press that began on the clean button ignores its moves.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (cleaning || finishing) {
            return true;
        }
        // 如果是中心除尘点滑动，实际点还是按在中心点，不作操作
        if (pressedCenter && event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                // Each press adds the current page to the history, so snapToSector always has at
                // least one entry to read.
                sectorHistory.add(Integer.valueOf(sectorOffset));
                // 如果按到中心除尘区域
                float distanceFromCenter = (float) Math
                        .sqrt((event.getX() - center.x) * (event.getX() - center.x) + (event.getY() - center.y)
                                * (event.getY() - center.y));
                if (distanceFromCenter < dipToPx(context, clearSizeDp) / 2) {
                    pressedCenter = true;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Order matters: slot angles move by the delta first, then the rotation and page
                // update (possibly re-spreading the new page), then positions are recomputed from
                // the angles.
                applyDragRotation(event.getX(), event.getY());
                advanceRotation();
                layoutSlots();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                upTime = System.currentTimeMillis();
                // Resetting these makes the next drag start fresh: the first move uses the ±1
                // fallback, and -1 matches no page transition.
                lastAngle = 0;
                lastSector = -1;
                pressedCenter = false;
                float distance = (float) Math
                        .sqrt((event.getX() - downX) * (event.getX() - downX) + (event.getY() - downY)
                                * (event.getY() - downY));
                // For example, a 120 ms press that moved 12 px is handled as a tap; anything
                // slower or farther snaps the disc to a quadrant.
                if ((upTime - downTime < 300) && (distance < 30)) {
                    handleTap(event);
                } else {
                    snapToSector();
                }

                break;
        }

        return true;
    }

    /**
     * Puts the visible page back at 270, 315, 360, 45, 90, 135, 180, 225 with a 45° step.
     */
    public void resetSlotAngles() {
        int currentAngle = 270;
        angleStep = 45;
        for (int idx = sectorOffset + 0; idx < sectorOffset + 8; idx++) {
            allSlots[idx].count = currentAngle;
            currentAngle += angleStep;
            if (currentAngle > 360 || currentAngle < -360) {// 角度分配
                currentAngle = currentAngle % 360;
            }
        }
    }

    /**
     * Writes "offset,rotation", for example "8,90", in the form restoreSavedSite parses.
     */
    public void saveSite() {
        PreferenceUtil.putValue(context, "disc_save_site", "disc_save_site",
                new StringBuilder(String.valueOf(sectorOffset)).append(",").append(rotation).toString());
    }

    /**
     * First composites the clean-button gauge in an offscreen layer the size of the button. The
     * mask is drawn, then the water is drawn with SRC_IN at a height set by the level, then the
     * percentage text. After the layer is restored, the outer disc, rotated shadow, center image
     * and button artwork are drawn, followed by the eight visible slots.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // 绘制清理除尘按钮
        int layer = canvas.saveLayer(center.x - dipToPx(context, clearSizeDp) / 2, center.y
                        - dipToPx(context, clearSizeDp) / 2, center.x + dipToPx(context, clearSizeDp) / 2, center.y
                        + dipToPx(context, clearSizeDp) / 2, null, Canvas.ALL_SAVE_FLAG);
        drawCenteredWithPaint(canvas, maskBitmap, center, iconPaint);
        iconPaint.setXfermode(srcInMode);
        // The gauge shows 7 less than displayedPercent, clamped at 0; for example, 75 becomes
        // "68%" and the water rises 68 steps of labelStep.
        int percent = displayedPercent - 7;
        if (percent < 0) {
            percent = 0;
        }
        drawCenteredOffset(canvas, waterBitmap, center, iconPaint, percent);
        // Clearing the mode before the text stops the percentage from being clipped to the mask.
        iconPaint.setXfermode(null);
        canvas.drawText(percent + "%", center.x, center.y + dipToPx(context, percentSizeDp) / 2, percentPaint); //绘制百分比数字
        canvas.restoreToCount(layer);
        // 外盘
        drawCentered(canvas, outerBitmap, center);
        drawCentered(canvas, rotateBitmap(shadowBitmap, rotation), center);
        // 中心图
        drawCentered(canvas, centerBitmap, center);
        // 清理除尘
        drawCentered(canvas, settingBitmap, center);
        // 绘制slot
        for (int currentSectorIdx = sectorOffset + 0; currentSectorIdx < sectorOffset + 8; currentSectorIdx++) {
            drawSlotLabel(canvas, allSlots[currentSectorIdx].icon, allSlots[currentSectorIdx].posX,
                    allSlots[currentSectorIdx].posY, allSlots[currentSectorIdx].id,
                    allSlots[currentSectorIdx].title, allSlots[currentSectorIdx].packageName);
        }
    }

    /**
     * Closes the disc on the first back-key press when the context is a FloatingWindowService;
     * repeats and other keys go to super.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("ly3", "3");
		boolean handled = false;
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0 && context != null && context instanceof FloatingWindowService) {
            ((FloatingWindowService) context).closeDisc();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
