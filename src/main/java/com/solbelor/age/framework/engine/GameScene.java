/*
 * Base class for a scene that routes each frame through an int state: update() calls onLoad() in
 * state 1 and onRun() in state 2, and draw() calls the draw hook matching state 1, 2 or 3. Any
 * other state, including the initial 0, makes both do nothing, so a setter must run first.
 */
package com.solbelor.age.framework.engine;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.solbelor.age.framework.AbsGameActivity;

public abstract class GameScene {
  protected AbsGameActivity activity;
  protected int state;

  public GameScene(AbsGameActivity activity) {
    state = 0;
    this.activity = activity;
  }

  public abstract void onRelease();

  public abstract void onLoad();

  public abstract void onTouch(MotionEvent motionEvent);

  public abstract void onRun();

  public abstract void onDrawStateOne(Canvas canvas);

  public abstract void onDrawStateTwo(Canvas canvas);

  public abstract void onDrawStateThree(Canvas canvas);

  public final void update() {
    switch (state) {
    case 1:
      onLoad();
      break;

    case 2:
      onRun();
      break;
    }
  }

  public final void draw(Canvas canvas) {
    switch (state) {
    case 1:
      onDrawStateOne(canvas);
      break;

    case 2:
      onDrawStateTwo(canvas);
      break;

    case 3:
      onDrawStateThree(canvas);
      break;
    }
  }

  public void setStateOne() {
    state = 1;
  }

  public void setStateTwo() {
    state = 2;
  }

  public void setStateThree() {
    state = 3;
  }

  public final boolean isRunning() {
    return state == 2;
  }

  /**
   * Moves 2 to 3 and 3 back to 2, exits the activity from 1, and sends 4 to 1; state 4 can be
   * reached only by a subclass writing the protected field.
   */
  public void nextState() {
    switch (state) {
    case 1:
      activity.exit();
      break;

    case 2:
      setStateThree();
      break;

    case 3:
      setStateTwo();
      break;

    case 4:
      setStateOne();
      break;
    }
  }
}
