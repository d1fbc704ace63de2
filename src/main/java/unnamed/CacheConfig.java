/*
 * A mutable holder for one config string; the value may be null.
 */
package unnamed;

/**
 * The download helper's settings as the cache stores them.
 */
public class CacheConfig {
	public String value;

	public CacheConfig(String value) {
		this.value = value;
	}
}
