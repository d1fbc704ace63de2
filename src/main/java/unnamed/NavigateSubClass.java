/*
 * Second-level category holding its parent's name and its NavigateItem links, built by
 * NavigateDataLoader.
 */
package unnamed;

import com.jalvaza.navigate.model.response.DefaultUrlNavigate;

import java.util.List;

public class NavigateSubClass extends DefaultUrlNavigate{
	
	public String parentClassName = "";// 一级分类名称
	public String subClassName = "";
	public List links = null;

}
