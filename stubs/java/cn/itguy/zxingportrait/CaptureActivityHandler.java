// Stand-in for zxingportrait's capture handler: runs the scanner screen's decoding on the main
// thread. Decoding reads the picture that BaseCaptureActivity.PICTURE_SETTING names, in place of
// a camera frame.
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

    private final BaseCaptureActivity activity;

    CaptureActivityHandler(BaseCaptureActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    /** Looks again for a code: decodes the named picture unless it was handed on already. */
    public void restartPreviewAndDecode() {
        removeCallbacksAndMessages(null);
        ViewfinderView viewfinder = activity.getViewfinderView();
        if (viewfinder != null) {
            viewfinder.drawViewfinder();
        }
        post(new Runnable() {
            @Override
            public void run() {
                decodePicture();
            }
        });
    }

    public void quitSynchronously() {
        removeCallbacksAndMessages(null);
    }

    private void decodePicture() {
        String path = System.getProperty(BaseCaptureActivity.PICTURE_SETTING);
        if (path == null || path.isEmpty()) {
            return;
        }
        File file = new File(path);
        if (!file.isFile()) {
            Log.w(TAG, BaseCaptureActivity.PICTURE_SETTING + " names no file: " + path);
            return;
        }
        String key = file.getAbsolutePath() + ":" + file.lastModified() + ":" + file.length();
        if (activity.isHandedOn(key)) {
            return;
        }
        Bitmap picture = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (picture == null) {
            Log.w(TAG, "not a picture: " + path);
            return;
        }
        Result result = decode(picture);
        if (result == null) {
            Log.i(TAG, "no code found in " + path);
            return;
        }
        activity.onPictureDecoded(key, result, picture);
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
