/*
 * Base for spawners. It keeps a list of live attack sprites and draws them in insertion order, so
 * later spawns appear on top. On each update it advances every sprite and removes it once all its
 * frames have played.
 */
package com.solbelor.dragon.attack;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ShotGroup {
    protected List shots = new ArrayList();

    public final void draw(final Canvas canvas) {
        for (final AttackSprite curSprite : (List<AttackSprite>) shots) {
            curSprite.draw(canvas);
        }
    }

    // advances every shot and drops the finished ones
    public final void update() {
        final Iterator iterator = shots.iterator();
        while (iterator.hasNext()) {
            final AttackSprite curSprite = (AttackSprite) iterator.next();
            curSprite.update();
            if (curSprite.done) {
                // Removing through the iterator avoids the ConcurrentModificationException that a
                // direct list remove would throw during this loop.
                iterator.remove();
            }
        }
    }
}
