/*
 * Background service that runs a job chosen by the integer taskId in its start intent; onStart
 * passes each intent to handleIntent. Task 10 refreshes navigation, 1005 installs a downloaded
 * update, 1014 downloads a new version, and 1007 uploads batched click statistics before reporting
 * the alive user, scanning apps and starting the floating window. The loaders receive this service
 * as their FragmentCallbacks, and handleMessage stores news columns when a what==3 message
 * arrives. onCreate opens two NavigateDao databases: index 1 is read for click records and index 0
 * is cleared when a statistics window expires.
 */
package com.jalvaza.navigate.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.DownLoader;
import com.jalvaza.navigate.model.response.NewsColumnListResponse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;

import unnamed.ResourceListTask;
import unnamed.AutoRefreshHandler;
import unnamed.SimpleLoadTask;
import unnamed.SearchTask;
import unnamed.ListUpdateTask;
import unnamed.NavigateLoadTask;
import unnamed.AppResourceHelper;
import unnamed.FloatingWindowUtil;
import unnamed.TimeUtil;
import unnamed.Logger;
import unnamed.PreferenceUtil;
import unnamed.AppScanner;
import unnamed.ToastUtil;
import unnamed.FragmentCallbacks;
import unnamed.ApiUrls;
import unnamed.NavigateDao;

public class AutoRefreshInfoService extends Service implements FragmentCallbacks {
	/**
	 * Database index 1, read by every click-record query below.
	 */
	private SQLiteDatabase secondaryDatabase;
	/**
	 * Database index 0, where the expired-record clears run.
	 */
	private SQLiteDatabase primaryDatabase;// 主数据库
	/**
	 * Assigned in onCreate; the 1014 and 1007 branches use it, so they rely on onCreate having run
	 * first.
	 */
	private Context serviceContext;
	/**
	 * Handler built around this service and handed out through getHandler.
	 */
	public Handler handler=new AutoRefreshHandler(this);
	/**
	 * Stays null until a what==3 message with a NewsColumnListResponse arrives.
	 */
	public Map newsColumns=null;
	/**
	 * Sends the alive-user report (load type 38) when no report time is stored (-1) or it is
	 * outside the interval, and only when a network is present; unlike the receiver, it passes
	 * this service as the callback.
	 */
	private void reportAliveUser(){
		long currentReportTime=(Long)PreferenceUtil.getPreference(this, "send_record", "send_alive_user_time", (long)-1);
		if((currentReportTime==-1||
				!TimeUtil.isWithinInterval(currentReportTime))&&ApiUrls.networkTypeNone!=-1){
			new SimpleLoadTask(this,this,38).loadItems();
			}
	}
	
	/**
	 * Installs the APK at a fixed external-storage path only if it exists, its archive info is
	 * readable, its versionCode is higher than the installed one, and package name and signatures
	 * match; any exception is swallowed, so failure does nothing.
	 */
	private void installDownloadedApk(){
		File file=new File(Environment.getExternalStorageDirectory()+"/jalvaza_download/3GNavigate/apk_updage//3G精灵.apk");
		if(file.exists()){
			PackageInfo info=AppResourceHelper.getArchivePackageInfo(this, file.getAbsolutePath());
			if(info!=null){
				try{
					if(info.versionCode>AppResourceHelper.getVersionCode(this)&&isSameAppAndSigner(file.getAbsolutePath())){
						Intent installIntent=AppResourceHelper.createInstallIntent(file);
						installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(installIntent);
					}
				}catch(Exception e){}
			}
		}
	}
	
