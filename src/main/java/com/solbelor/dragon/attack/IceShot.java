/*
 * Ice shot sprite whose negative vertical offset places it 10 scaled pixels below the spawn point.
 */
package com.solbelor.dragon.attack;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.framework.global.Global;

public final class IceShot extends AttackSprite {
    public IceShot(AnimFrame[] frames) {
        super(frames);
        offsetY2 = (int) (-10 * Global.scaleY);
    }
}
