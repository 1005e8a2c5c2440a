// Stand-in for zxingportrait's capture handler: runs the scanner screen's decoding on the main
// thread. Decoding reads the picture that BaseCaptureActivity.PICTURE_SETTING names, in place of
// a camera frame, frame after frame until a new code is found.
package cn.itguy.zxingportrait;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.itguy.zxingportrait.view.ViewfinderView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivityHandler extends Handler {
    private static final String TAG = "CaptureActivityHandler";

    /** How often the picture is looked at again while no new code is found, as preview frames come. */
    private static final long FRAME_MILLIS = 200;

    private final BaseCaptureActivity activity;

    CaptureActivityHandler(BaseCaptureActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    /**
     * Looks again for a code: decodes the named picture unless it was handed on already, and
     * keeps looking each frame until a code is handed on.
     */
    public void restartPreviewAndDecode() {
        removeCallbacksAndMessages(null);
        ViewfinderView viewfinder = activity.getViewfinderView();
        if (viewfinder != null) {
            viewfinder.drawViewfinder();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!decodePicture()) {
                    postDelayed(this, FRAME_MILLIS);
                }
            }
        });
    }

    public void quitSynchronously() {
        removeCallbacksAndMessages(null);
    }

    /** True when a code was found in a new picture and handed on. */
    private boolean decodePicture() {
        String path = System.getProperty(BaseCaptureActivity.PICTURE_SETTING);
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile()) {
            Log.w(TAG, BaseCaptureActivity.PICTURE_SETTING + " names no file: " + path);
            return false;
        }
        String key = file.getAbsolutePath() + ":" + file.lastModified() + ":" + file.length();
        if (activity.isHandedOn(key)) {
            return false;
        }
        Bitmap picture = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (picture == null) {
            Log.w(TAG, "not a picture: " + path);
            return false;
        }
        Result result = decode(picture);
        if (result == null) {
            Log.i(TAG, "no code found in " + path);
            return false;
        }
        activity.onPictureDecoded(key, result, picture);
        return true;
    }

    static Result decode(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (ReaderException e) {
            return null;
        }
    }
}
