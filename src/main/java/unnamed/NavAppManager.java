/*
 * Keeps two shared static lists of app entries, 8 navigation slots and 8 toolbox slots, and
 * refreshes them from a 16-entry recommendation list. initDefaultApps fills both lists in a fixed
 * order, because updateChangedApps pairs topApps slot i with recommendation i and toolApps slot k
 * with recommendation k + 8. A slot whose recommendation differs is swapped in place for fetched
 * details in two cases: its app has no launch intent, or its package appears among that half's
 * recommendations. Both lists are then written through SerializableStore and the changed flag is
 * set.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.jalvaza.navigate.R;

import java.util.ArrayList;

/**
 * All state lives in static fields, so every caller shares the same two lists. updateChangedApps
 * expects each list to hold at least 8 entries, as initDefaultApps leaves them, because it calls
 * get on indexes 0 to 7 of both.
 */
public class NavAppManager {
    //我的导航应用
    public static ArrayList topApps = new ArrayList();
    //百宝箱所有功能
    public static ArrayList toolApps = new ArrayList();  
    public static String statusText = "";
    public static boolean ready = false;
    /**
     * Reset to false at the start of each update and set true only after both slot loops finish,
     * so it stays false when the recommendation list is rejected.
     */
    public static boolean changed = false;
		/**
		 * Slots are updated by remove then add at the same index, so list sizes and the positions
		 * of untouched entries never change. The Context is used only for its PackageManager and
		 * for persisting.
		 */
		public static void updateChangedApps(Context context) {

				RecommendedAppsClient recommendedAppsClient = new RecommendedAppsClient();
				ArrayList recommendedApps = new ArrayList();
	  		recommendedApps = recommendedAppsClient.fetchRecommendedApps();
			// Cleared before the size check so that an early return reports no change.
			changed = false;
			// Rejects a null list or any size other than 16; with 15 entries the method returns
			// before touching either list or the store.
			if (topApps == null || recommendedApps == null || recommendedApps.size() != 16) 
			return;
			// Navigation pass: recommendation i is compared with topApps slot i. The slot's
			// category holds the package name that is checked for a launch intent and compared
			// with packageName.
			for (int i = 0; i < 8; i++) {
				// A recommendation without a package name leaves its slot as is.
				if (((RecommendedApp)recommendedApps.get(i)).packageName == null)
					continue;
				// Slots with an empty category, such as index 1 built by initDefaultApps, are
				// fixed entries that this pass never replaces.
				if (((OnlineAppInfo)topApps.get(i)).category == null || ((OnlineAppInfo)topApps.get(i)).category.length() == 0)
					continue;
				// Equal packages need no work; if recommendation 3 names the package already in
				// slot 3, slot 3 is left alone.
				if (!((RecommendedApp)recommendedApps.get(i)).packageName.equals(((OnlineAppInfo)topApps.get(i)).category)) {
					// A null launch intent is taken to mean the slot's app is not installed, so
					// the slot can go to the new recommendation without displacing an app the user
					// has.
					PackageManager packageManager = context.getPackageManager();
					//当前应用未安装时，替换为新推荐的应用
					if (packageManager.getLaunchIntentForPackage(((OnlineAppInfo)topApps.get(i)).category) == null) {
						//加载应用的详细信息
						OnlineAppInfo onlineAppInfo = new OnlineAppInfo();
						// fetchAppDetail gets the package name and downloadId of recommendation i,
						// and its result takes over slot i.
						onlineAppInfo = recommendedAppsClient.fetchAppDetail(((RecommendedApp)recommendedApps.get(i)).packageName, ((RecommendedApp)recommendedApps.get(i)).downloadId);
						// Removing and then inserting at i keeps the other 7 slots at their
						// indexes; for slot 2 the list drops to 7 entries and returns to 8 with
						// the new entry at index 2.
						topApps.remove(i);
						topApps.add(i, onlineAppInfo);
						if (((OnlineAppInfo)topApps.get(i)).name != null)
							Log.i("我的导航有改动的-------", ((OnlineAppInfo)topApps.get(i)).name);
					} else {
						//当前应用已安装时，检查它是否出现在新推荐列表中
						for (int j = 0; j < 8; j++) {
							// An installed app's slot is replaced only when its package also
							// appears in the first 8 recommendations. Example: slot 3 holds
							// installed package A, recommendation 3 is B and recommendation 5 is
							// A. When j reaches 5, slot 3 is replaced by details for B, the
							// recommendation at index i rather than j. The loop keeps running
							// after a match and compares later recommendations with the new
							// entry's category.
							if (((RecommendedApp)recommendedApps.get(j)).packageName != null && ((RecommendedApp)recommendedApps.get(j)).packageName.equals(((OnlineAppInfo)topApps.get(i)).category)) {
								//加载应用的详细信息
								OnlineAppInfo onlineAppInfo = new OnlineAppInfo();
								onlineAppInfo = recommendedAppsClient.fetchAppDetail(((RecommendedApp)recommendedApps.get(i)).packageName, ((RecommendedApp)recommendedApps.get(i)).downloadId);
								// Same in-place swap as in the not-installed case.
								topApps.remove(i);
								topApps.add(i, onlineAppInfo);
								if (((OnlineAppInfo)topApps.get(i)).name != null)
									Log.i("我的导航有改动的-------", "--->" + ((OnlineAppInfo)topApps.get(i)).name);
							}
						}
					}
				}
			}		
			// Toolbox pass mirrors the navigation pass with an offset of 8. Recommendation 10
			// pairs with toolApps slot 2, which initDefaultApps leaves with an empty category, so
			// the check below skips it.
			for (int i = 8; i < 16; i++) {
				if (((RecommendedApp)recommendedApps.get(i)).packageName == null)
					continue;
				// Empty-category toolbox entries are fixed and never replaced.
				if (((OnlineAppInfo)toolApps.get(i - 8)).category == null || ((OnlineAppInfo)toolApps.get(i - 8)).category.length() == 0)
					continue;
				// Nothing changes when the recommended package already sits in this slot.
				if (!((RecommendedApp)recommendedApps.get(i)).packageName.equals(((OnlineAppInfo)toolApps.get(i - 8)).category)) {
					// As above, no launch intent means the current tool is treated as not
					// installed.
					PackageManager packageManager = context.getPackageManager();
					//当前应用未安装时，替换为新推荐的应用
					if (packageManager.getLaunchIntentForPackage(((OnlineAppInfo)toolApps.get(i - 8)).category) == null) {
						//加载应用的详细信息
						OnlineAppInfo onlineAppInfo = new OnlineAppInfo();
						onlineAppInfo = recommendedAppsClient.fetchAppDetail(((RecommendedApp)recommendedApps.get(i)).packageName, ((RecommendedApp)recommendedApps.get(i)).downloadId);
						// The i - 8 index maps recommendations 8 to 15 onto toolbox slots 0 to 7;
						// recommendation 15 replaces slot 7.
						toolApps.remove(i - 8);
						toolApps.add(i - 8, onlineAppInfo);
						if (((OnlineAppInfo)toolApps.get(i - 8)).name != null)
							Log.i("工具有改动的-------", ((OnlineAppInfo)toolApps.get(i - 8)).name);
					} else {
						//当前应用已安装时，检查它是否出现在新推荐列表中
						for (int j = 8; j < 16; j++) {
							// The scan covers only recommendations 8 to 15, so a tool package that
							// is recommended only among the navigation half does not trigger a
							// swap.
							if (((RecommendedApp)recommendedApps.get(j)).packageName != null && ((RecommendedApp)recommendedApps.get(j)).packageName.equals(((OnlineAppInfo)toolApps.get(i - 8)).category)) {
								//加载应用的详细信息
								OnlineAppInfo onlineAppInfo = new OnlineAppInfo();
								onlineAppInfo = recommendedAppsClient.fetchAppDetail(((RecommendedApp)recommendedApps.get(i)).packageName, ((RecommendedApp)recommendedApps.get(i)).downloadId);
								toolApps.remove(i - 8);
								toolApps.add(i - 8, onlineAppInfo);
								if (((OnlineAppInfo)toolApps.get(i - 8)).name != null)
									Log.i("工具有改动的-------", "--->" + ((OnlineAppInfo)toolApps.get(i - 8)).name);
							}
						}
					}
				}
			}

			// Reached whenever the list passed the size check, whether or not any slot was
			// actually swapped.
			changed = true;
			// Both lists are persisted under separate SerializableStore keys after every accepted
			// update, so toolApps is written even when only topApps changed.
			SerializableStore.writeObject(topApps, SerializableStore.navigationSource, context);
			SerializableStore.writeObject(toolApps, SerializableStore.toolboxSource, context);
		}
    /**
     * Appends eight navigation entries and eight toolbox entries in a fixed order that lines up
     * with the recommendation indexes used by updateChangedApps. Existing contents are not
     * cleared, so a second call leaves 16 entries in each list, and the update reads only the
     * first 8.
     */
    public static void initDefaultApps(Context context) {
			// A null list is replaced with an empty one so the add calls below have a list to work
			// on; a non-null list keeps what it holds.
			if (topApps == null) {
				topApps = new ArrayList();
			}
			if (toolApps == null) {
				toolApps = new ArrayList();
			}
			
      // Each downloadable entry gets a name, its package name in category, a small icon Drawable,
      // a large icon Bitmap decoded from resources, a download URL, a file name, description text
      // and a size string.
      OnlineAppInfo _liulanqi = new OnlineAppInfo();
      _liulanqi.name = "百度浏览器";
      _liulanqi.category = "com.baidu.browser.apps";
      _liulanqi.icon = context.getResources().getDrawable(R.drawable.disc_ic_web);//图标
      _liulanqi.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.disc_bdllq);//大图标
	  	_liulanqi.downloadUrl = "http://apitest.example/dh3g/app/diskappdown/id/60092673";
	  	// The file name is the category with ".apk" appended, so a category "a.b" gives "a.b.apk".
	  	_liulanqi.fileName = _liulanqi.category  + ".apk";
      _liulanqi.info = "百度手机浏览器新版集成全新T5内核，配合强大的云端解析能力，全面提速63%！同时，启用多项创新技术，强化图片处理、广告过滤等功能，精准提炼网页元素，使省流效果更加突出！视频小说大招出击，汇聚万千资源，经典流行，一网打尽，看书看片，又全又快！夜色模式惊艳依旧，扫描周边发现“更多”，宅男视频、女生宿舍、莲蓬鬼话…睡前浏览服务，又贴心又快乐！史上最“BT”，一大波种子资源携“种子搜索”功能绝对给你惊喜！想看什么，直接搜索，“BT”播放，够畅快！官方认可的业界前二手机浏览器，最快最安全最省流，近2亿用户的选择！百度手机浏览器4.5，因为快，所以爱！";
		  // fileSize is display text such as "13.06M", not a byte count.
		  _liulanqi.fileSize = "13.06M";
      // Becomes navigation index 0, paired with recommendation 0.
      topApps.add(_liulanqi);

