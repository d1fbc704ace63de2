/*
 * Event carrying one int value; toString joins the source's string and the value with a colon, so
 * source "a" with 7 gives "a:7".
 */
package unnamed;

import java.util.EventObject;

public class ValueEvent extends EventObject {
	public int value;
	public ValueEvent(Object source,int newValue) {
		super(source);
		this.value = newValue;
	}
	public int getValue(){
		return this.value;
	}
	@Override
	public String toString(){
		return this.getSource().toString() + ":" + this.value;
	}
}
