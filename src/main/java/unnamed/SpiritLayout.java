/*
 * A FrameLayout that places each child at its margin offsets with its layout width and height. A
 * released back key becomes message 10001 on its handler. It consumes no touch events itself, so
 * touches reach it only through its children.
 */
package unnamed;

import android.graphics.Canvas;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jalvaza.navigate.view.SpiritImage;

public class SpiritLayout extends FrameLayout {
    private Handler handler;

    @Override
    public void addView(View view,int x){
        super.addView(view,x);
    }

    @Override
    public void addView(View view,int x,int y){
        super.addView(view,x,y);
    }

    @Override
    public void addView(View view){
        super.addView(view);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        boolean flag=true;
        // Only the back key's ACTION_UP is taken here, and it is reported as consumed even with no
        // handler. ACTION_DOWN and all other keys go to the default dispatch.
        if (!(event.getKeyCode()!=KeyEvent.KEYCODE_BACK||event.getAction()!=KeyEvent.ACTION_UP)){
            if (this.handler!=null){
                this.handler.sendEmptyMessage(10001);
            }
        } else {
            flag=super.dispatchKeyEvent(event);
        }
        return flag;
    }

    @Override
    public boolean drawChild(Canvas x,View y,long time){
        return super.drawChild(x,y,time);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        return false;
    }

    @Override
    protected void onLayout(boolean layout,int i,int y,int tag,int flag){
        int id=getChildCount();
        for(int id2=0;id2<id;id2++){
            // Every child must be a SpiritImage with FrameLayout params, or the casts throw.
            // Bounds are margin plus size: margins 10,20 with size 50x40 give 10,20,60,60.
            SpiritImage image=(SpiritImage)getChildAt(id2);
            LayoutParams params=(LayoutParams)image.getLayoutParams();
            image.layout(params.leftMargin,params.topMargin,params.leftMargin+params.width,params.topMargin+params.height);
        }
    }

    @Override
    protected void onMeasure(int param1,int param2){
        super.onMeasure(param1,param2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent x){
        return false;
    }

    protected SpiritLayout(){
        super(null);
    }

    public SpiritLayout(android.content.Context context){
        super(context);
    }
}
