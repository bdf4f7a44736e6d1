/*
 * Runs a boss enemy tick by tick. updateBehavior moves it through an entry dash, roaming, ranged
 * attacks and dashes off-screen and back, opens a vulnerable window marked by a BlinkEffect, and
 * advances the attacks held by its AttackManager. draw renders the body, health bar, attacks and
 * hint, and isHit reports contact only while the blink is visible. Once dead is true, both methods
 * instead tilt and sink the boss and pay out its rewards, and setLevel sets stats and resets every
 * per-fight field before a fight.
 */
package com.solbelor.dragon.boss;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimSprite;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.battle.BattleScene;
import com.solbelor.dragon.bitmap.BitmapCache;
import com.solbelor.dragon.wave.WaveResultScreen;

import java.util.Iterator;
import java.util.List;

public final class Boss extends AnimSprite
{
  public boolean dead = false;
  public AttackManager attacks = new AttackManager();
  public int health = 300;
  public int maxHealth = 300;
  public int goldReward = 10000;
  public int foodReward = 100;
  public int scoreReward = 10000;
  public BlinkEffect blink = new BlinkEffect();
  public static Rect targetBounds = new Rect();
  public boolean attacking = false;
  protected Rect hitBox = new Rect();
  protected Matrix matrix = new Matrix();

  protected int dirX;
  protected int dirY;
  protected float rotation;
  protected int cooldown;
  protected int phaseTimer;
  protected int roamTimer;
  protected int pauseTimer;
  protected int targetX;
  protected int targetY;
  protected boolean soundPlayed = false;

  /**
   * state 0 fires one ranged attack, 1 roams and 2 runs the dash; within the dash, subState 0
   * leaves the screen, 1 waits and 2 re-enters toward a random target.
   */
  protected int attackMode = 0;
  protected int state = 2;
  protected int subState = 2;
  protected boolean patternInit = false;
  protected boolean moveRight = true;
  protected boolean needNewPattern = false;
  protected boolean targetChosen = false;
  
  protected boolean sprayDone = false;
  protected int sprayTicks = 0;

  /**
   * Static and rewritten by each constructor; roaming is held to this area and dash targets are
   * drawn inside it.
   */
  protected static Rect moveBounds = new Rect();

  private static final int offscreenRightX = (int)(1400.0F * Global.scaleX);
  private static final int offscreenTopY = (int)(-500.0F * Global.scaleY);
  private static final int dashSpeedX = (int)(15.0F * Global.scaleX);
  private static final int dashSpeedY = (int)(8.0F * Global.scaleY);
  private static final int leftLimit = (int)(-400.0F * Global.scaleX);
  private static final int topLimit = (int)(-300.0F * Global.scaleY);

  private static final int barWidth = BitmapCache.bloodFrame1.getWidth();
  private static final int barHeight = BitmapCache.bloodFrame1.getHeight();

  private static final int waveOffsetX = (int)(65.0F * Global.scaleX);
  private static final int waveOffsetY = (int)(50.0F * Global.scaleY);

  private static final int rocketOffsetX = (int)(65.0F * Global.scaleX);
  private static final int rocketOffsetY = (int)(50.0F * Global.scaleY);

  private static final int bombOffsetX = (int)(60.0F * Global.scaleX);
  private static final int bombOffsetY = (int)(50.0F * Global.scaleY);

  private static final int frontOffsetX = (int)(10.0F * Global.scaleX);
  private static final int frontOffsetY = (int)(60.0F * Global.scaleY);

  private static final int sideOffsetX = (int)(30.0F * Global.scaleX);
  private static final int sideOffsetY = (int)(60.0F * Global.scaleY);

  private static final int rearOffsetX = (int)(60.0F * Global.scaleX);
  private static final int rearOffsetY = (int)(60.0F * Global.scaleY);

  private static int shootHintOffsetX = (int)(50.0F * Global.scaleX);
  private static int shootHintOffsetY = (int)(40.0F * Global.scaleY);

  protected final static int escapeX = (int)(150.0F * Global.scaleX);
  protected final static int escapeY = (int)(350.0F * Global.scaleY);

  private boolean hintAlways = false;
  private ShootHint hint = new ShootHint();
  private boolean hintPending = true;
  protected Rect drawRect = new Rect();

