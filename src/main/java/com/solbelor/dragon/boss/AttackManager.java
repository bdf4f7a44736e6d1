/*
 * Builds the frame arrays for three boss attack kinds once, then turns numbered spawn requests
 * into Wave, FloatingSprite or Bomb objects kept in public lists, playing a sound for each. The
 * owner of these lists updates, removes and draws the attacks; spawn only appends to them.
 */
package com.solbelor.dragon.boss;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.bitmap.BitmapCache;

import java.util.ArrayList;
import java.util.List;

public final class AttackManager
{
  protected AnimFrame[] waveFrames = null;
  protected AnimFrame[] missileFrames = null;
  protected AnimFrame[] rocketFrames = null;
  protected AnimFrame[] bombFrames = null;

  public List waves = new ArrayList();
  public List rockets = new ArrayList();
  public List bombs = new ArrayList();

  public AttackManager()
  {
    waveFrames = AnimFrames.createUniformFrames(BitmapCache.boss1AttackGroupA, 5);
    missileFrames = AnimFrames.createUniformFrames(BitmapCache.boss1AttackGroupB, 2);
    rocketFrames = AnimFrames.createUniformFrames(BitmapCache.boss1Attack2Frames, 2);
    bombFrames = AnimFrames.createFrames(BitmapCache.boss1Attack3Group, new int[] { 5, 5, 4, 4, 7 });
  }

  /**
   * Type 1 makes a wave, 2 a rocket and 3 a bomb, all sharing the frame arrays built in the
   * constructor; any other type adds nothing and plays no sound.
   */
  public final void spawn(int type, int x, int y)
  {
    switch (type)
    {
      case 1:
        Wave wave = new Wave(waveFrames, missileFrames, x, y);
        waves.add(wave);
        SoundPlayer.play(SoundPlayer.NORMAL_ATTACK);
        break;
      case 2:
        FloatingSprite rocket = new FloatingSprite(rocketFrames, x, y);
        rockets.add(rocket);
        SoundPlayer.play(SoundPlayer.NORMAL_ATTACK);
        break;
      case 3:
        Bomb bomb = new Bomb(bombFrames, x, y);
        this.bombs.add(bomb);
        SoundPlayer.play(SoundPlayer.ATTACK3);
    }
  }
}
