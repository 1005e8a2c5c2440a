// Stand-in for zxingportrait's BaseCaptureActivity, which no registry serves: the base of the
// app's scanner screens. The camera is a device this build lacks; in its place, while the screen
// is resumed, the picture file that the system property "stubs.scan.picture" names is decoded with
// ZXing core, frame after frame until a code is found, and that code is handed to
// handleDecodeResult as a camera frame's would be (each picture once per screen; a new or changed
// file is a new picture); decoding starts again when the screen restarts it.
package cn.itguy.zxingportrait;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceView;

import cn.itguy.zxingportrait.camera.CameraManager;
import cn.itguy.zxingportrait.view.ViewfinderView;

import com.google.zxing.Result;

public abstract class BaseCaptureActivity extends Activity {
    public static final String PICTURE_SETTING = "stubs.scan.picture";

    protected BeepManager beepManager;
    /** Set while the screen is resumed. */
    protected CaptureActivityHandler handler;
    private CameraManager cameraManager;
    private String lastPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beepManager = new BeepManager();
        cameraManager = new CameraManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler = new CaptureActivityHandler(this);
        handler.restartPreviewAndDecode();
    }

    @Override
    protected void onPause() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        beepManager.close();
        super.onDestroy();
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /** The view drawn over the preview: the frame, and the picture of the code found. */
    public abstract ViewfinderView getViewfinderView();

    public abstract SurfaceView getPreviewView();

    /** A code was found: rawResult is what it says, barcode the picture it was found in. */
    public abstract void handleDecodeResult(Result rawResult, Bitmap barcode, float scaleFactor);

    /** Called by the handler with a code found in the picture known by key. */
    void onPictureDecoded(String key, Result result, Bitmap picture) {
        lastPicture = key;
        ViewfinderView viewfinder = getViewfinderView();
        if (viewfinder != null) {
            viewfinder.drawResultBitmap(picture);
        }
        handleDecodeResult(result, picture, 1f);
    }

    /** True when the picture with key was handed on already. */
    boolean isHandedOn(String key) {
        return key.equals(lastPicture);
    }
}