  private boolean intro = true;
  private int introTicks = 0;

  private int lastRoll = (int)(Math.random() * 100.0D);

  public Boss()
  {
    moveBounds.left = (int)(150.0F * Global.scaleX);
    moveBounds.right = (int)(550.0F * Global.scaleX);
    moveBounds.top = (int)(0.0F * Global.scaleY);
    moveBounds.bottom = (int)(160.0F * Global.scaleY);
    // hitBox comes from the blink's bounds, so hits are tested against the blinking spot rather
    // than the boss body.
    hitBox = blink.getBounds();
    addFrames(BitmapCache.boss1Animations);
  }

  public final void restart()
  {
    clearFrames();
    addFrames(BitmapCache.boss1Animations);
  }

  public final void updateBehavior()
  {
    int stepX;
    int stepY;
    int split1;
    int split2;
    int roll;
    if (!dead)
    {
      attacking = false;
      // For the first 350 ticks after setLevel, phaseTimer does not advance and no pattern is
      // picked, so the entry dash and the roaming it switches to run undisturbed.
      if (intro)
      {
        introTicks += 1;

        if (introTicks >= 350)
          intro = false;
      }
      else
      {
        phaseTimer += 1;

        // Reaching 250 ticks only resets phaseTimer; a new state is picked only when the current
        // pattern has set needNewPattern.
        if ((phaseTimer > 250) || (needNewPattern))
        {
          if (needNewPattern)
          {
            // Pick the next pattern: 1 = roam, 0 = ranged attack, 2 = dash off-screen and back
            do
              roll = (int)(Math.random() * 100.0D);
            while (lastRoll == roll);

            lastRoll = roll;

            // Stage sets the split points of a 0–99 roll. Below stage 20, rolls 0–69 roam, 70–89
            // attack and 90–99 dash; from stage 70, rolls 0–54 roam, 55–94 attack and 95–99 dash.
            if (GameData.stage < 20)
            {
              split1 = 70;
              split2 = 90;
            }
            else if (GameData.stage < 70)
            {
              split1 = 65;
              split2 = 95;
            }
            else
            {
              split1 = 55;
              split2 = 95;
            }

            if ((roll >= 0) && (roll < split1))
              state = 1;
            if ((roll >= split1) && (roll < split2))
              state = 0;
            // roll never reaches 100, so the upper check always holds here; choosing the dash
            // restarts it at the leave-screen step.
            if ((roll >= split2) && (roll <= 100))
            {
              state = 2;
              subState = 0;
            }

            needNewPattern = false;
            targetChosen = false;
          }

          phaseTimer = 0;
        }
      }

      switch (state)
      {
        case 0:
        	// Fires one randomly chosen attack, then waits 81 more ticks before asking for a new
        	// pattern. Below stage 20 the rocket choice spawns nothing, so one roll in three fires
        	// nothing.
        	if(sprayDone == false)
        	{
              switch ((int)(Math.random() * 3.0D) + 1)
              {
                case 1:
                  // Attacks spawn left of the boss's x and above its vertical centre, shifted by
                  // the per-type offset.
                  attacks.spawn(1, getOffsetX() - waveOffsetX, getBounds().centerY() - waveOffsetY);
                  break;
                case 2:
                	if(GameData.stage >= 20)
                		attacks.spawn(2, getOffsetX() - rocketOffsetX, getBounds().centerY() - rocketOffsetY);
                  break;
                case 3:
                  attacks.spawn(3, getOffsetX() - bombOffsetX, getBounds().centerY() - bombOffsetY);
            	}

            	sprayDone = true;
        	}
        	else
        	{
        		sprayTicks += 1;

        		if (sprayTicks > 80)
        		{
        			sprayTicks = 0;
        			sprayDone = false;
        			needNewPattern = true;
        		}
        	}
            break;
        case 1:
          // Each axis independently gets -1, 0 or 1, so one roam in nine keeps the boss still.
          if (!patternInit)
          {
            switch ((int)(Math.random() * 3.0D))
            {
              case 0:
                dirX = 0;
                break;
              case 1:
                dirX = 1;
                break;
              case 2:
                dirX = -1;
            }

            switch ((int)(Math.random() * 3.0D))
            {
              case 0:
                dirY = 0;
                break;
              case 1:
                dirY = 1;
                break;
              case 2:
                dirY = -1;
            }

            patternInit = true;
          }

          stepX = dirX * 2;
          stepY = dirY * 2;

          // x is subtracted and y added, so dirX 1 moves the boss 2 px left per tick and dirY 1
          // moves it 2 px down.
          offsetX -= stepX;
          offsetY += stepY;

          if (offsetX < moveBounds.left)
            dirX = -1;
          else if (offsetX > moveBounds.right)
            dirX = 1;

          if (offsetY < moveBounds.top)
            dirY = 1;
          else if (offsetY > moveBounds.bottom)
            dirY = -1;

          roamTimer += 1;

          // The roam ends after 101 ticks; clearing patternInit makes the next roam pick new
          // directions.
          if (roamTimer > 100)
          {
            roamTimer = 0;
            patternInit = false;
            needNewPattern = true;
          }

          break;
        case 2:
          switch (subState)
          {
            case 0:
              // With moveRight true the boss leaves leftward at dashSpeedX until it passes
              // leftLimit, otherwise upward at dashSpeedY until it passes topLimit.
              if (moveRight)
              {
                offsetX -= dashSpeedX;
                if (offsetX < leftLimit)
                  subState = 1;
              }
              else
              {
                offsetY -= dashSpeedY;
                if (offsetY < topLimit)
                  subState = 1;
              }

              break;
            case 1:
              pauseTimer += 1;

              // Waits 201 ticks off-screen, then picks the re-entry side at random and clears
              // targetChosen so a new target is drawn.
              if (pauseTimer > 200)
              {
                subState = 2;

                pauseTimer = 0;
                targetChosen = false;

                if ((int)(Math.random() * 2.0D) == 0)
                  moveRight = true;
                else
                  moveRight = false;
              }

              break;
            case 2:
              // On the first re-entry tick a target is drawn inside moveBounds. The boss is then
              // placed off-screen, either at offscreenRightX on the target's row or at
              // offscreenTopY in the target's column.
              if (!targetChosen)
              {
                targetX = (int)(moveBounds.left + Math.random() * moveBounds.width());
                targetY = (int)(moveBounds.top + Math.random() * moveBounds.height());

                if (moveRight)
                {
                  offsetX = offscreenRightX;
                  offsetY = targetY;
                }
                else
                {
                  offsetX = targetX;
                  offsetY = offscreenTopY;
                }

                targetChosen = true;
              }

              if (moveRight)
              {
                offsetX -= dashSpeedX;

                // Arrival only sets needNewPattern, and the pick happens at the top of the next
                // tick. During the intro no pick happens, so the boss is switched to roaming here
                // at once.
                if (offsetX < targetX)
                {
                  needNewPattern = true;
                  
                  if(intro == true)
                  {
                	  state = 1;
                  }
                }
              }
              else
              {
                offsetY += dashSpeedY;

                if (offsetY > targetY)
                {
                  needNewPattern = true;
                  
                  if (intro == true)
                  {
                	  state = 1;
                  }
                }
              }

              break;
          }

          break;
      }
      // While roaming or attacking, the vulnerable window cycles. cooldown counts only while the
      // blink is hidden, and after 101 hidden ticks the blink starts at one of three spots chosen
      // by attackMode.
      if ((state == 1) || (state == 0))
      {
        attacking = true;
        blink.update();
        if (!blink.visible)
        {
          cooldown += 1;
        }
        if (cooldown > 100)
        {
          cooldown = 0;
          blink.start();
          
          attackMode = (int)(Math.random() * 3.0);
          
          // Level 1 sets hintAlways, so the hint shows with every blink; at other levels it shows
          // only with the first blink after setLevel.
          if (hintAlways)
          {
            hint.show();
          }
          else if (hintPending)
          {
            hint.show();
            hintPending = false;
          }
        }

        // The blink is repositioned every tick so it follows the boss, and attackMode keeps its
        // value until the next blink starts.
        switch (attackMode)
        {
          case 0:
            blink.setPosition(offsetX + frontOffsetX, offsetY + frontOffsetY);
            break;
          case 1:
            blink.setPosition(offsetX + sideOffsetX, offsetY + sideOffsetY);
            break;
          case 2:
            blink.setPosition(offsetX + rearOffsetX, offsetY + rearOffsetY);
        }

        // soundPlayed is cleared only in setLevel, so this sound plays on the first roaming or
        // attacking tick of each fight.
        if (!soundPlayed)
        {
          SoundPlayer.play(SoundPlayer.BOSS_WAVE);
          soundPlayed = true;
        }
      }
      else
      {
    	  // Dashing hides the blink, so isHit is false while the boss is off-screen or crossing
    	  // it.
    	  blink.stop();
      }

      Iterator iterator;
      
      // Each attack list is updated and trimmed through its iterator's remove, which avoids a
      // ConcurrentModificationException. Waves leave when finished, rockets when paused and bombs
      // when finished.
      iterator = attacks.waves.iterator();
      while(iterator.hasNext())
      {
    	  Wave wave = (Wave)iterator.next();
    	  wave.update();
    	  if (wave.finished)
    		  iterator.remove();
      }
      
      iterator = attacks.rockets.iterator();
      while(iterator.hasNext())
      {
    	  FloatingSprite sprite = (FloatingSprite)iterator.next();
    	  sprite.update();
    	  if (sprite.paused == true)
    		  iterator.remove();
      }
      
      iterator = attacks.bombs.iterator();
      while(iterator.hasNext())
      {
    	  Bomb bomb = (Bomb)iterator.next();
    	  bomb.update();
    	  if (bomb.finished)
    		  iterator.remove();
      }

      // The target region is inset from the boss bounds by scaled amounts. It runs from 30 px in
      // from the left to 60 px in from the right, and from 40 px above the vertical centre to 120
      // px above the bottom.
      targetBounds.left = (getBounds().left + (int)(30.0F * Global.scaleX));
      targetBounds.right = (getBounds().right - (int)(60.0F * Global.scaleX));
      targetBounds.top = (getBounds().centerY() - (int)(40.0F * Global.scaleY));
      targetBounds.bottom = (getBounds().bottom - (int)(120.0F * Global.scaleY));

      if (!blink.visible)
        hint.hide();

      hint.setPosition(blink.getOffsetX() - shootHintOffsetX, blink.getOffsetY() - shootHintOffsetY);
    }
    else
    {
      // Defeated: tilt and sink below the screen
      if (rotation <= 80.0F)
        rotation += 1.0F;

      // Each dead tick drops the boss 4 px and, until x reaches escapeX, moves it 2 px left;
      // rotation stops growing at 81 degrees.
      offsetY += 4;

      if (offsetX > escapeX)
        offsetX -= 2;

      // While offsetY is beyond escapeY, the stage is marked won and the food, gold and score
      // rewards set by setLevel are added to the game totals and the result screen.
      if (offsetY > escapeY)
      {
        SoundPlayer.play(SoundPlayer.DROP_IN_WATER);

        BattleScene.stageWon = true;

        GameData.food += foodReward;
        WaveResultScreen.bottomLeftValue += foodReward;

        GameData.gold += goldReward;
        WaveResultScreen.topLeftValue += goldReward;

        GameData.score += scoreReward;
      }
    }
  }

