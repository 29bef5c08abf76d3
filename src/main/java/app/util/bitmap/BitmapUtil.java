package app.util.bitmap;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

public final class BitmapUtil {

    public static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
    public static final char[] hexBuffer = new char[64];

    public static int getBitmapSize(int width, int height, Bitmap.Config config) {
        final int bytesPerPixel;
        Bitmap.Config safeConfig = config != null ? config : Bitmap.Config.ARGB_8888;
        switch (safeConfig) {
            case ALPHA_8:
                bytesPerPixel = 1;
                break;
            case RGB_565:
            case ARGB_4444:
                bytesPerPixel = 2;
                break;
            case RGBA_F16:
                bytesPerPixel = 8;
                break;
            case ARGB_8888:
            default:
                bytesPerPixel = 4;
                break;
        }
        return width * height * bytesPerPixel;
    }

    public static String toHexString(byte[] bytes) {
        synchronized (hexBuffer) {
            for (int i = 0; i < bytes.length; ++i) {
                int v = bytes[i] & 0xFF;
                hexBuffer[i * 2] = HEX_CHARS[v >>> 4];
                hexBuffer[i * 2 + 1] = HEX_CHARS[v & 0x0F];
            }
            return new String(hexBuffer);
        }
    }

    @SuppressWarnings("deprecation")
    public static int getBitmapByteCount(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // getAllocationByteCount can throw a NullPointerException; fall back to the row-based size.
            try {
                return bitmap.getAllocationByteCount();
            } catch (NullPointerException e) {
                // Fall through.
            }
        }

        return bitmap.getHeight() * bitmap.getRowBytes();
    }

    /**
     * Returns true if width and height are each either > 0 or Integer.MIN_VALUE.
     */
    public static boolean isValidSize(int width, int height) {
        return (width > 0 || width == Integer.MIN_VALUE)
                && (height > 0 || height == Integer.MIN_VALUE);
    }

    /**
     * Throws an exception if called on a thread other than the main thread.
     *
     * @see #isNotMainThread()
     */
    public static void checkMainThread() {
        if (!isOnMainThread()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    public static boolean isNotMainThread() {
        return !isOnMainThread();
    }


    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }


    public static <T> List<T> toList(Collection<T> collection) {
        List<T> result = new ArrayList<>(collection.size());
        for (T t : collection) {
            result.add(t);
        }
        return result;
    }

    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<>(size);
    }
}
