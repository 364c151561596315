/*
 * Closes the CameraScreen it was built with; it holds no other state.
 */
package unnamed;

import com.zendator.newola.main.Action;

final class CloseCameraCommand extends Action {

    private CameraScreen camera;

    CloseCameraCommand(CameraScreen cameraScreen) {
        camera = cameraScreen;
    }

    public final void perform() {
        camera.close();
    }
}
