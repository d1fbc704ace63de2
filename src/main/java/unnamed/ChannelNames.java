/*
 * Public, non-final static strings naming channels, so any code can reassign them. Most carry an
 * inline comment naming a search engine, shopping site or app store, followed by zb_ and tp_
 * prefixed variants. Each holds the lowercase value shown.
 */
package unnamed;

/*
 * 渠道名称
 */
public class ChannelNames {
	public static String baiduChannel = "baidu";//百度
	public static String googleChannel = "google";//谷歌
	public static String sogouChannel = "sogou";//搜狗
	public static String easouChannel = "easou";//宜搜
	public static String yichaChannel = "yicha";//易查
	public static String zh360Channel = "zh360";
	public static String bingChannel = "bing";//必应
	public static String taobaoChannel = "taobao";//淘宝
	public static String dangdangChannel = "dangdang";//当当网
	public static String jingdongChannel = "jingdong";//京东
	public static String yamaxunChannel = "yamaxun";//亚马逊
	public static String vendorChannel = "acmesoft";
	public static String yingyongbaoChannel = "yingyongbao";//应用宝
	public static String app360Channel = "app360";//360

	public static String zbBaiduChannel = "zb_baidu";
	public static String zbTupaChannel = "zb_tupa";
	public static String zbGoogleChannel = "zb_google";

    public static String tpBaiduChannel = "tp_baidu";
    public static String tpGoogleChannel = "tp_google";
    public static String tpSogouChannel = "tp_sogou";
    public static String tpBingChannel = "tp_bing";

	/**
	 * Per their comments, these are barcode, QR code and courier channels.
	 */
	public static String tiaomaChannel = "tiaoma";//条码
	public static String erweimaChannel = "erweima";//二维码
	public static String kuaidiChannel = "kuaidi";//快递

}
