/*
 * Top-level link category with its name, id and NavigateSubClass list, filled by
 * NavigateDataLoader.
 */
package unnamed;

import java.util.List;

public class NavigateClassGroup {

	public String className;// 一级分类名称
	public String classId;// 一级分类
	public List subClasses;

}