	/**
	 * Compares signatures as sets, so order does not matter: archive {A,B} against installed {B,A}
	 * is true, {A} against {A,B} is false. Returns false when either side has no signatures, the
	 * package names differ, or any exception occurs.
	 */
	private boolean isSameAppAndSigner(String archivePath){
		try{
			PackageManager pm=getPackageManager();
			PackageInfo archive=pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
			PackageInfo installed=pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if(archive==null||archive.signatures==null||archive.signatures.length==0
					||installed==null||installed.signatures==null||installed.signatures.length==0){
				return false;
			}
			if(!getPackageName().equals(archive.packageName)){
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		}catch(Exception e){
			return false;
		}
	}
	
	/**
	 * 本次分发的时间
	 */
	private void saveRefreshTime(){
		// One Date is captured so the day, hour and minute all come from the same instant.
		Date nowTime = new Date();
		String day = new SimpleDateFormat ("MM.dd").format(nowTime);
		// "kk" gives hours 1–24, so midnight formats as "24" and is rewritten to "00", giving
		// "00:05" rather than "24:05".
		String hour= new SimpleDateFormat ("kk").format(nowTime);
		String minute =new SimpleDateFormat ("mm").format(nowTime);
		if(hour.equals("24")){
			hour="00";
		}
		String time=hour+":"+minute;
		  
		// The day is stored as two-digit month and day joined by a dot, and the time as "HH:mm".
		PreferenceUtil.putPreference(this, "refresh_setting", "auto_refresh_day", day);
		PreferenceUtil.putPreference(this, "refresh_setting", "auto_refresh_hour", time);
	}
	
	/**
	 * 根据taskId处理intent任务
	 * @param intent 任务选项
	 */
	public void handleIntent(Intent intent){
		if(intent!=null){
			// A missing extra gives 0, which matches no case, so nothing happens.
			int taskId=intent.getIntExtra("taskId", 0);
			Logger.log("dev", "taskId="+taskId);
			switch(taskId){
			case 10:
				// Narrowing the millisecond clock to int keeps only its low 32 bits, so the
				// sequence number can be negative.
				int seqence = (int) System.currentTimeMillis();
				// 刷新导航
				new NavigateLoadTask(this, this, 5, seqence).execute();
				break;
			//软件升级,更新下载完成之后,自动安装
			case 1005:
				((NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
				// Notification id 1 is cancelled before the install attempt, whether or not an
				// install follows.
				installDownloadedApk();
			    break;
			case 1014:
				String siteUrl=(String)PreferenceUtil.getPreference(serviceContext, "sys_parameter", "newversion_downloadurl", null);
				((NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
				// A null or empty stored URL skips the download, but the notification has already
				// been cancelled.
				if(siteUrl!=null&&!siteUrl.equals("")){
					try{
						ToastUtil.showShortToast(serviceContext, "正在为您下载，请稍后。。。");
						new DownLoader(serviceContext,siteUrl, serviceContext.getResources().getString(R.string.app_name), serviceContext.getPackageName(),null).execute();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				break;
			case 1007:
				// The five statistics uploads run first, then the alive-user report, the app scan
				// and the one-time floating window start.
				refreshArticleLists();
				refreshTopicList();
				refreshFeedLists();
				refreshHotList();
				refreshCommentList();
				/*补足周期内活跃用户统计头*/
				reportAliveUser();
				//定时启动,补全扫描应用
				AppScanner.startScan(serviceContext, this);
				// Same one-time guard as in AutoRefreshInfoReceiver: whichever runs first starts
				// the floating window and sets the flag.
				if(!ApiUrls.isDebugMode){
					FloatingWindowUtil.init(this);
					ApiUrls.isDebugMode=true;
				}
				break;
			}
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

	/**
	 * No-op; this service takes no action on network changes.
	 */
	@Override
	public void notifyNetworkLost() {
		
	}

	/**
	 * No-op, like notifyNetworkLost.
	 */
	@Override
	public void notifyNetworkAvailable() {
		
	}

	@Override
	public void onCreate() {
		super.onCreate();
		secondaryDatabase=NavigateDao.getInstance(this).getDatabase(1);
		primaryDatabase=NavigateDao.getInstance(this).getDatabase(0);
		serviceContext=this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
			// Each start command runs handleIntent on this thread.
			handleIntent(intent);
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		// Messages with a null obj are ignored whatever their what.
		if (null != msg.obj) {
			switch (msg.what) {
			case 3:
				if(msg.obj!=null&& msg.obj instanceof NewsColumnListResponse){
					newsColumns=((NewsColumnListResponse)msg.obj).getNewsColumnList();
					// The refresh time is saved only after a column list arrives, not when the
					// task is started.
					saveRefreshTime();
				}
			    break;
			}
		}
	}

	@Override
	public Handler getHandler() {
		return handler;
	}
	
	/**
	 * 定时提交应用点击记录
	 */
	public void refreshArticleLists(){
		//边界条件,超出时间范围则重置记录
		if(TimeUtil.isWithinInterval(ApiUrls.lastUpdateTime)){
			// With no network the records are kept, not cleared, so they are sent on a later run.
			if(ApiUrls.networkTypeNone!=-1){
				// View types vt=2..6 map to task types 31..35 in order (vt=4 uploads as 33); a
				// null or empty list sends nothing.
				ArrayList moveMap = NavigateDao.getInstance(this).getAppClicks(secondaryDatabase,"&vt=2");
				if(moveMap!=null&&moveMap.size()>0){
					new ResourceListTask(this,this, 31).loadList(moveMap);
				}
				ArrayList gameMap = NavigateDao.getInstance(this).getAppClicks(secondaryDatabase,"&vt=3");
				if(gameMap!=null&&gameMap.size()>0){
					new ResourceListTask(this,this, 32).loadList(gameMap);
				}
				
				ArrayList directMap = NavigateDao.getInstance(this).getAppClicks(secondaryDatabase,"&vt=4");
				if(directMap!=null&&directMap.size()>0){
					new ResourceListTask(this,this, 33).loadList(directMap);
				}
				
				ArrayList recommendMap = NavigateDao.getInstance(this).getAppClicks(secondaryDatabase,"&vt=5");
				if(recommendMap!=null&&recommendMap.size()>0){
					new ResourceListTask(this,this, 34).loadList(recommendMap);
				}
				
				ArrayList giftMap = NavigateDao.getInstance(this).getAppClicks(secondaryDatabase,"&vt=6");
				if(giftMap!=null&&giftMap.size()>0){
					new ResourceListTask(this,this, 35).loadList(giftMap);
				}
				
			}
		}else{//超出时间范围,清除所有记录
			// Clearing goes to the primary database while the reads above use the secondary one.
			NavigateDao.getInstance(this).clearAppClicks(primaryDatabase,(String)null);
		}
	}
	
	/**
	 * 定时提交精灵点击记录
	 */
	public void refreshTopicList(){
		//边界条件,超出时间范围则重置记录
		if(TimeUtil.isWithinInterval(ApiUrls.spiritStatisticsTime)){
			if(ApiUrls.networkTypeNone!=-1){
				// A null summary means nothing to send; otherwise it is submitted as a search of
				// type 17.
				String keyword=NavigateDao.getInstance(this).getSpiritClickCount(secondaryDatabase);
				if(keyword!=null)
				new SearchTask(this, this, 17).search(keyword);
			}
		}else{//超出时间范围,清除所有记录
			NavigateDao.getInstance(this).clearSpiritClickRecord(primaryDatabase);
		}
	}
	/**
	 * 定时分析条目点击次数
	 */
	public void refreshCommentList(){
		//边界条件,超出时间范围则重置记录
		if(TimeUtil.isWithinInterval(ApiUrls.mainIconStatisticsTime)){
			if(ApiUrls.networkTypeNone!=-1){
				// Same pattern as refreshTopicList, using task type 36.
				String keyword=NavigateDao.getInstance(this).getMainiconClickCount(secondaryDatabase);
				if(keyword!=null)
					new SearchTask(this, this, 36).search(keyword);
			}
		}else{//超出时间范围,清除所有记录
			NavigateDao.getInstance(this).clearMainiconClickRecord(primaryDatabase);
		}
	}

	/**
	 * 定时分析二维码点击次数
	 */
	public void refreshHotList(){
		//边界条件,超出时间范围则重置记录
		if(TimeUtil.isWithinInterval(ApiUrls.twoCodeStatisticsTime)){
			if(ApiUrls.networkTypeNone!=-1){
				// Same pattern, using task type 19.
				String keyword=NavigateDao.getInstance(this).getTowcodeClickCount(secondaryDatabase);
				if(keyword!=null)
				new SearchTask(this, this, 19).search(keyword);
			}
		}else{//超出时间范围,清除所有记录
			NavigateDao.getInstance(this).clearTowcodeClickRecord(primaryDatabase);
		}
	}

	
	/**
	 * 提交文件点击记录
	 */
	public void refreshFeedLists(){
			// Unlike the other uploads, this one has no time-window check and never clears
			// records; vt=2..6 map to update types 26..30.
			if(ApiUrls.networkTypeNone!=-1){
				ArrayList moveMap = NavigateDao.getInstance(this).getFileClickInfos(secondaryDatabase,"&vt=2");
				if(moveMap!=null&&moveMap.size()>0){
					new ListUpdateTask(this,this, 26).updateList(moveMap);
				}
				ArrayList gameMap = NavigateDao.getInstance(this).getFileClickInfos(secondaryDatabase,"&vt=3");
				if(gameMap!=null&&gameMap.size()>0){
					new ListUpdateTask(this,this, 27).updateList(gameMap);
				}
				
				ArrayList directMap = NavigateDao.getInstance(this).getFileClickInfos(secondaryDatabase,"&vt=4");
				if(directMap!=null&&directMap.size()>0){
					new ListUpdateTask(this,this, 28).updateList(directMap);
				}
				
				ArrayList recommendMap = NavigateDao.getInstance(this).getFileClickInfos(secondaryDatabase,"&vt=5");
				if(recommendMap!=null&&recommendMap.size()>0){
					new ListUpdateTask(this,this, 29).updateList(recommendMap);
				}
				
				ArrayList giftMap = NavigateDao.getInstance(this).getFileClickInfos(secondaryDatabase,"&vt=6");
				if(giftMap!=null&&giftMap.size()>0){
					new ListUpdateTask(this,this, 30).updateList(giftMap);
				}
			}
	}
	
}
