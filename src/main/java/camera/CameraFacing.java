package camera;

/**
 * Simple enum which specifies what direction at which a {@link android.hardware.Camera} is facing.
 */
public enum CameraFacing {
    /**
     * Order matters: values() is indexed by CameraInfo.facing, so BACK must stay 0 and FRONT 1.
     */
    BACK,
    FRONT
}
