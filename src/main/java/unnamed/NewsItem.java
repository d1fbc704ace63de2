/*
 * Data holder for one news entry parsed from the server's list JSON; every field is a public
 * String except image.
 */
package unnamed;

public class NewsItem {

	public String columnId;
	
	/**
	 * 新闻的唯一标识
	 */
	public String newsId;

	public String timestamp;

	/**
	 * 新闻的标题
	 */
	public String title;

	/**
	 * 配图，可以是空的
	 */
	public NewsImage image;

	/**
	 * 新闻来源网站
	 */
	public String site;

	/**
	 * 新闻在网站上公布时间
	 */
	public String sourceTimestamp;
	
	public String url;
	
	public String contents;
}
