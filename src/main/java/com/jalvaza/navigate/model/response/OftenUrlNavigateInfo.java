/*
 * Extends DefaultUrlNavigate with icon, list position and custom-entry state for one frequently
 * used link. A value of -1 marks an unset icon, position or key.
 */
package com.jalvaza.navigate.model.response;

public class OftenUrlNavigateInfo extends DefaultUrlNavigate
{

	private static final long serialVersionUID = 3911510241724254310L;

	public int iconId = -1;

	public int position = -1;// 在List列表的索引位置

	public boolean isAdd = false;// 表示是否常用添加界面

	public boolean isCustom = false;// 是否是自定义版本的

	public int id = -1;// 数据库自定义网址的主键
}