  /**
   * Returns true only while the blink is visible and the given rectangle intersects hitBox.
   */
  public final boolean isHit(Rect rect)
  {
    boolean hit = false;

    if (blink.visible)
      hit = BitmapUtils.intersects(rect, hitBox);
    return hit;
  }

  @Override
  public final void draw(Canvas canvas)
  {
    if (!dead)
    {
      super.draw(canvas);

      blink.draw(canvas);

      // Both bar bitmaps share one row, which ends 60 px (scaled) below the top of the boss bounds
      // and is one bar bitmap high.
      drawRect.left = offsetX;
      drawRect.bottom = (bounds.top + (int)(60.0F * Global.scaleY));
      drawRect.right = (offsetX + barWidth);
      drawRect.top = (drawRect.bottom - barHeight);

      canvas.drawBitmap(BitmapCache.bloodFrame1, null, drawRect, null);

      // Multiplying before dividing keeps precision: health 750 of 1500 with barWidth 200 gives
      // 100 px.
      drawRect.right = (offsetX + health * barWidth / maxHealth);
      canvas.drawBitmap(BitmapCache.bloodFrame2, null, drawRect, null);
      
      Iterator iterator;
      
      // Waves are drawn only through their missiles, since Wave has no draw of its own.
      iterator = attacks.waves.iterator();
      while(iterator.hasNext())
      {
    	  Wave wave = (Wave)iterator.next();
    	  for (Missile missile : (List<Missile>) wave.missiles)
    	  {
    		  missile.draw(canvas);
    	  }
      }
      
      iterator = attacks.rockets.iterator();
      while(iterator.hasNext())
      {
    	  FloatingSprite sprite = (FloatingSprite)iterator.next();
    	  sprite.draw(canvas);
      }
      
      iterator = attacks.bombs.iterator();
      while(iterator.hasNext())
      {
    	  Bomb bomb = (Bomb)iterator.next();
    	  bomb.draw(canvas);
      }
      
      hint.draw(canvas);          
    }
    else
    {
      // Draws the current frame by hand so it can be rotated about the centre of the frame-sized
      // bounds. restore puts back the canvas matrix that setMatrix replaced, and tick is advanced
      // here because the inherited draw is not called.
      int width = getFrameWidth();
      int height = getFrameHeight();

      bounds.left = offsetX;
      bounds.top = offsetY;
      bounds.right = (offsetX + width);
      bounds.bottom = (offsetY + height);

      int index = tick % frameIndices.size();
      int frameIndex = ((Integer)frameIndices.get(index)).intValue();

      canvas.save();
      matrix.reset();
      matrix.setRotate(rotation, bounds.centerX(), bounds.centerY());
      canvas.setMatrix(matrix);
      
      BitmapUtils.drawBitmapRect(canvas, ((AnimFrame)frames.get(frameIndex)).bitmap, null, bounds, null);

      canvas.restore();

      tick += 1;
    }
  }

