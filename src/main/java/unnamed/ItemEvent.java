/*
 * Event carrying one int value; toString joins the source's string and the value with a colon, so
 * source "a" with 3 gives "a:3".
 */
package unnamed;

import java.util.EventObject;

public class ItemEvent extends EventObject {
	public int value;
	public ItemEvent(Object source,int newValue) {
		super(source);
		value = newValue;
	}
	public int getValue(){
		return value;
	}
	@Override
	public String toString(){
		return this.getSource().toString() + ":" + value;
	}
}
