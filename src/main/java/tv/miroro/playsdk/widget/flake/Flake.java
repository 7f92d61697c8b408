package tv.miroro.playsdk.widget.flake;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Random;

/**
 * One flake: where it is, how it turns and falls (pixels and degrees a second), and its bitmap
 * scaled to its size.
 */
class Flake {

    private static final Random RANDOM = new Random();

    float x, y;
    float rotation;
    float speed;
    float rotationSpeed;
    int width, height;
    Bitmap bitmap;

    /**
     * A flake at a random place across xRange, just above the top, of random size, fall speed
     * and turn.
     */
    static Flake createFlake(float xRange, Bitmap originalBitmap, Context context) {
        Flake flake = new Flake();
        float density = context.getResources().getDisplayMetrics().density;
        flake.width = (int) ((10 + RANDOM.nextFloat() * 40) * density);
        float hwRatio = originalBitmap.getHeight() / (float) originalBitmap.getWidth();
        flake.height = Math.max(1, (int) (flake.width * hwRatio));
        flake.x = RANDOM.nextFloat() * Math.max(0, xRange - flake.width);
        flake.y = -flake.height - RANDOM.nextFloat() * flake.height;
        flake.speed = (50 + RANDOM.nextFloat() * 150) * density;
        flake.rotation = RANDOM.nextFloat() * 180 - 90;
        flake.rotationSpeed = RANDOM.nextFloat() * 90 - 45;
        flake.bitmap = Bitmap.createScaledBitmap(originalBitmap, flake.width, flake.height, true);
        return flake;
    }
}
