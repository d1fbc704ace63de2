/*
 * Shows a nearby-places screen: a location grid at the top and five category grids, each filled
 * from a fixed string array by CategoryAdapter2. Tapping one of the five category headers or the
 * location button builds a search URL from searchUrl with an encoded keyword, a type flag and
 * AppConfig's channel, imei, version and navigateVt values, and opens it with ACTION_VIEW.
 * handleMessage is empty, so this screen reacts to no messages.
 */
package com.jalvaza.navigate.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.view.WebsiteGridView;

import java.net.URLEncoder;

import unnamed.AppConfig;
import unnamed.CategoryAdapter2;
import unnamed.LocationAdapter;

public class ZhoubianActivity extends BaseActivity implements View.OnClickListener {
	private WebsiteGridView topGridView;
	private WebsiteGridView canyinGridView;
	private WebsiteGridView hotelGridView;
	private WebsiteGridView entertainmentGridView;
	private WebsiteGridView transportGridView;
	private WebsiteGridView lifeGridView;
	private RelativeLayout canyinLayout;
	private RelativeLayout hotelLayout;
	private RelativeLayout entertainmentLayout;
	private RelativeLayout transportLayout;
	private RelativeLayout lifeLayout;
	private Button locationButton;
	private TextView locationText;
	/**
	 * Ends in "?" so onClick can append "k=" directly.
	 */
	private String searchUrl = "http://apitest.example/dh3g/default/aroundapi/?";
	
	private String[] canyinCategories = new String[]{"中餐","小吃快餐","火锅","川菜","西餐厅","肯德基"};
	private String[] hotelCategories = new String[]{"快捷酒店","星级酒店","度假村","青年旅社","旅馆","招待所"};
	private String[] entertainmentCategories = new String[]{"电影院","KTV","网吧","酒吧","咖啡厅","景点"};
	private String[] transportCategories = new String[]{"公交站","火车站","加油站","停车场","售票点","4S店"};
	private String[] lifeCategories = new String[]{"超市","药店","医院","商场","ATM","公厕"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhoubian);
		topGridView = (WebsiteGridView) findViewById(R.id.location_top_gridview);
		canyinGridView = (WebsiteGridView) findViewById(R.id.canyin_gridview);
		hotelGridView = (WebsiteGridView) findViewById(R.id.jiudian_gridview);
		entertainmentGridView = (WebsiteGridView) findViewById(R.id.yule_gridview);
		transportGridView = (WebsiteGridView) findViewById(R.id.jiaotong_gridview);
		lifeGridView = (WebsiteGridView) findViewById(R.id.shenghuo_gridview);
		canyinLayout = (RelativeLayout)findViewById(R.id.canyin_Rl);
		hotelLayout = (RelativeLayout)findViewById(R.id.jiudian_Rl);
		entertainmentLayout = (RelativeLayout)findViewById(R.id.yule_Rl);
		transportLayout = (RelativeLayout)findViewById(R.id.jiaotong_Rl);
		lifeLayout = (RelativeLayout)findViewById(R.id.shenghuo_Rl);
		locationButton = (Button)findViewById(R.id.btn_input_location);
		locationText = (TextView)findViewById(R.id.mylocation_tv);
		// Only these five headers and the location button use this listener, so onClick only sees
		// their ids.
		canyinLayout.setOnClickListener(this);
		hotelLayout.setOnClickListener(this);
		entertainmentLayout.setOnClickListener(this);
		transportLayout.setOnClickListener(this);
		lifeLayout.setOnClickListener(this);
		locationButton.setOnClickListener(this);
		LocationAdapter adapter = new LocationAdapter(this);
		topGridView.setAdapter(adapter);
		CategoryAdapter2 canyinAdapter = new CategoryAdapter2(canyinCategories,this);
		canyinGridView.setAdapter(canyinAdapter);
		CategoryAdapter2 hotelAdapter = new CategoryAdapter2(hotelCategories,this);
		hotelGridView.setAdapter(hotelAdapter);
		CategoryAdapter2 entertainmentAdapter = new CategoryAdapter2(entertainmentCategories,this);
		entertainmentGridView.setAdapter(entertainmentAdapter);
		CategoryAdapter2 transportAdapter = new CategoryAdapter2(transportCategories,this);
		transportGridView.setAdapter(transportAdapter);
		CategoryAdapter2 lifeAdapter = new CategoryAdapter2(lifeCategories,this);
		lifeGridView.setAdapter(lifeAdapter);
	}
	
	@Override
	public final void handleMessage(Message msg) {
	
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		
		String query = "";
		int type = 0;
		switch (v.getId()) {
		case R.id.canyin_Rl:
			query = "餐饮";
			break;
		case R.id.jiudian_Rl:
			query = "酒店";
			break;
		case R.id.yule_Rl:
			query = "休闲娱乐";
			break;
		case R.id.jiaotong_Rl:
			query = "交通出行";
			break;
		case R.id.shenghuo_Rl:
			query = "生活服务";
			break;
		case R.id.btn_input_location:
			query = "weizhi";
			type=1;
			break;
		default:
			break;
		}
		
		try {
			// Percent-encodes the UTF-8 bytes, so "酒店" becomes "%E9%85%92%E5%BA%97"; if encoding
			// throws, the raw keyword is used.
			query = URLEncoder.encode(query, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		StringBuffer url = new StringBuffer();
		url.append(searchUrl);
		url.append("k=").append(query).append("&type=").append(type);
		url.append("&channelId=").append(AppConfig.channelId).append("&imei=").append(AppConfig.imei);
		// navigateVt is appended right after the version value, just as openUrl in
		// UrlNavigateActivity2 appends it after the common parameters.
		url.append("&version=").append(AppConfig.version).append(AppConfig.navigateVt);
		intent.setData(Uri.parse(url.toString()));
		startActivity(intent);
	}
}
