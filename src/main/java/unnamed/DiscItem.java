/*
 * Public-field record for one disc entry: label, count, tag and key, package, screen position,
 * target activity class, icon and URL fields, bound to its disc.
 */
package unnamed;

import android.graphics.Bitmap;

import com.jalvaza.navigate.disc.MyDisc;

public class DiscItem {
	public int id;
	public String title;
	public int count;
	public String tag, key;
	public String packageName;
	public float posX;
	public float posY;
	public Class targetClass;
	public Bitmap icon;
	public String url;
	public String type;
	public String iconUrl;
	final MyDisc disc;
	
	public DiscItem(MyDisc disc){
		this.disc = disc;
	}
}
