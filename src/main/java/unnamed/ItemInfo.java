/*
 * Plain data holder for one item's index, name and URL. It has only getters and setters and no
 * validation.
 */
package unnamed;

public class ItemInfo {
	private int index;
	private String name;
	private String url;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
