package unnamed;

import com.jalvaza.navigate.model.response.DefaultUrlNavigate;

/**
 * A navigation link. The int fields start at -1 and the mode 39 parser sets position to 0.
 */
public class NavigateItem extends DefaultUrlNavigate{

	public int priority = -1;// 优先级
	public int position = -1;// 位置
	public String subClassId = "";// 子分类id
	public boolean selected = false;
	public boolean hidden = false;
	public int sortOrder = -1;
	/** Added by the user, and read from the server's list. */
	public boolean isCustom = false;
	public boolean fromService = false;
}
