/*
 * Describes one category of links: its parent category name and an untyped list of child entries,
 * which stays null until assigned.
 */
package com.jalvaza.navigate.model.response;

import java.util.List;

public class SortUrlNavigateInfo extends DefaultUrlNavigate
{
	private static final long serialVersionUID = -4479978284410238491L;

	public String parentClassName = "";// 父类名称

	public List urlNavigateList = null;// 子网址
}
