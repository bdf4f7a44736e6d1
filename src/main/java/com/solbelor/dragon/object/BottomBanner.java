/*
 * Builds an animated sprite from the cached water frames and places it at a fixed scaled height
 * near the bottom of the screen.
 */
package com.solbelor.dragon.object;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.frames.AnimSprite;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class BottomBanner extends AnimSprite
{
    private AnimFrame[] animFrames;
    /**
     * Computed when the class loads, so Global.scaleY must be set first; at scale 1 it is 400.
     */
    private final static int bottomY = (int) (400 * Global.scaleY);
    
    public BottomBanner() {
        this.animFrames = null;
        this.animFrames = AnimFrames.createUniformFrames(BitmapCache.water1Frames, 6);
        this.addFrames(this.animFrames);
        this.offsetY = BottomBanner.bottomY;
    }
}
