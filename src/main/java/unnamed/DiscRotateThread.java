/*
 * Animates the disc toward a target angle on a background thread. Each constructor works out a
 * step count and a direction of -1, 0 or 1 from the current angle. run() then posts one rotate
 * message per step, spaced a few milliseconds apart. It always ends with a what=2 message carrying
 * the target, so the handler lands exactly on it whatever the stepping covered.
 */
package unnamed;

import android.os.Message;

import com.jalvaza.navigate.disc.MyDisc;

public class DiscRotateThread extends Thread{

	int angle;

	int target;

    int direction;
    int steps;
    int delay = 5;
	final MyDisc disc;
	

    /**
     * Snaps to the quadrant target 0, 90, 180 or 270 by classifying the current angle into
     * 90-degree bands centered on those values. Steps are a fixed 0, 90 or 180 per band rather
     * than the exact distance; e.g. angle 100 with target 0 falls in 45–135 and gives 90 steps at
     * -1. Any other target leaves steps at 0, so only the final snap message is sent.
     */
    public DiscRotateThread(MyDisc disc, int target) {
    	super();
        this.disc = disc;
        angle = MyDisc.readRotation(disc);
        this.target = target;
        
        // Overrides the field default of 5, so quadrant snaps step every 2 ms.
        delay = 2;
        if(target == 0) {
        	if((angle<45 || angle >= 315)) {
        		steps = 0;
        		direction = 0;
        	} else if(angle >= 45 && angle < 135) {
        		steps = 90;
        		direction = -1;
        	} else if(angle >= 135 && angle < 225) {
        		steps = 180;
        		direction = 1;
        	} else if(angle >= 225 && angle < 315) {
        		steps = 90;
        		direction = 1;
        	}
        } else if(target == 90){
        	if(angle >= 45 && angle < 135) {
        		steps = 0;
        		direction = 0;
        	} else if(angle >= 135 && angle < 225) {
        		steps = 90;
        		direction = -1;
        	} else if(angle >= 225 && angle < 315) {
        		steps = 180;
        		direction = 1;
        	} else if((angle<45 || angle >= 315)) {
        		steps = 90;
        		direction = 1;
        	}
        } else if(target == 180){
        	if(angle >= 135 && angle < 225) {
        		steps = 0;
        		direction = 0;
        	} else if(angle >= 315 || angle < 45) {
        		steps = 180;
        		direction = 1;
        	} else if(angle >= 45 && angle < 135) {
        		steps = 90;
        		direction = 1;
        	} else if(angle >= 225 && angle < 315) {
        		steps = 90;
        		direction = -1;
        	}
        } else if(target == 270){
        	if(angle >= 225 && angle < 315) {
        		steps = 0;
        		direction = 0;
        	} else if(angle >= 45 && angle < 135) {
        		steps = 180;
        		direction = 1;
        	} else if(angle < 45 || angle >= 315) {
        		steps = 90;
        		direction = -1;
        	} else if(angle >= 135 && angle < 225) {
        		steps = 90;
        		direction = 1;
        	}
        }
    }
    
    //rotate to specific angle
    public DiscRotateThread(MyDisc disc, int angle, int target) {
    	super();
        this.disc = disc;
        this.angle = angle;
        this.target = target;
        delay = 3;

        // Target 0 takes the shorter way around: 300 goes forward 60 steps, while 120 goes back
        // 120 steps. Both 0 and 360 count as already there.
        if(target == 0) {

            if(angle == 0 || angle == 360) {
            	direction = 0;
            	steps = 0;
            } else {
            	if(angle >= 270) {
                    direction = 1;
                    steps = 360 - angle;
                } else {
                    direction = -1;
                    steps = angle;
                }
            }
        } else {
        	// Other targets move by the plain difference with no wraparound; e.g. angle 30 to
        	// target 270 gives diff -240 and 240 forward steps.
        	int diff = angle - target;
        	
        	if(diff > 0) {
        		direction = -1;
        		steps = diff;
        	} else if(diff < 0) {
        		direction = 1;
        		steps = Math.abs(diff);
        	} else {
        		direction = 0;
        		steps = 0;
        	}
        }
    }

    @Override
    public void run() {
        int i;
        // direction doubles as the message code the handler reads as -1 or 1. It is 0 only when
        // steps is 0, so the loop never sends a what=0 message.
        for(i = 0; i < steps; i++) {
            Message msg = Message.obtain();
            msg.what = direction;
            disc.handler.sendMessage(msg);
            try {
                sleep(delay);
            } catch(InterruptedException e) {
                interrupt();
            }
        }
        // Always sent, even with zero steps, so the exact target is assigned and the cleaning flag
        // is cleared.
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = target;
        disc.handler.sendMessage(msg);
    }

}
