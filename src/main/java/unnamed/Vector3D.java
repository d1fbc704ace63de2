/*
 * Mutable float x, y, z triple with public fields and no behavior.
 */
package unnamed;

public class Vector3D {
	public float x;
	public float y;
	public float z;
}
