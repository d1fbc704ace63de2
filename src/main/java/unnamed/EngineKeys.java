/*
 * Static table of engine keys, each a copy of a ChannelNames value, grouped by search kind:
 * general, shopping, apps, nearby and images. Several alias names per engine let the older screens
 * keep their own naming while still comparing equal values.
 */
package unnamed;

/**
 * The engine keys of the older search screens (launcher, website home, engine picker, search
 * dialog). They are the engines of ChannelNames under the names those screens use: one value per
 * engine, so a key chosen on one screen is understood by the others.
 */
public class EngineKeys {
	// 综合
	public static String BAIDU = ChannelNames.baiduChannel;
	public static String GOOGLE = ChannelNames.googleChannel;
	public static String SOGOU = ChannelNames.sogouChannel;
	public static String EASOU = ChannelNames.easouChannel;
	public static String YICHA = ChannelNames.yichaChannel;
	public static String BING = ChannelNames.bingChannel;
	public static String SO360 = ChannelNames.zh360Channel;
	public static String JALVAZA = ChannelNames.vendorChannel;
	/**
	 * The aliases copy the values above at class initialization, which runs in textual order, so
	 * they must stay below the fields they copy or they would be null. Reassigning BAIDU later
	 * does not change ZHBD.
	 */
	public static String ZHBD = BAIDU, ZHGG = GOOGLE, ZHSG = SOGOU, ZHYS = EASOU, ZHYC = YICHA, ZHBY = BING,
			ZH360 = SO360;
	// 购物
	public static String TAOBAO = ChannelNames.taobaoChannel;
	public static String DANGDANG = ChannelNames.dangdangChannel;
	public static String YAMAXUN = ChannelNames.yamaxunChannel;
	/**
	 * AMAZON and YAMAXUN are one engine under two names.
	 */
	public static String AMAZON = YAMAXUN;
	public static String JINGDONG = ChannelNames.jingdongChannel;
	public static String GWTB = TAOBAO, GWDD = DANGDANG, GWYMX = YAMAXUN, GWJD = JINGDONG;
	// 应用
	public static String APP_SEARCH = JALVAZA;
	public static String IN_HOUSE = JALVAZA;
	public static String YINGYONGBAO = ChannelNames.yingyongbaoChannel;
	public static String APP360 = ChannelNames.app360Channel;
	public static String YYBR = APP_SEARCH, YYYYB = YINGYONGBAO, YY360 = APP360;
	// 周边
	public static String BAIDU_MAP = ChannelNames.zbBaiduChannel;
	public static String TUBA = ChannelNames.zbTupaChannel;
	public static String GOOGLE_MAP = ChannelNames.zbGoogleChannel;
	public static String MAP_BAIDU = BAIDU_MAP, MAP_TUBA = TUBA, MAP_GOOGLE = GOOGLE_MAP;
	/**
	 * Three alias sets name the same three map engines, so any of them may be used
	 * interchangeably.
	 */
	public static String BAIDU_ZB = BAIDU_MAP, GOOGLE_ZB = GOOGLE_MAP;
	public static String ZBBD = BAIDU_MAP, ZBTB = TUBA, ZBGG = GOOGLE_MAP;
	// 图片
	public static String BAIDU_IMAGE = ChannelNames.tpBaiduChannel;
	public static String GOOGLE_IMAGE = ChannelNames.tpGoogleChannel;
	public static String SOGOU_IMAGE = ChannelNames.tpSogouChannel;
	public static String BING_IMAGE = ChannelNames.tpBingChannel;
	public static String IMAGE_BAIDU = BAIDU_IMAGE, IMAGE_GOOGLE = GOOGLE_IMAGE, IMAGE_SOGOU = SOGOU_IMAGE,
			IMAGE_BING = BING_IMAGE;
	public static String BAIDU_TP = BAIDU_IMAGE, GOOGLE_TP = GOOGLE_IMAGE, SOGOU_TP = SOGOU_IMAGE,
			BING_TP = BING_IMAGE;
	public static String TPBD = BAIDU_IMAGE, TPGG = GOOGLE_IMAGE, TPSG = SOGOU_IMAGE, TPBY = BING_IMAGE;
}
