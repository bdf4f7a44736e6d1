package com.solbelor.dragon.attack;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.framework.global.Global;

public final class DizzyShot extends AttackSprite {
    public DizzyShot(AnimFrame[] frames) {
        super(frames);
        // With zero offsets, a dizzy shot sits exactly on the spawn point.
        offsetX2 = (int) (0 * Global.scaleX);
        offsetY2 = (int) (0 * Global.scaleY);
    }
}
