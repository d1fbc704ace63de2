/*
 * Sized like a dialog, the screen shows nearby-service categories next to the device's current
 * location. onCreate starts a location client that scans every 5000 ms and hands results to
 * LocationListenerImpl, and getMyLocationText exposes the location label to that code. Five grids
 * are filled with fixed category labels through CategoryAdapter2. Tapping a category block or the
 * location button opens a VIEW intent on apiUrl, with query parameters built in sendIntent from
 * AppConfig fields. The location client is stopped and released in onDestroy.
 */
package com.jalvaza.navigate.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jalvaza.navigate.R;
import com.jalvaza.navigate.view.WebsiteGridView;

import java.net.URLEncoder;

import unnamed.LocationAdapter;
import unnamed.AppConfig;
import unnamed.LocationListenerImpl;
import unnamed.AppScanner;
import unnamed.CategoryAdapter2;

public class SpiritZhoubianActivity extends BaseActivity implements View.OnClickListener {

    private WebsiteGridView locationGridView,canyinGridView,jiudianGridView,
    yuleGridView,jiaotongGridView,shenghuoGridView;
    
    private RelativeLayout canyinLayout,jiudianLayout,yuleLayout,jiaotongLayout,shenghuoLayout;
    
    private Button inputLocationButton;
    
    private TextView myLocationText;
    
    private LocationClient locationClient;
    
    private String apiUrl = "http://apitest.navigate.example/dh3g/default/aroundapi/?";
    
    private LocationListenerImpl locationListener = new LocationListenerImpl(this);
	
	/**
	 * Each array supplies the six labels shown in one category grid below its heading block.
	 */
	private String [] canyinContentStrings = new String[]{"中餐","小吃快餐","火锅","川菜","西餐厅","肯德基"};
	private String [] jiudianContentStrings = new String[]{"快捷酒店","星级酒店","度假村","青年旅社","旅馆","招待所"};
	private String [] yuleContentStrings = new String[]{"电影院","KTV","网吧","酒吧","咖啡厅","景点"};
	private String [] jiaotongContentStrings = new String[]{"公交站","火车站","加油站","停车场","售票点","4S店"};
	private String [] shenghuoContentStrings = new String[]{"超市","药店","医院","商场","ATM","公厕"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spirit_zhoubian);
        
        String naviateVtUrl = getIntent().getStringExtra("NAVIGATE_VT");
		if (naviateVtUrl != null) {
			AppConfig.navigateVt = naviateVtUrl;
		}
		// Device and app info are loaded only when missing, because sendIntent puts imei,
		// channelId and version into every URL.
		if (AppConfig.imei == null || AppConfig.deviceModel == null) {
			AppConfig.initDeviceInfo(this);
		}
		if (AppConfig.channelId == null || AppConfig.version == null) {
			AppConfig.initAppInfo(this);
		}
		
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		option.disableCache(true);// 禁止启用缓存定位
		option.setPoiNumber(5); // 最多返回POI个数
		option.setPoiDistance(1000); // poi查询距离
		option.setPoiExtraInfo(true); // 是否需要POI的电话和地址等详细信息
		locationClient.setLocOption(option);
		locationClient.start();
        
