package unnamed;

/**
 * Mutable holder of three coordinates. All of them start at 0.0.
 */
public class Vector3D {
	public double x;
	public double y;
	public double z;
}
