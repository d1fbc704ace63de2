/*
 * Callback through which the side letter bar reports the index of the touched letter.
 */
package unnamed;

/**
 * Hears MutiSearch_MySideBar: the index of the letter touched.
 */
public interface OnTouchingLetterChangedListener {
	void onTouchingLetterChanged(int index);
}