      OnlineAppInfo _yingyongzhongxin = new OnlineAppInfo();
      _yingyongzhongxin.name = "应用中心";
      // Index 1 has an empty category and no download data, so updateChangedApps always skips it.
      _yingyongzhongxin.category = "";
      _yingyongzhongxin.icon = context.getResources().getDrawable(R.drawable.disc_ic_app);//图标
      topApps.add(_yingyongzhongxin);

      OnlineAppInfo _youxi = new OnlineAppInfo();
      _youxi.name = "九游游戏";
      _youxi.category = "cn.ninegame.gamemanager";
      _youxi.icon = context.getResources().getDrawable(R.drawable.disc_ic_youxi);//图标
      _youxi.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.disc_jy);//大图标
	  	_youxi.downloadUrl = "http://apitest.example/dh3g/app/diskappdown/id/60024735";
	  	_youxi.fileName = _youxi.category  + ".apk";
      _youxi.info = "海量免费游戏高速下载，免登陆一键安装，为您提供一站式手机游戏下载与管理服务！";
			_youxi.fileSize = "1.08M";
      topApps.add(_youxi);


      OnlineAppInfo _touitao = new OnlineAppInfo();
      _touitao.name = "今日头条";
      _touitao.category = "com.ss.android.article.news";
      _touitao.icon = context.getResources().getDrawable(R.drawable.disc_ic_news);//图标
      _touitao.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.disc_jrtt);//大图标
	  	_touitao.downloadUrl = "http://apitest.example/dh3g/app/diskappdown/id/60092655";
	  	_touitao.fileName = _touitao.category  + ".apk";
      _touitao.info = "用户量超过60，000，000的新闻阅读客户端；占领AppStore新闻类榜首8个月；每天用户总在线时长2.5亿分钟；每天社交平台分享量达50万次；5秒钟掌握你的阅读兴趣点；今日头条，完全区别于其他新闻客户端和阅读软件，秒懂你的阅读喜好，秒杀你的碎片化时间。我们致力于通过精准的智能算法，为你提供个性化的资讯内容和阅读体验。";
			_touitao.fileSize = "4.76M";
      topApps.add(_touitao);

      OnlineAppInfo _shuqixiaoshuo = new OnlineAppInfo();
      _shuqixiaoshuo.name = "书旗小说";
      _shuqixiaoshuo.category = "com.shuqi.controller";
      _shuqixiaoshuo.icon = context.getResources().getDrawable(R.drawable.disc_ic_xiaoshuo);//图标
      _shuqixiaoshuo.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.disc_sqxs);//大图标
	  	_shuqixiaoshuo.downloadUrl = "http://apitest.example/dh3g/app/diskappdown/id/60092659";
	  	_shuqixiaoshuo.fileName = _shuqixiaoshuo.category  + ".apk";
      _shuqixiaoshuo.info = "书旗免费小说是一款以书旗网海量小说为基础的在线/离线阅读器，集合在线阅读、本地阅读、书包下载、自动书签、智能搜索、阅读设置等多项人性化功能。（支持WiFi）";
			_shuqixiaoshuo.fileSize = "3.19M";
      topApps.add(_shuqixiaoshuo);

      OnlineAppInfo _meinvbizhi = new OnlineAppInfo();
      _meinvbizhi.name = "秀壁纸";
      _meinvbizhi.category = "com.jalvaza.picturestore";
      _meinvbizhi.icon = context.getResources().getDrawable(R.drawable.disc_ic_meinv);//图标
      _meinvbizhi.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.disc_xbz);//大图标
	  	_meinvbizhi.downloadUrl = "http://apitest.example/dh3g/app/diskappdown/id/60092658";
	  	_meinvbizhi.fileName = _meinvbizhi.category  + ".apk";
      _meinvbizhi.info = "秀壁纸无广告安全绿色，最佳安卓高清壁纸应用，精选海量超清壁纸，立刻与众不同！";
			_meinvbizhi.fileSize = "1M";
      topApps.add(_meinvbizhi);

      OnlineAppInfo _shipin = new OnlineAppInfo();
      _shipin.name = "腾讯视频";
      _shipin.category = "com.tencent.qqlive";
      _shipin.icon = context.getResources().getDrawable(R.drawable.disc_ic_shiping);//图标
      _shipin.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.disc_txsp);//大图标
	  	_shipin.downloadUrl = "http://apitest.example/dh3g/app/diskappdown/id/60092650";
	  	_shipin.fileName = _shipin.category  + ".apk";
      _shipin.info = "腾讯视频，海量高清影视平台。";
			_shipin.fileSize = "6.33M";
      topApps.add(_shipin);

      OnlineAppInfo _musicDiantai = new OnlineAppInfo();
      _musicDiantai.name = "天天动听";
      _musicDiantai.category = "com.sds.android.ttpod";
      _musicDiantai.icon = context.getResources().getDrawable(R.drawable.disc_ic_music);//图标
      _musicDiantai.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.disc_ttdt);//大图标
	  	_musicDiantai.downloadUrl = "http://apitest.example/dh3g/app/diskappdown/id/60092677";
	  	_musicDiantai.fileName = _musicDiantai.category  + ".apk";
      _musicDiantai.info = "好音质，天天动听！3亿人的音乐播放器！【核心功能】1、无损支持——支持全格式无损音乐播放2、智能音效——DIY演唱会、EQ、重低音、环绕音等音效3、炫酷手势——一键红心收藏歌曲，如此简单4、幻彩皮肤——海量皮肤随心更换 5、横屏炫舞——独创横屏舞台，打造炫酷舞台特效6、词图匹配——提供海量歌词、高清歌手图片最快速更新7、MV播放——高清MV，不一样的听歌享受8、精准歌词——支持桌面歌词，迈向PC化9、贴心功能——睡眠模式、线控、甩歌方便实用【联系方式】我们始终把用户的心声放在首位，你可以通过以下方式关注和联系我们，共同打造手机播放器中的神器！~o(∩_∩)o~官方QQ群：242551195官方论坛：http://bbs.ttpod.com官方微博：http://weibo.com/ittpod微信官方账号：musicttpod客服邮箱：support@ttpod.com";
			_musicDiantai.fileSize = "8.95M";
      // The eighth navigation entry lands at index 7, the last slot paired with a recommendation.
      topApps.add(_musicDiantai);
      
      //工具
      OnlineAppInfo _zhuomian = new OnlineAppInfo();
      // Toolbox entries start here; toolApps index 0 pairs with recommendation 8.
      _zhuomian.name = "3D炫彩桌面";
      _zhuomian.category = "com.jalvaza.launcher2";
      _zhuomian.icon = context.getResources().getDrawable(R.drawable.disc_tool1);//图标
      _zhuomian.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.disc_tool1);//大图标
	  	_zhuomian.downloadUrl = "http://apitest.example/dh3g/app/diskappdown/id/60092651";
	  	_zhuomian.fileName = _zhuomian.category  + ".apk";
      _zhuomian.info = "炫丽3D立体动感特效桌面，首创华丽快捷魔盘，海量精美酷炫3D主题。";
			_zhuomian.fileSize = "5.33M";
      toolApps.add(_zhuomian);

      OnlineAppInfo _xiangji = new OnlineAppInfo();
      _xiangji.name = "美颜相机";
      _xiangji.category = "com.meitu.meiyancamera";
      _xiangji.icon = context.getResources().getDrawable(R.drawable.disc_tool2);//图标
      _xiangji.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.disc_tool2);//大图标
	  	_xiangji.downloadUrl = "http://apitest.example/dh3g/app/diskappdown/id/60092695";
	  	_xiangji.fileName = _xiangji.category  + ".apk";
      _xiangji.info = "美颜相机-让自拍美到极致！美图秀秀团队倾力打造！ 大牌明星强力推荐！最流行的自拍软件，用户好评率全球第一！全球首创自动美肌和智能美型！比化妆品神奇！ 完美保留脸部细节，让照片告别模糊！ 专为爱自拍的女生量身定制，颠覆传统拍照效果，瞬间自动美颜，让你瞬间爱上自己！ 自 拍 #一键变美# 一键让你的肌肤瞬间完美无暇！傻瓜式操作，七个美颜级别，量身打造你的美丽！#效果出众# 全自动磨皮、美白、降噪、瘦脸、美化眼睛，让你拥有嫩白肌肤、尖俏小v脸！  #人脸识别# 通过智能的人脸识别技术和极速美颜算法，皮肤和头发细节完美呈现。  高级美颜  1、一键美颜：只需按一下，即可变美，7种美颜风格，比化妆品还神奇； 2、磨皮美白：让皮肤白皙透亮，自然收细毛孔；  3、祛斑祛痘：轻松点掉烦恼的痘痘，祛斑不留痕；  4、瘦脸瘦身：划指间，自然修容，优化脸型，强效击退双下巴，提拉紧致瘦身，让象腿变长腿、胖妞变超模~  5、祛黑眼圈：熬夜晚睡，也可以跟细纹、熊猫眼saygoodbye；  6、美化眼睛：让您1秒拥有水灵灵的大眼睛。；  7、亮眼：加亮眼部轮廓，让你的眼睛明眸闪耀。  8、美颜特效：独家研发的多款细腻的人像特效，瞬间渗透，快速拥有惊艳面容。【美颜相机2.3更新信息】修复部分机型黑屏的bug，我们一直在努力适配哦~ ";
			_xiangji.fileSize = "15.66M";
      toolApps.add(_xiangji);

      OnlineAppInfo _leidaSaomiao = new OnlineAppInfo();
      _leidaSaomiao.name = "雷达扫描";
      // Toolbox index 2 has an empty category and no download data, so it is never replaced by
      // recommendation 10.
      _leidaSaomiao.category = "";
      _leidaSaomiao.icon = context.getResources().getDrawable(R.drawable.disc_leida);//图标
      toolApps.add(_leidaSaomiao);


      OnlineAppInfo _tianqitong = new OnlineAppInfo();
      _tianqitong.name = "天气通";
      _tianqitong.category = "sina.mobile.tianqitong";
      _tianqitong.icon = context.getResources().getDrawable(R.drawable.disc_tool4);//图标
      _tianqitong.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.disc_tool4);//大图标
	  	_tianqitong.downloadUrl = "http://apitest.example/dh3g/app/diskappdown/id/60092654";
	  	_tianqitong.fileName = _tianqitong.category  + ".apk";
      _tianqitong.info = "新浪天气通支持明星语音报天气，首创语音天气闹钟，支持国内外3000个城市天气预报、支持支持空气污染指数、实时天气预警，支持温度趋势图和全新生活指数，并且支持天气短信分享和其他应用分享，提供一站式生活出行体验！天气通采用权威数据源信息?可靠";
			_tianqitong.fileSize = "11.52M";
      toolApps.add(_tianqitong);
      OnlineAppInfo _gaodeludu = new OnlineAppInfo();
      _gaodeludu.name = "高德地图";
      _gaodeludu.category = "com.autonavi.minimap";
      _gaodeludu.icon = context.getResources().getDrawable(R.drawable.disc_tool5);//图标
      _gaodeludu.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.disc_tool5);//大图标
	  	_gaodeludu.downloadUrl = "http://apitest.example/dh3g/app/diskappdown/id/60092653";
	  	_gaodeludu.fileName = _gaodeludu.category  + ".apk";
      _gaodeludu.info = "高德地图—让生活更有“位”。全新地图引擎，让你更快到“位”；丰富餐饮点评信息，给生活多加点“味”；3D仿真实景，小清新地图界面，你的出行不再乏“位”。";
			_gaodeludu.fileSize = "20.18M";
      toolApps.add(_gaodeludu);

      OnlineAppInfo _qqguanjia = new OnlineAppInfo();
      _qqguanjia.name = "腾讯手机管家";
      _qqguanjia.category = "com.tencent.qqpimsecure";
      _qqguanjia.icon = context.getResources().getDrawable(R.drawable.disc_tool6);//图标
      _qqguanjia.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.disc_tool6);//大图标
	  	_qqguanjia.downloadUrl = "http://apitest.example/dh3g/app/diskappdown/id/60092649";
	  	_qqguanjia.fileName = _qqguanjia.category  + ".apk";
      _qqguanjia.info = "集体检加速、省电省流量、防盗防骚扰、杀毒及保护隐私等实用功能于一体，全方位保护您的手机安全！";
			_qqguanjia.fileSize = "7.07M";
      toolApps.add(_qqguanjia);
     
      OnlineAppInfo _shenzhiwanyishi = new OnlineAppInfo();
      _shenzhiwanyishi.name = "万能记事本";
      _shenzhiwanyishi.category = "com.tqkj.weiji";
      _shenzhiwanyishi.icon = context.getResources().getDrawable(R.drawable.disc_tool7);//图标
      _shenzhiwanyishi.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.disc_tool7);//大图标
	  	_shenzhiwanyishi.downloadUrl = "http://apitest.example/dh3g/app/diskappdown/id/60092679";
	  	_shenzhiwanyishi.fileName = _shenzhiwanyishi.category  + ".apk";
      _shenzhiwanyishi.info = "“闪记”是由神指奇动公司精心打造的一款集待办提醒、手写涂鸦、拍照、语音转文字、日历行程、云备份、安全密码和最完美指划操控的全新效率助手。神指闪记已赢得600万APP用户喜爱，全面掌控万能记事，待办事宜，日历行程；拥有全球创新的最棒的指划操控体验，记事效率远超市场上功能繁琐的同类todo软件；全面秉承神指作品100%免费、不盗隐私、不偷流量、不耗内存、不插广告、不作恶的精品宗旨，提供最优质的万能笔记、语音记事、待办事宜的效率助手！主要功能：-创建万能电子笔记、TODO待办事项、语音记事；-语音文字转化功能，让记事和说话一样简单；-记事添加日历管理，日程琐事一目了然；-支持文字、录音、拍照、涂鸦、手写等万能记事方式；-将记事笔记备份到云端，保存数据安全；-右滑将事项标记为已完成；-长右滑将事项标记为删除；-左滑展开事项，体验更多功能；使用简述：-为事项设置提醒、支持多维度多条件提醒 ，对日程进行管控；-通过分享功能将记录事项分享到微信、微博、QQ空间等主流社区网站 ；-添加你的梦想；为梦想设定目标，给梦想导航；联系方式：官方网站：http://www.szqd.com微博：http://weibo.com/shenzhiqidong微信：神指奇动吐槽群：218614101欢迎吐槽和建议，我们期待你最真实的声音。另：在意见反馈页提交意见和建议我们将在2个工作日内回复，有惊喜哦！";
			_shenzhiwanyishi.fileSize = "7.5M";
      toolApps.add(_shenzhiwanyishi);

      OnlineAppInfo _elong = new OnlineAppInfo();
      _elong.name = "elong旅游";
      _elong.category = "com.dp.android.elong";
      _elong.icon = context.getResources().getDrawable(R.drawable.disc_tool8);//图标
      _elong.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.disc_tool8);//大图标
	  	_elong.downloadUrl = "http://apitest.example/dh3g/app/diskappdown/id/60092675";
	  	_elong.fileName = _elong.category  + ".apk";
      _elong.info = "【艺龙旅行】艺龙6.0来啦，可自定义的界面清新至极，操作简单到爆。新增微信支付、火车票抢订、航班动态信息，轻松出行随时预订。";
			_elong.fileSize = "6.4M";
      // The eighth toolbox entry lands at index 7 and pairs with recommendation 15.
      toolApps.add(_elong);
    }
}
