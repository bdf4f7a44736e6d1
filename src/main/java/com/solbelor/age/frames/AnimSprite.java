/*
 * Base for sprites that draw a frame animation into a rectangle whose top-left corner is the
 * offset and whose size is the first frame's bitmap scaled. addFrames expands each frame into
 * speed × repeatCount entries of frameIndices, and each draw shows the entry at tick modulo their
 * count, then advances tick. Frames queued with queueFrames take over from that cycle, each shown
 * for its repeat count, until the queue empties. Access to the pending queue is synchronized on
 * the queue itself.
 */
package com.solbelor.age.frames;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;

import java.util.ArrayList;
import java.util.LinkedList;

public abstract class AnimSprite
{
    /**
     * Milliseconds the blink lasts, measured from blinkStart with System.currentTimeMillis.
     */
    private long blinkDuration;
    private boolean blinkHidden;
    private boolean blinking;
    private long blinkStart;
    protected Rect bounds;
    /**
     * One entry per tick of a full cycle, each an index into frames.
     */
    protected ArrayList frameIndices;
    protected ArrayList frames;
    protected int frameWidth;
    protected int frameHeight;
    protected boolean looping;
    /**
     * Horizontally flipped copies of frames, built by mirrorFrames and drawn when looping is
     * false.
     */
    protected ArrayList mirroredFrames;
    protected int offsetX;
    protected int offsetY;
    protected Paint paint;
    /**
     * Subtracted from tick before the blink period test, shifting the ticks on which visibility
     * toggles.
     */
    private int pauseOffset;
    protected LinkedList pendingFrames;
    protected float scaleX;
    protected float scaleY;
    protected int speed;
    /**
     * Counts draws that pass the empty check, hidden blink draws included.
     */
    protected int tick;
    private int blinkPeriod;

