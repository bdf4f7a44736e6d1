/*
 * Food sprite that starts at y 330 and moves up one pixel per update() until it reaches y 300
 * (both scaled). It then flags itself finished for ItemList to collect.
 */
package com.solbelor.dragon.object;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.frames.AnimSprite;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class DescendingItem extends AnimSprite {
    private static final int START_Y = (int) (330f * Global.scaleY);

    private static final int END_Y = (int) (300f * Global.scaleY);

    protected boolean finished = false;

    private AnimFrame[] animFrames = null;

    public DescendingItem(int x) {
        animFrames = AnimFrames.createUniformFrames(BitmapCache.foodFrames, 2);
        addFrames(animFrames);
        offsetX = x;
        offsetY = START_Y;
    }

    /**
     * At scale 1 this takes 30 moves, and finished is set on the 31st call.
     */
    public final void update() {
        if (offsetY > END_Y)
            offsetY--;
        else
            finished = true;
    }
}
