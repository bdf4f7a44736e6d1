/*
 * Base for one-shot animated attack and effect sprites. Each one queues its frames once at
 * construction, flags done once the queue is empty, and is placed by a per-subclass anchor offset.
 */
package com.solbelor.dragon.attack;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimSprite;
import com.solbelor.age.framework.global.Global;

public class AttackSprite extends AnimSprite {
    public boolean done = false;
    protected int offsetX2 = (int) (10 * Global.scaleX);
    protected int offsetY2 = (int) (10 * Global.scaleY);


    public AttackSprite(AnimFrame[] frames) {
        addFrames(frames);
        queueFrames(frames);
    }

    // finished once every queued frame has been shown
    public final void update() {
        if (getPendingCount() == 0) {
            done = true;
        }
    }

    public final void setPosition(final int i, final int j) {
        // The offsets are subtracted, so the default 10 at scale 1 puts the sprite at i - 10. A
        // negative offset moves it right or down, and subclasses must set their offsets before
        // this is called.
        offsetX = i - offsetX2;
        offsetY = j - offsetY2;
    }
}
