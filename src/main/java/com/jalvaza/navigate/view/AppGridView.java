/*
 * A GridView that paints a repeating background bitmap behind its cells so that the background
 * scrolls with the content. The constructors read a drawable resource from styled attributes,
 * stretch it to one pixel less than the AppConfig screen width, and keep the result. dispatchDraw
 * then stacks copies of it downward from the first visible child's top before the grid draws its
 * children. Callers can also set a data source, a header view and a listener, which are stored and
 * returned unchanged.
 */
package com.jalvaza.navigate.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import unnamed.DataSource;
import unnamed.GridListener;
import unnamed.Styleables;
import unnamed.AppConfig;

public class AppGridView extends GridView {
	/**
	 * Stays null when the attribute is absent or cannot be decoded, and then dispatchDraw paints
	 * no tiles.
	 */
	private Bitmap backgroundTile;
	/**
	 * Vertical step between stacked tiles. It is set together with backgroundTile, so it is never
	 * zero while a bitmap exists.
	 */
	private int tileHeight;

	
	private int tileWidth;
	private Context context;
	
	public final GridListener getListener() {
		return listener;
	}

	private GridListener listener;

	private DataSource dataSource;
	private View headerView = null;

	public AppGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		loadBackground(context, attrs, 0);
	}

	public AppGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		loadBackground(context, attrs, defStyle);
	}

	/**
	 * Both constructors call this after super, so getResources() is ready here.
	 */
	private void loadBackground(Context context, AttributeSet attrs, int defStyle) {
		TypedArray array = context.obtainStyledAttributes(attrs, Styleables.GRID_VIEW, defStyle, 0);
		Resources resources = getResources();

		// Attribute index 0 defaults to 0, so a missing attribute skips decoding entirely.
		int backgroundResource = array.getResourceId(0, 0);
		if (backgroundResource > 0) {
			Bitmap tile = BitmapFactory.decodeResource(resources, backgroundResource);
			if (tile != null) {
				Matrix scaleMatrix = new Matrix();
				scaleMatrix.postScale(1, 1);
				// For example, a 100 px tall tile becomes 319x109 on a 320x480 screen and 319x102
				// on any other screen.
				if (AppConfig.screenWidth == 320 && AppConfig.screenHeight == 480) {
					backgroundTile = Bitmap.createScaledBitmap(tile,
							AppConfig.screenWidth - 1, tile.getHeight() + 9, true);
				} else {
					backgroundTile = Bitmap.createScaledBitmap(tile,
							AppConfig.screenWidth - 1, tile.getHeight() + 2, true);
				}
				tileWidth = backgroundTile.getWidth();
				tileHeight = backgroundTile.getHeight();
				// The source bitmap is recycled once the scaled copy exists. Only backgroundTile
				// is drawn later.
				tile.recycle();
			}
		}
		// The TypedArray is released only after every read from it is done.
		array.recycle();
	}

	/**
	 * Tiles start at the first child's top, which goes negative as the grid scrolls. For example,
	 * with top -30, a tile height of 102 and a view height of 500, tiles land at y = -30, 72, 174,
	 * 276, 378 and 480. super.dispatchDraw runs last so the cells paint over the tiles.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		int top = 0;
		int childCount = this.getChildCount();
		if (childCount > 0) {
			View view = this.getChildAt(0);
			top = view.getTop();
		}
		int height = tileHeight;
		// Despite its name, this holds the view height, which is the lower bound of the tiling
		// loop.
		int right = this.getHeight();
		Bitmap bitmap = backgroundTile;

		if (childCount >= 0 && bitmap != null) {
			for (int y = top; y < right; y += height) {
				canvas.drawBitmap(bitmap, 0, y, null);
			}
		}
		super.dispatchDraw(canvas);
	}

	public final void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public final void setHeaderView(View hederView) {
		this.headerView = hederView;
	}

	public final void setListener(GridListener listener) {
		this.listener = listener;
	}

	public final DataSource getDataSource() {
		return this.dataSource;
	}

	public final View getHeaderView() {
		View header = headerView;
		return this.headerView;
	}

}
