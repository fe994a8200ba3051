package camera;

import android.hardware.Camera;

import w8.CameraLog;

/**
 * Opens the requested {@link android.hardware.Camera}.
 */
public abstract class CameraOpener {
    /**
     * Opens the requested camera with {@link android.hardware.Camera#open(int)}, if one exists.
     * A negative id selects the first back-facing camera, or camera #0 if there is none.
     *
     * @return {@link OpenedCamera} containing the {@link Camera} instance, its
     *         {@link CameraFacing}, and its orientation; null if no camera could be opened.
     */
    public static OpenedCamera open(int requestedId) {
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            CameraLog.warn("No cameras!");
            return null;
        }

        // Only ids of zero or more are range-checked; any negative id always falls through to the
        // search below.
        if (requestedId >= numCameras) {
            CameraLog.warn("Requested camera does not exist: " + requestedId);
            return null;
        }

        if (requestedId <= -1) {
            requestedId = 0;
            int i = 0;
            for (; i < numCameras; i++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);
                // Indexing values() assumes facing is 0 or 1; any other value would throw
                // ArrayIndexOutOfBoundsException.
                if (CameraFacing.values()[cameraInfo.facing] == CameraFacing.BACK) {
                    requestedId = i;
                    break;
                }
            }
            // i reaches numCameras only when no break happened, meaning no back camera;
            // requestedId then stays 0.
            if (i == numCameras) {
                CameraLog.info("No camera facing " + CameraFacing.BACK + "; returning camera #0");
            }
        }

        CameraLog.info("Opening camera #" + requestedId);

        // Facing and orientation come from the same id that is opened below.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(requestedId, cameraInfo);

        Camera camera;
        camera = Camera.open(requestedId);
        if (camera == null) {
            return null;
        }

        return new OpenedCamera(requestedId,
                camera,
                CameraFacing.values()[cameraInfo.facing],
                cameraInfo.orientation);
    }
}
