/*
 * Carries two untyped lists, one of frequently used links and one of categorized links. The
 * no-argument constructor leaves both null, and the other constructor stores the given references
 * directly.
 */
package com.jalvaza.navigate.model.response;

import java.util.List;

public class UrlNavigateListResponse extends DefaultModelResponse
{
	/** 常用网址导航 */
	public List oftenUrlNavigateList;
	/** 分类网址导航 */
	public List sortUrlNavigateList;

	public UrlNavigateListResponse()
	{

	}

	public UrlNavigateListResponse(List oftenUrlNavigateList, List sortUrlNavigateList)
	{
		this.oftenUrlNavigateList = oftenUrlNavigateList;
		this.sortUrlNavigateList = sortUrlNavigateList;
	}
}