  /**
   * Levels 1 to 8 set health and rewards, rising from 300 health at level 1 to 16000 at level 8.
   * Any other value keeps the previous stats but still runs the reset below.
   */
  public final void setLevel(int level)
  {
    switch (level)
    {
      case 1:
        hintAlways = true;
        health = 300;
        maxHealth = 300;
        foodReward = 100;
        goldReward = 10000;
        scoreReward = 10000;
        break;
      case 2:
    	hintAlways = false;
    	health = 1500;
    	maxHealth = 1500;
    	foodReward = 500;
    	goldReward = 35000;
    	scoreReward = 35000;
    	break;
      case 3:
        hintAlways = false;
        health = 3000;
        maxHealth = 3000;
        foodReward = 800;
        goldReward = 60000;
        scoreReward = 60000;
        break;
      case 4:
        hintAlways = false;
        health = 4500;
        maxHealth = 4500;
        foodReward = 1000;
        goldReward = 80000;
        scoreReward = 80000;
        break;
      case 5:
        hintAlways = false;
        health = 6000;
        maxHealth = 6000;
        foodReward = 1200;
        goldReward = 120000;
        scoreReward = 120000;
        break;
      case 6:
    	hintAlways = false;
    	health = 8000;
    	maxHealth = 8000;
    	foodReward = 1800;
    	goldReward = 160000;
    	scoreReward = 160000;
    	break;
      case 7:
    	hintAlways = false;
	    health = 12000;
	    maxHealth = 12000;
	    foodReward = 2400;
	    goldReward = 180000;
	    scoreReward = 180000;
	    break;
      case 8:
	    hintAlways = false;
	    health = 16000;
	    maxHealth = 16000;
	    foodReward = 2600;
	    goldReward = 200000;
	    scoreReward = 200000;
        break;
    }
    
    // Resets every per-fight field, setting state and subState back to 2 so the fight opens with
    // the entry dash, and then empties the attack lists.
    intro = true;
    hintPending = true;
    dead = false;
    cooldown = 0;

    phaseTimer = 0;
    roamTimer = 0;
    pauseTimer = 0;
    attackMode = 0;
    state = 2;
    subState = 2;
    patternInit = false;

    moveRight = true;
    needNewPattern = false;
    targetChosen = false;
    soundPlayed = false;    
    sprayDone = false;
    sprayTicks = 0;
    attacking = false;

    introTicks = 0;
    rotation = 0;
    
    if(attacks.waves != null)
    	attacks.waves.clear();
    
    if(attacks.rockets != null)
    	attacks.rockets.clear();
    
    if(attacks.bombs != null)
    	attacks.bombs.clear();
  }
}
