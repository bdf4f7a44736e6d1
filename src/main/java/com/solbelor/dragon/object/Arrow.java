/*
 * Models one projectile in two modes: a ballistic flight whose position comes from native step
 * functions, and a blocked mode in which it jitters and then falls. ArrowList sets speed and angle
 * and calls prepare(). After that, time moves only through addTime(), and update() turns it into a
 * position, bounds and rotation matrix that draw() uses. drawTrail() previews a path using the
 * current speed and angle. The static geometry reads Global scales and BitmapCache.dataBitmap, so
 * both must be ready before the class is first used.
 */
package com.solbelor.dragon.object;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.bitmap.BitmapCache;

public class Arrow {

    /**
     * Launch point for ballista 1. Any other ballista value uses the B pair below, which sits
     * lower on screen.
     */
    private static final int START_X_A = (int) (92f * Global.scaleX);

    private static final int START_Y_A = (int) (333f * Global.scaleY);

    private static final int START_X_B = (int) (92f * Global.scaleX);

    private static final int START_Y_B = (int) (375f * Global.scaleY);

    private static final int TRAIL_BASE_X = (int) (118f * Global.scaleX);

    /**
     * Read once during class initialisation, so dataBitmap must already be loaded. drawTrail tests
     * each preview point's y against it.
     */
    private static final int FLOOR_Y = BitmapCache.dataBitmap.getHeight();

    private static final int MIN_Y = (int) (-100f * Global.scaleX);

    public int posX = 0;

    public int posY = 0;

    public Rect bounds = null;

    public int type;

    public int speed = 0;

    public float angle = 0;

    public float rotation = 0;

    public int power = 50;

    public Bitmap image = null;

    /**
     * Set by update() once the flight point passes the right or bottom edge, or rises above MIN_Y.
     */
    public boolean outOfBounds = false;

    public boolean blocked = false;

    protected Matrix matrix = new Matrix();

    /**
     * A value of -1 means not yet measured. update() fills width and height from the image once
     * and then keeps them.
     */
    protected int width = -1;

    protected int height = -1;

    private int startX = 0;

    private int startY = 0;

    private int ballista = 1;

    private float scaleX = 1.0F;

    private float scaleY = 1.0F;

    private float sinAngle = 0;

    private float cosAngle = 0;

    private float velocityX = 0;

    private float velocityY = 0;

    private float time = 0;

    private boolean settled = false;


    private final int hitLimit = 1;

    private int wobbleCount = 0;

    public Arrow(int type, int ballista) {
        this.bounds = new Rect();
        this.ballista = ballista;
        this.type = type;
        power = GameData.arrowPower;
        // Types 1 to 3 pick an arrow bitmap. Any other type leaves image null, so update() never
        // measures it and width and height stay -1.
        switch (this.type) {
            case 1:
                image = BitmapCache.arrowFrame1;
                break;
            case 2:
                image = BitmapCache.arrowFrame2;
                break;
            case 3:
                image = BitmapCache.arrowFrame3;
                break;
            default:
                break;
        }
    }

    public final void draw(Canvas canvas) {
        canvas.save();
        canvas.setMatrix(matrix);
        BitmapUtils.drawBitmapRect(canvas, image, null, bounds, null);
        canvas.restore();
    }

