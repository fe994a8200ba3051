package camera;

import android.hardware.Camera;

/**
 * Encapsulates a {@link android.hardware.Camera} instance, the direction at which it is facing and
 * rotation hint to corresponding camera preview frames to display upright.
 */
public final class OpenedCamera {
    /**
     * Used only by toString; no getter exposes it.
     */
    private final int cameraId;
    private final Camera camera;
    private final CameraFacing facing;
    /**
     * Degrees from CameraInfo.orientation that preview frames must be rotated clockwise to appear
     * upright.
     */
    private final int orientation;

    public OpenedCamera(int cameraId, Camera camera, CameraFacing facing, int orientation) {
        this.cameraId = cameraId;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    public Camera getCamera() {
        return camera;
    }

    public CameraFacing getFacing() {
        return facing;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public String
    toString() {
        return ("Camera #" + cameraId + " : " + facing + ","
                + orientation);
    }
}
