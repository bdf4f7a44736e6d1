package com.solbelor.age.framework.scene;

import com.solbelor.age.framework.AbsGameActivity;
import com.solbelor.age.framework.engine.GameScene;

/**
 * The engine's scene under the name the game's scenes extend.
 */
public abstract class AbsGameScene extends GameScene
{
	public AbsGameScene (AbsGameActivity activity)
	{
		super (activity);
	}
}
