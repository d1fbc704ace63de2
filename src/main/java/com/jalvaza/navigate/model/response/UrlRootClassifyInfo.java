/*
 * Describes a root link category by name and by an index held as a string, with an untyped child
 * list; every field starts null.
 */
package com.jalvaza.navigate.model.response;

import java.util.List;

public class UrlRootClassifyInfo
{
	public String rootClassName;

	public String rootClassId;// 根网址分类名在list中的下标 0至N-1

	public List urlRootClassifyList;

	public UrlRootClassifyInfo()
	{

	}
}