    /**
     * Two modes: once blocked, the arrow jitters and then drops; otherwise it follows the
     * ballistic path from its launch point. Bounds and rotation are refreshed in both modes.
     */
    public final void update() {
        if (blocked) {
            int randX;
            // First blocked phase: the first four calls jitter the arrow, and the fifth call
            // settles it.
            if (!settled) {
                wobbleCount++;
                if (wobbleCount < 5) {
                    // Raw draws fall between 0 and 29. Each loop redraws an out-of-range value at
                    // most once, because the redraw always lands between MIN and MAX-1. At scale
                    // 1, a raw 5 becomes a value from 10 to 29.
                    randX = (int) (Math.random() * 30);
                    int randY = (int) (Math.random() * 30);
                    while (randX < MIN_OFFSET_X || randX > MAX_OFFSET_X)
                        randX = MIN_OFFSET_X
                                + (int) ((MAX_OFFSET_X - MIN_OFFSET_X) * Math
                                .random());
                    while (randY < MIN_OFFSET_Y || randY > MAX_OFFSET_Y)
                        randY = MIN_OFFSET_Y
                                + (int) ((MAX_OFFSET_Y - MIN_OFFSET_Y) * Math
                                .random());
                    posX -= randX;
                    posY -= randY;
                } else {
                    wobbleCount = 0;
                    settled = true;
                }
            } else {
                // Once settled, each call spins the arrow 1.2 radians, drifts it 2 px left and
                // drops it 20 scaled px.
                rotation += 1.2D;
                posX -= 2;
                posY += (int) (20f * Global.scaleY);
            }
        } else {
            if (ballista == 1) {
                startX = START_X_A;
                startY = START_Y_A;
            } else {
                startX = START_X_B;
                startY = START_Y_B;
            }
            // Native code gives the position from the launch point, speed, direction and
            // accumulated time. cosAngle and sinAngle must already have been set by prepare().
            posX = jniCalcuXStep(startX, speed, cosAngle, time, 1);
            posY = jniCalcuYStep(startY, speed, sinAngle, time, 1, 5);
            if ((posX > Global.screenWidth) || (posY > Global.screenHeight) || (posY < MIN_Y)) {
                outOfBounds = true;
            }
            // Vertical speed with a pull of 10 per time unit. With speed 40, sinAngle 0.5 and time
            // 1 it is 40*0.5 - 10 = 10.
            velocityY = speed * sinAngle - 10.0F * time;
            rotation = (float) Math.atan(velocityY / velocityX);
            if (Math.abs(velocityX) < 0.01F)
                rotation = -rotation;
        }
        if ((width == -1) && (image != null))
            width = (int) (image.getWidth() * scaleX);
        if ((height == -1) && (image != null))
            height = (int) (image.getHeight() * scaleY);
        bounds.left = posX;
        bounds.top = posY;
        bounds.right = width + posX;
        bounds.bottom = height + posY;
        // Converts radians to degrees, flips the sign and pivots on the bounds centre. A rotation
        // of 0.46 gives about -26.4 degrees.
        matrix.setRotate((float) (-rotation / Math.PI * 180.0D),
                bounds.exactCenterX(), bounds.exactCenterY());
    }

    /**
     * Previews the path from the fixed ballista-1 start, whatever the arrow's ballista. Only points
     * whose y is greater than FLOOR_Y are drawn.
     */
    public final void drawTrail(Canvas canvas) {
        computeDirection();
        // Samples times 1.0, 1.5 and so on up to 11.5, which is 22 points.
        for (float n = 1.0F; 12.0F - n > 0.01F; n += 0.5F) {
            int trailX = jniCalcuXStep(TRAIL_BASE_X, speed, cosAngle, n, 1);
            int trailY = jniCalcuYStep(START_Y_A, speed, sinAngle, n, 1, 5);
            if (trailY > FLOOR_Y) {
                canvas.drawCircle(trailX, trailY, 2.0F, trailPaint);
            }
        }
    }

    /**
     * Must run after speed and angle are set and before update(), because it fixes the direction
     * and velocityX for the whole flight.
     */
    public final void prepare() {
        computeDirection();
        velocityX = speed * cosAngle;
    }

    private void computeDirection() {
        cosAngle = (float) Math.cos(angle);
        sinAngle = (float) Math.sin(angle);
    }

    public final void addTime() {
        time += 0.5f;
    }

    static {
        // Loads the library that holds both native step functions when the class initialises,
        // before any arrow can call them.
        System.loadLibrary("arrow");
    }

    private native int jniCalcuXStep(int startX, int speed, float cosAngle,
                                     float time, int interval);

    private native int jniCalcuYStep(int startY, int speed, float sinAngle,
                                     float time, int interval, int factor);

    private static Paint trailPaint = new Paint();

    private static final int MIN_OFFSET_X = (int) (10f * Global.scaleX);

    private static final int MAX_OFFSET_X = (int) (30f * Global.scaleX);

    private static final int MIN_OFFSET_Y = (int) (10f * Global.scaleY);

    private static final int MAX_OFFSET_Y = (int) (30f * Global.scaleY);
}
