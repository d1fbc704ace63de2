/*
 * Holds the items parsed from one load-more page reply.
 */
package unnamed;

import java.util.List;

public class NewsItemList {

	public List<NewsItem> items;	//新闻列表
}
