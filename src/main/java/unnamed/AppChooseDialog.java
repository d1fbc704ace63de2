/*
 * Shows a dialog listing installed apps that are not yet keys of DataRegistry.resourceMap, split
 * into paged four-column grids inside an AppScrollLayout. The constructor filters and sorts the
 * candidates into selectedApps, caches the screen size in AppConfig, picks a per-page count from
 * the screen area and only then calls buildPages, which needs all three. AppItemClickListener
 * toggles each candidate's checked flag, and the confirm and cancel listeners report the outcome
 * to the ChooseResultCallback and dismiss the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_PageControlView;
import com.jalvaza.navigate.view.AppScrollLayout;
import com.jalvaza.navigate.model.AppResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class AppChooseDialog extends Dialog
{
	Context context;
	/**
	 * Holds every candidate app shown in the grids, not just the ones the user ticks. The confirm
	 * listener passes this whole list on, so the user's choice is carried only by each resource's
	 * checked flag.
	 */
	ArrayList selectedApps;
	/**
	 * Number of items per page, not grid columns, which stay at four. buildPages uses it as the
	 * page size.
	 */
	private int columnCount;
	private ArrayList items;
	private String title;
	ChooseResultCallback callback;
	private AdapterView.OnItemClickListener itemClickListener;

	public AppChooseDialog(Context context, String title, ArrayList apps, int type, ChooseResultCallback callback, int theme)
	{
		super(context, theme);
		this.selectedApps = new ArrayList();
		this.items = new ArrayList();
		this.itemClickListener = new AppItemClickListener(this);
		this.context = context;
		this.title = title;
		this.callback = callback;
		this.items = apps;
		HashMap addedApps = DataRegistry.resourceMap;
		// With a null map no app is filtered in, so selectedApps stays empty and buildPages adds
		// no pages.
		if (addedApps != null)
		{
			for (AppResource resource : (ArrayList<AppResource>)this.items)
			{
				if (AppResourceHelper.isInstalled(context, resource.appPackName))
				{
					// Apps already in the map are only marked checked and are left out of the
					// dialog. Apps that are not installed are skipped entirely.
					if (addedApps.containsKey(resource.appPackName))
					{
						resource.checked = true;
						continue;
					}

					resource.checked = false;
					this.selectedApps.add(resource);
				}
			}

			this.items = null;
			Collections.sort(this.selectedApps, new AppResourceSelectedComparator());
		}

		// The screen size is cached in static AppConfig fields and is read from the default
		// display only while it is not yet known.
		if (AppConfig.screenWidth <= 0 || AppConfig.screenHeight <= 0)
		{
			Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			AppConfig.screenWidth = display.getWidth();
			AppConfig.screenHeight = display.getHeight();
		}

		// Number of apps shown per page depends on the screen resolution
		switch (AppConfig.screenHeight * AppConfig.screenWidth)
		{
			case 153600:
			case 614400:
				this.columnCount = 8;
				break;
			case 384000:
			case 409920:
			case 479520:
			case 852480:
				this.columnCount = 12;
				break;
			// Any screen area not matched by the cases above gets 16 items per page.
			default:
				this.columnCount = 16;
				break;
		}

		this.buildPages();
	}

	private void buildPages()
	{
		View root = LayoutInflater.from(this.context).inflate(R.layout.dlg_app_add2, null);
		TextView titleView = (TextView)root.findViewById(R.id.app_add_title);
		TextView confirmView = (TextView)root.findViewById(R.id.confirm);
		TextView cancelView = (TextView)root.findViewById(R.id.cancel);
		titleView.setText(this.title);
		titleView.setVisibility(View.VISIBLE);
		AppScrollLayout scrollLayout = (AppScrollLayout)root.findViewById(R.id.scrolllayout);
		App_PageControlView pageControl = (App_PageControlView)root.findViewById(R.id.pageControl);
		// Uses float division rounded up, so a partial last page still gets a grid. For example,
		// 20 candidates at 12 per page give ceil(1.67) = 2 pages, while 0 candidates give 0 pages.
		int pageCount = (int)Math.ceil((float)this.selectedApps.size() / (float)this.columnCount);

		for (int page = 0; page < pageCount; ++page)
		{
			GridView gridView = new GridView(this.getContext());
			gridView.setSelector(android.R.color.transparent);
			// Each page's adapter gets the full list plus its page index and page size, so the
			// adapter picks that page's slice itself.
			gridView.setAdapter(new AppPageAdapter(this.getContext(), this.selectedApps, page, this.columnCount));
			gridView.setVerticalSpacing(5);
			gridView.setVerticalFadingEdgeEnabled(false);
			gridView.setHorizontalSpacing(15);
			gridView.setHorizontalFadingEdgeEnabled(false);
			gridView.setNumColumns(4);
			gridView.setOnItemClickListener(this.itemClickListener);
			scrollLayout.addView(gridView);
		}

		pageControl.bindScrollLayout(scrollLayout);
		confirmView.setOnClickListener(new ChooseConfirmListener(this));
		cancelView.setOnClickListener(new ChooseCancelListener(this));
		this.setContentView(root);
	}
}
