/*
 * Event carrying one int count; the field starts at -1, but the constructor overwrites it.
 */
package unnamed;

import java.util.EventObject;

public class CountEvent extends EventObject {
	public int value = -1;
	public CountEvent(Object source,int newValue) {
		super(source);
		value = newValue;
	}
	public int getValue(){
		return value;
	}
}
