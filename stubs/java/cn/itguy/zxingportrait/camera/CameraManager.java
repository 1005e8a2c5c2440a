// Stand-in for zxingportrait's CameraManager: opens the device camera when the screen asks for it
// (to switch the torch) and closes it when the screen pauses. Frames are not read from it.
package cn.itguy.zxingportrait.camera;

import android.hardware.Camera;

public class CameraManager {
    private Camera camera;

    public Camera getCamera() {
        if (camera == null) {
            camera = Camera.open();
        }
        return camera;
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
