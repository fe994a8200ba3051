/*
 * Opens CloudDirectoryPickerActivity through IntentBuilder and passes the config from setConfig as
 * a parcelable extra under CLOUD_DISK_PATH_CONFIG. The field is read at launch time, so setConfig
 * has to come first, and launchForResult returns the picker's result to the activity under
 * requestCode.
 */
package app.garvevel;

import android.app.Activity;
import android.content.Context;

import app.util.IntentBuilder;

import com.alranix.drivepro.pages.cloudDirectoryPicker.CloudDirectoryPickerActivity;
import com.alranix.drivepro.pages.cloudDirectoryPicker.CloudDirectoryPickerConfig;

public class GarveVelLauncher {
    public static GarveVelLauncher create() {
        return new GarveVelLauncher();
    }
    private CloudDirectoryPickerConfig config;

    public void launchForResult(Activity activity, int requestCode) {
        IntentBuilder.create()
                .putParcelable("CLOUD_DISK_PATH_CONFIG", config)
                .startActivityForResult(activity, CloudDirectoryPickerActivity.class, requestCode);
    }

    public void launch(Context context) {
        IntentBuilder.create()
                .putParcelable("CLOUD_DISK_PATH_CONFIG", config)
                .startActivityTo(context, CloudDirectoryPickerActivity.class);
    }

    /**
     * Returns this, so create, setConfig and a launch call can be chained in one expression.
     */
    public GarveVelLauncher setConfig(CloudDirectoryPickerConfig config) {
        this.config = config;
        return this;
    }
}