    public AnimSprite()
    {
        offsetX = 0;
        offsetY = 0;
        speed = 1;
        frames = new ArrayList();
        mirroredFrames = new ArrayList();
        frameIndices = new ArrayList();
        // -1 means the size is not yet known; getFrameWidth and getFrameHeight fill in both from
        // the first frame.
        frameWidth = -1;
        frameHeight = -1;
        scaleX = 1.0F;
        scaleY = 1.0F;
        pendingFrames = new LinkedList();
        looping = true;
        tick = 0;
        bounds = new Rect();
        blinkHidden = false;
        blinking = false;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    public final Rect getBounds()
    {
        return bounds;
    }

    public final int getCenterX()
    {
        return bounds.centerX();
    }

    public final int getCenterY()
    {
        return bounds.centerY();
    }

    public void draw(Canvas canvas)
    {
        drawFrame(canvas, null);
    }

    public final void drawWithPaint(Canvas canvas)
    {
        drawFrame(canvas, paint);
    }

    protected final void mirrorFrames()
    {
        mirroredFrames = AnimFrames.flipFrames(frames);
    }

    private void drawFrame(Canvas canvas, Paint paint)
    {
         // With no frames anywhere nothing is drawn, and tick does not advance.
         if(this.frames.size() == 0 && this.pendingFrames.size() == 0) return;
        
        // blinkPeriod must be nonzero or the modulo throws. With blinkPeriod 5, pauseOffset 0 and
        // the sprite visible, tick 0 hides it for ticks 0–4, tick 5 shows it for ticks 5–9, and so
        // on.
        if(blinking)
            if(System.currentTimeMillis() - blinkStart > blinkDuration)
            {
                blinking = false;
            } else
            {
                if((tick - pauseOffset) % blinkPeriod == 0)
                    blinkHidden = !blinkHidden;
                if(blinkHidden)
                {
                    tick++;
                    return;
                }
            }

        // The bounds are rebuilt on every draw, so offset changes show on the next frame, and
        // getCenterX and getCenterY read this rectangle.
        int width = getFrameWidth();
        int height = getFrameHeight();
        bounds.left = offsetX;
        bounds.top = offsetY;
        bounds.right = width + offsetX;
        bounds.bottom = height + offsetY;

        // Queued frames take precedence over the regular frame cycle.
        synchronized(pendingFrames)
        {
            int top;
            AnimFrame animframe;
            if(pendingFrames.size() == 0)
            {
                // frameIndices must be nonempty, or the modulo throws; with six entries, tick 8
                // picks entry 2.
                top = tick % frameIndices.size();
                int index = ((Integer)frameIndices.get(top)).intValue();
                // When looping is false the mirrored copies are drawn, so mirrorFrames must have
                // run after the frames were added.
                if(looping)
                    BitmapUtils.drawBitmapRect(canvas, ((AnimFrame)frames.get(index)).bitmap, null, bounds, paint);
                else
                    BitmapUtils.drawBitmapRect(canvas, ((AnimFrame)mirroredFrames.get(index)).bitmap, null, bounds, paint);
            }
            else
            {
                // The head frame is pushed back while repeats remain: repeatCount 3 draws it on
                // three consecutive calls, while repeatCount 0 still draws it once.
                animframe = (AnimFrame)pendingFrames.removeFirst();
                BitmapUtils.drawBitmapRect(canvas, animframe.bitmap, null, bounds, paint);
                animframe.remainingRepeats--;
                if(animframe.remainingRepeats > 0)
                    pendingFrames.addFirst(animframe);
            }
        }
        // tick advances during queued frames too, so the cycle resumes further along than where it
        // was interrupted.
        tick = 0x1 + tick;
    }

    protected final void addFrames(AnimFrame newFrames[])
    {
        int j = newFrames.length;
        for(int i=0;i<j;i++) 
        {
            AnimFrame animframe = newFrames[i];
            frames.add(animframe);
            // Each index points at the frame just appended; speed 2 with repeatCount 3 adds six
            // copies of it.
            int k = speed * animframe.repeatCount;
            int i2 = 0;
            while(i2 < k) 
            {
                frameIndices.add(Integer.valueOf(-1 + frames.size()));
                i2++;
            }
        }

    }

    public final void setOffsetX(int i)
    {
        offsetX = i;
    }

    public final void setOffsetY(int i)
    {
        offsetY = i;
    }

    public final int getOffsetX()
    {
        return offsetX;
    }

    public final int getOffsetY()
    {
        return offsetY;
    }

    /**
     * Computed once from the first frame's bitmap times the scale and cached; 64 px at scaleX 1.5
     * gives 96. With no frames it returns -1, and a later scale change has no effect until
     * clearFrames resets the cache.
     */
    public final int getFrameWidth()
    {
        if(frameWidth == -1)
        {
            if(frames.size() <= 0)
                return frameWidth;
            Bitmap bitmap = ((AnimFrame)frames.get(0)).bitmap;
            frameWidth = (int)((float)bitmap.getWidth() * scaleX);
            frameHeight = (int)((float)bitmap.getHeight() * scaleY);
        }
        return frameWidth;
    }

    /**
     * Same computation as getFrameWidth; calling either one fills both cached sizes.
     */
    public final int getFrameHeight()
    {
        if(frameHeight == -1)
        {
            if(frames.size() <= 0)
                return frameHeight;
            Bitmap bitmap = ((AnimFrame)frames.get(0)).bitmap;
            frameWidth = (int)((float)bitmap.getWidth() * scaleX);
            frameHeight = (int)((float)bitmap.getHeight() * scaleY);
        }
        return frameHeight;
    }

    /**
     * Zero once every queued frame has used up its repeats.
     */
    protected final int getPendingCount()
    {
        synchronized(pendingFrames)
        {
            return pendingFrames.size();
        }
    }

    /**
     * Replaces any queued frames and restarts each frame's countdown from its repeatCount. The
     * frame objects themselves are queued, so one AnimFrame queued twice shares a single
     * countdown.
     */
    protected final void queueFrames(AnimFrame newFrames[])
    {
        synchronized(pendingFrames)
        {
            pendingFrames.clear();
            int j = newFrames.length;
            for(int i= 0;i<j;i++) 
            {
                AnimFrame animframe = newFrames[i];
                animframe.remainingRepeats = animframe.repeatCount;
                pendingFrames.add(animframe);
            }

        }
    }

    /**
     * Empties the cycle and resets the cached size; pendingFrames and mirroredFrames are left as
     * they are, and no bitmaps are recycled.
     */
    public final void clearFrames()
    {
        synchronized(frames)
        {
        	if(frames != null){
        		frames.clear();
        		frameIndices.clear();
        		frameWidth = -1;
        		frameHeight = -1;
        	}
			
        }
    }
}
