/*
 * Poison shot sprite whose negative offsets place it 10 scaled pixels right of and 30 below the
 * spawn point.
 */
package com.solbelor.dragon.attack;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.framework.global.Global;

public final class PoisonShot extends AttackSprite {
    public PoisonShot(final AnimFrame[] frames) {
        super(frames);
        offsetX2 = (int) (-10 * Global.scaleX);
        offsetY2 = (int) (-30 * Global.scaleY);
    }
}
