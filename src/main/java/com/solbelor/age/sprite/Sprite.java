/*
 * Base of a tree of drawable sprites. Each sprite holds an absolute position, a size, and a bounds
 * rectangle that is reset after every change to either. It also holds a touch state machine, a map
 * of callbacks keyed by event code, and a vector of children placed at offsets from their parent.
 * render draws the sprite and then its children, which share its paint and transformation. onTouch
 * hit-tests the bounds, advances the state, moves the sprite while it is dragged, runs callbacks
 * and recurses into the children. Subclasses supply onDraw, update and onResize.
 */
package com.solbelor.age.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.solbelor.age.animation.Animation;
import com.solbelor.age.animation.Transformation;
import com.solbelor.age.animation.ValueAnimation;
import com.solbelor.age.callback.Callback;
import com.solbelor.age.callback.RunnableCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public abstract class Sprite {
	/**
	 * -1 marks a position, offset or size that has not been set. resize checks the offsets against
	 * this value.
	 */
	private static float UNSET_FLOAT = -1;
	private static int UNSET_INT = -1;

	protected static int STATE_NORMAL = 1;
	protected static int STATE_PRESSED = 2;
	protected static int STATE_DRAGGING = 3;

	protected float x = UNSET_FLOAT;
	protected float y = UNSET_FLOAT;
	protected float offsetX = UNSET_FLOAT; // distance to parent x
	protected float offsetY = UNSET_FLOAT; // distance to parent y

	protected int lastTouchX = 0; // save last time touch when dragging.
	protected int lastTouchY = 0;

	protected int width = UNSET_INT;
	protected int height = UNSET_INT;

	protected boolean visible = true; // present whether rendering this sprite
	protected boolean clickable = true; // respond to clicking
	protected boolean draggable = false; // respond to dragging
	protected boolean propagateToChildren = true;

	protected int state;

	protected Bitmap bitmap = null;
	protected Paint paint;
	protected Animation animation = null;
	protected Transformation transformation = null;

	protected int extra1 = 0;
	protected int extra2 = 0;
	protected int extra3 = 0;
	protected int extra4 = 0;
	protected int extra5 = 0;
	protected int extra6 = 0;
	protected int extra7 = 0;
	protected int extra8 = 0;

	private int childIndex = 0; // for maintaining children.
	protected Sprite parent;
	/**
	 * Holds only Sprite instances, and their insertion order is the order in which they are drawn
	 * and touched.
	 */
	protected Vector children = new Vector();
	/**
	 * Maps Integer event codes from 8193 to 8197 to Callback instances.
	 */
	protected Map listeners = new HashMap();

	/**
	 * The absolute hit-test rectangle: x, y, x + width, y + height.
	 */
	protected RectF bounds = new RectF();

	/**
	 * Leaves x, y, width and height at -1 and the state at normal.
	 */
	public Sprite(byte extra) {
		this.transformation = new Transformation();
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.state = STATE_NORMAL;
	}

	// x, y: top left point.
	public Sprite(float x, float y, int width, int height) {
		this((byte) 0);
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.bounds.set(this.x, this.y, this.x + this.width, this.y
				+ this.height);
	}

	public Sprite() {
		this(0.0f, 0.0f, 0, 0);
	}
	
	/**
	 * Position and offsets are scaled by SceneManager's static factors, while width and height use
	 * the arguments. SceneManager passes the same values for both. The int casts truncate, so an x
	 * of 101 with a factor of 1.5 becomes 151. onResize runs after the new size is stored, so
	 * subclasses scale to that size, and the bounds are rebuilt afterwards.
	 */
	public final void resize(float scaleX, float scaleY) {
		this.x = (int) (this.x * SceneManager.scaleX);
		this.y = (int) (this.y * SceneManager.scaleY);

		// Offsets stay at -1 for sprites added through SpriteGroup.add, so they are scaled only
		// when both were set.
		if (this.offsetX >= 0 && this.offsetY >= 0) {
			this.offsetX = (int) (this.offsetX * SceneManager.scaleX);
			this.offsetY = (int) (this.offsetY * SceneManager.scaleY);
		}
		this.width = (int) (this.width * scaleX);
		this.height = (int) (this.height * scaleY);
		
		onResize();
		
		this.bounds.set(this.x, this.y, this.x + this.width, this.y
				+ this.height);
	}
	
	public abstract void onResize();

	public abstract void onDraw(Canvas canvas);

	public abstract void update();

	public final void setWidth(int width) {
		this.width = width;
		this.bounds.set(this.x, this.y, this.x + this.width, this.y
				+ this.height);
	}

	public final void setHeight(int height) {
		this.height = height;
		this.bounds.set(this.x, this.y, this.x + this.width, this.y
				+ this.height);
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final void setParent(Sprite parent) {
		this.parent = parent;
	}

	/**
	 * Child coordinates are computed from the parent's current position. A parent at (10, 20) with
	 * an offset of (5, 5) places the child at (15, 25).
	 */
	public final void addChild(Sprite child, float offsetX, float offsetY) {
		synchronized (this) {
			child.parent = this;
			if (child.parent != null) {
				child.offsetX = offsetX;
				child.offsetY = offsetY;

				child.x = child.parent.x + child.offsetX;
				child.y = child.parent.y + child.offsetY;
				child.bounds.set(child.x, child.y, child.x + child.width,
						child.y + child.height);
			}
			child.childIndex = this.children.size();
			this.children.add(child);
		}
	}

	public final Vector getChildren() {
		return this.children;
	}

	// Registers the callback for the click event (8193).
	public final void setListener(RunnableCallback callback) {
		this.listeners.put(new Integer(8193), callback);
	}

	/**
	 * Returns true only when the touch lands inside the bounds. A null event or an invisible
	 * sprite returns false without any state change.
	 */
	public final boolean onTouch(TouchEvent event) {
		boolean handled = false;
		if (event == null) {
			return handled;
		}
		if (bounds == null) {
			return handled;
		}
		if (!visible) {
			return handled;
		}

		if (bounds.contains((float) event.getX(), event.getY())) {
			// Event codes: 8193 click, 8194 pressed, 8195 dragging,
			// 8196 dropped, 8197 back to normal.
			int vEvent = -1;
			// The action codes are the ones TouchEvent produces. Press 2 turns normal into pressed
			// and fires 8194. Move 3 turns pressed into dragging when draggable and fires 8195.
			// Release 1 fires a click (8193) from pressed when clickable, or a drop (8196) from
			// dragging.
			switch (event.getAction()) {
			case 1:
				if (state == STATE_PRESSED && clickable) {
					state = STATE_NORMAL;
					vEvent = 8193;
				} else if (state == STATE_DRAGGING) {
					state = STATE_NORMAL;
					vEvent = 8196;
				}
				break;

			case 2:
				if (state == STATE_NORMAL) {
					state = STATE_PRESSED;
					vEvent = 8194;
				}
				break;

			case 3:
				if (state == STATE_PRESSED && draggable) {
					state = STATE_DRAGGING;
					vEvent = 8195;
				}
				break;

			default:
				// Do nothing
			}
			int cX = event.getX();
			int cY = event.getY();

			// Handle drag operations after event has been handled.
			if (draggable) {
				// The move that starts a drag already applies its delta here. A press at (100,
				// 100) followed by a move to (110, 95) shifts x by 10 and y by -5.
				if (state == STATE_DRAGGING) {
					int bX = cX - lastTouchX;
					int bY = cY - lastTouchY;
					lastTouchX = cX;
					lastTouchY = cY;
					this.x = this.x + bX;
					this.y = this.y + bY;
					this.offsetX = this.offsetX + bX;
					this.offsetY = this.offsetY + bY;
					this.bounds.set(this.x, this.y, this.x + this.width,
							this.y + this.height);
					// Only direct children are repositioned from their offsets.
					if (propagateToChildren) {
						for (Object o : children) {
							Sprite tSprite = (Sprite) o;
							tSprite.x = tSprite.parent.x + tSprite.offsetX;
							tSprite.y = tSprite.parent.y + tSprite.offsetY;
							tSprite.bounds.set(tSprite.x, tSprite.y,
									tSprite.x + tSprite.width, tSprite.y
											+ tSprite.height);
						}
					}
				} else {
					if (state == STATE_PRESSED) {
						lastTouchX = cX;
						lastTouchY = cY;
					}
				}
			}
			handled = true;
			// vEvent is boxed to an Integer that equals the stored keys. A value of -1 matches a
			// callback only if one was stored under -1.
			Callback rc = (Callback) listeners.get(vEvent);

			// A click calls update(), then the back-to-normal callback, then the click callback.
			if (vEvent == 8193) {
				this.update();
				Callback normalCallback = (Callback) listeners.get(8197);
				if (normalCallback != null) {
					normalCallback.run();
				}
			}

			if (rc != null) {
				rc.run();
			}

			// Each child hit-tests against its own bounds, and the children's results are ignored.
			for (Object o : children) {
				((Sprite) o).onTouch(event);
			}

		} else {
			// A touch outside the bounds returns a non-normal sprite to normal, fires 8197 once,
			// and resets the direct children.
			boolean setTo = true;
			if (this.state != STATE_NORMAL) {
				setTo = false;
				this.state = STATE_NORMAL;
			}
			if (!setTo) {
				Callback rc = (Callback) listeners.get(8197);
				if (rc != null) {
					rc.run();
				}
			}

			for (Object o : children) {
				((Sprite) o).resetState();
			}
		}
		return handled;
	}
	
	/**
	 * Resets only this sprite and does not recurse into its children.
	 */
	public void resetState() {
		if (state != Sprite.STATE_NORMAL) {
			state = Sprite.STATE_NORMAL;
			Callback rc = (Callback) listeners.get(8197);
			if (rc != null) {
				rc.run();
			}
		}
		
	}

	public final void render(Canvas canvas) {
		if (!visible) {
			return;
		}
		// save and restore keep any matrix set by an animation from carrying over to sibling
		// sprites.
		canvas.save();

		if (animation != null && animation.isRunning()) {
			animation.getTransformation(System.currentTimeMillis(),
					transformation);
			// A ValueAnimation changes only the paint's alpha. Any other animation replaces the
			// whole canvas matrix.
			if ((animation instanceof ValueAnimation)) {
				paint.setAlpha((int) transformation.getAlpha());
			} else {
				canvas.setMatrix(transformation.getMatrix());
			}
		}
		onDraw(canvas);
		if (propagateToChildren) {
			for (Object o : children) {
				Sprite tSprite = (Sprite) o;
				// Children permanently take over the parent's paint and transformation objects, so
				// an alpha change also fades them.
				tSprite.transformation = transformation;
				tSprite.paint = paint;
				tSprite.render(canvas);
			}
		}
		canvas.restore();
	}
}
