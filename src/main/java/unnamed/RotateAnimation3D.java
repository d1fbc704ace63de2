/*
 * Animates an AutoTextView by rotating it about the X axis with a Camera while sliding it
 * vertically by up to half its height. The animation framework calls initialize first, which
 * creates the Camera and reads the pivot from the view's size. applyTransformation then builds
 * each frame's matrix from the interpolated time.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.jalvaza.navigate.view.AutoTextView;

public class RotateAnimation3D extends Animation {
    private Camera camera;
    private final boolean downward;
    private final float fromDegrees;
    private float pivotX;
    private float pivotY;
    private final boolean reverse;
    private final float toDegrees;
    final AutoTextView view;

    public RotateAnimation3D(AutoTextView view,float fromDegrees,float toDegrees,boolean revrse,boolean downward){
        this.view=view;
        this.fromDegrees=fromDegrees;
        this.toDegrees=toDegrees;
        this.reverse=revrse;
        this.downward=downward;
    }

    @Override
    protected void applyTransformation(float interpolatedTime,android.view.animation.Transformation t){
        // The angle is linear in time: 0 to 90 degrees gives 45 at time 0.5. The slide is d·pivotY
        // times time, or times (time − 1) when reverse. With pivotY 50 and downward set, it runs 0
        // to 50 normally and −50 to 0 reversed; downward false flips the sign.
        int d = 1;
        final float degrees = fromDegrees
                + (toDegrees - fromDegrees) * interpolatedTime;
        float pivotX = this.pivotX;
        float pivotY = this.pivotY;
        Camera camera = this.camera;
        if (downward) {
            d = 1;
        } else {
            d = -1;
        }
        final Matrix matrix = t.getMatrix();
        camera.save();
        if (reverse) {
            camera.translate(0.0F, d * this.pivotY
                    * (interpolatedTime - 1.0F), 0.0F);
        } else {
            camera.translate(0.0F, d * this.pivotY * interpolatedTime,
                    0.0F);
        }
        camera.rotateX(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Shifting by the pivot before and back after makes the camera transform act about the
        // view centre instead of its top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }
    
    @Override
    public void initialize(int width, int height, int parentWidth,
            int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
        // The pivot comes from the view, not the width and height passed in, and integer division
        // drops the half pixel for odd sizes.
        pivotY = view.getHeight() / 2;
        pivotX = view.getWidth() / 2;
    }
}
