package unnamed;

import java.util.List;

/** * Description:新闻列表 */

public class NewsListData {
	/**
	 * 从服务器请求回来的结果
	 */
	public List<NewsItem> items;	//新闻列表
	
	/**
	 * 焦点图
	 */
	public NewsItem focus;
}
