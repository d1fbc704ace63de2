/*
 * Applies disc animation messages on the handler's thread. what -1 and 1 turn the slots and wheel
 * one unit, and 2 settles on the angle in arg1 and clears the cleaning flag. what 3 sets the gauge
 * percent and picks the water image, and 4 ends the clean animation. DiscRotateThread sends -1, 1
 * and 2, and CleanAnimationThread sends 3 and 4.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.navigate.disc.MyDisc;

public class DiscMessageHandler2 extends Handler{
	
	final MyDisc disc;
	
	public DiscMessageHandler2(MyDisc disc){
		super();
		this.disc = disc;
	}
	
	@Override
	public void handleMessage(Message msg){
		if(msg.what == -1){
			MyDisc.rotateSlotsBy(disc, -1);
			MyDisc.rotateWheel(disc, -1);
			MyDisc.refreshSlots(disc);
			disc.invalidate();
		}else if(msg.what == 1){
			MyDisc.rotateSlotsBy(disc, 1);
			MyDisc.rotateWheel(disc, 1);
			MyDisc.refreshSlots(disc);
			disc.invalidate();
		}else if(msg.what == 2){
			MyDisc.assignRotation(disc, msg.arg1);
			// After the exact target angle is assigned, the last angle is zeroed and the slot
			// angles are reset, so the next drag or rotation starts from a clean baseline.
			MyDisc.setLastAngle(disc, 0);
			disc.resetSlotAngles();
			MyDisc.refreshSlots(disc);
			disc.invalidate();
			MyDisc.setCleaning(disc, false);
		}else if(msg.what == 3){
			MyDisc.setDisplayedPercent(disc, msg.arg1);
			// The bands work out as arg1 0–57 for the first image, 58–81 for the second, and
			// anything else, including negatives, for the third; e.g. arg1 60 gives 53 and the
			// second image.
			if(msg.arg1 - 7 >= -7 && msg.arg1 - 7 <= 50){
				MyDisc.setWaterBitmap(disc, MyDisc.getWater1Bitmap(disc));
			}else if(msg.arg1 - 7 > 50 && msg.arg1 - 7 <= 74){
				MyDisc.setWaterBitmap(disc, MyDisc.getWater2Bitmap(disc));
			}else{
				MyDisc.setWaterBitmap(disc, MyDisc.getWater3Bitmap(disc));
			}
			disc.invalidate();
		}else if(msg.what == 4){
			MyDisc.setDisplayedPercent(disc, disc.cleanPercent);
			MyDisc.setFinishing(disc, false);
			MyDisc.setPressedCenter(disc, false);
			disc.animating = false;
		}
	}

}
