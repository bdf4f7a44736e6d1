/*
 * An attack sprite that keeps the default 10-by-10 scaled anchor offset unchanged.
 */
package com.solbelor.dragon.attack;

import com.solbelor.age.frames.AnimFrame;

public final class EffectSprite extends AttackSprite {
    public EffectSprite(AnimFrame[] frames) {
        super(frames);
    }
}