        //设置窗口宽度和内容高度
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Integer arithmetic: the window is 20 pixels narrower than the screen, and the content
        // height is screenHeight/5*4 with the division done first. For example, 1283/5*4 gives
        // 256*4 = 1024.
        p.width = AppConfig.screenWidth-20;
        RelativeLayout relativelayout = (RelativeLayout) findViewById(R.id.relatibig);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT,AppConfig.screenHeight/5*4);
        relativelayout.setLayoutParams(param);
        dialogWindow.setAttributes(p);
        
        locationGridView =  (WebsiteGridView) findViewById(R.id.location_top_gridview);
        canyinGridView = (WebsiteGridView) findViewById(R.id.canyin_gridview);
        jiudianGridView = (WebsiteGridView) findViewById(R.id.jiudian_gridview);
        yuleGridView = (WebsiteGridView) findViewById(R.id.yule_gridview);
        jiaotongGridView = (WebsiteGridView) findViewById(R.id.jiaotong_gridview);
        shenghuoGridView = (WebsiteGridView) findViewById(R.id.shenghuo_gridview);
        
        canyinLayout = (RelativeLayout) findViewById(R.id.canyin_Rl);
        jiudianLayout = (RelativeLayout) findViewById(R.id.jiudian_Rl);
        yuleLayout = (RelativeLayout) findViewById(R.id.yule_Rl);
        jiaotongLayout = (RelativeLayout) findViewById(R.id.jiaotong_Rl);
        shenghuoLayout = (RelativeLayout) findViewById(R.id.shenghuo_Rl);
        inputLocationButton = (Button) findViewById(R.id.btn_input_location);
        myLocationText = (TextView) findViewById(R.id.mylocation_tv);
        
        canyinLayout.setOnClickListener(this);
        jiudianLayout.setOnClickListener(this);
        yuleLayout.setOnClickListener(this);
        jiaotongLayout.setOnClickListener(this);
        shenghuoLayout.setOnClickListener(this);
        inputLocationButton.setOnClickListener(this);
        
        LocationAdapter locationadapter  = new LocationAdapter(this);
        locationGridView.setAdapter(locationadapter);

        //设置第二排默认显示的内容。
		canyinGridView.setAdapter(new CategoryAdapter2(canyinContentStrings,this));
		jiudianGridView.setAdapter(new CategoryAdapter2(jiudianContentStrings,this));
		yuleGridView.setAdapter(new CategoryAdapter2(yuleContentStrings, this));
		jiaotongGridView.setAdapter(new CategoryAdapter2(jiaotongContentStrings, this));
		shenghuoGridView.setAdapter(new CategoryAdapter2(shenghuoContentStrings,this));
		
		AppScanner.register(this, this);
    }

    public static TextView getMyLocationText(SpiritZhoubianActivity zhoubianActivity){
    	return zhoubianActivity.myLocationText;
    	
    }
    
    /**
     * The text is URL-encoded as UTF-8; if encoding throws, the raw text is used. For example,
     * type 1 with "weizhi" yields k=weizhi&type=1, followed by the device and app fields.
     */
    private void sendIntent(String text,int type){
    	String canyin = text;
    	try {
			canyin = URLEncoder.encode(canyin,"UTF-8" );
		} catch (Exception e) {
			e.printStackTrace();
		}
    	 Intent intent = new Intent();
      	 intent.setAction("android.intent.action.VIEW");
      	 StringBuilder urlBuilder = new StringBuilder();
      	 urlBuilder.append(apiUrl);
      	 urlBuilder.append("k=").append(canyin)
      	 .append("&type=").append(type)
      	 .append("&channelId=").append(AppConfig.channelId)
      	 .append("&imei=").append(AppConfig.imei)
      	 .append("&version=").append(AppConfig.version)
    	 .append(AppConfig.navigateVt);
		intent.setData(Uri.parse(urlBuilder.toString()));
      	 startActivity(intent);
    }

	@Override
	public final void handleMessage(Message msg) {
	}
	
	/**
	 * Reset by every onClick branch before use. Only the location button sends 1; the categories
	 * and the default case send 0.
	 */
	private int type=0;

	@Override
	public void onClick(View v) {
		// 向浏览器发送intent（k==关键字，type==类型,channelId==渠道,imei==绑定imei,version==版本,NavigateVt==启动Intent传入的标识）
		switch (v.getId()) {
		case R.id.canyin_Rl:
			type  = 0;
			sendIntent("餐饮", type);
			break;
		case R.id.jiudian_Rl:
			type = 0;
			sendIntent("酒店", type);
			break;
		case R.id.yule_Rl:
			type = 0;
			sendIntent("休闲娱乐", type);
			break;
		case R.id.jiaotong_Rl:
			type = 0;
			sendIntent("交通出行", type);
			break;
		case R.id.shenghuo_Rl:
			type = 0;
			sendIntent("生活服务", type);
			break;
		case R.id.btn_input_location:
			type = 1;
			sendIntent("weizhi", type);
			// 打开浏览器，显示"我的位置"
			break;
		// Any other clicked view opens the URL with an empty keyword.
		default:
			type = 0;
			sendIntent("", type);
			break;
		}
	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	AppConfig.inBackground = true;
        // The client is stopped before its listener is unregistered, and both references are
        // nulled, so onStart's null check skips any later location request.
        if(locationClient != null){
        	locationClient.stop();
        	locationClient.unRegisterLocationListener(locationListener);
        	locationClient = null;
        	locationListener = null;
        }
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		AppConfig.inBackground = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Asks for a fresh fix each time the screen becomes visible, but only while the client
		// started in onCreate is still running.
		if(locationClient!=null && locationClient.isStarted()){
			locationClient.requestLocation();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppConfig.inBackground = true;
	}
}
