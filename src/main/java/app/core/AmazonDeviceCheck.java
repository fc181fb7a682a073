package app.core;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

/**
 * This class is used to determine if the device running is an amazon device.
 * It can also check whether the device is running in TV mode.
 */
public class AmazonDeviceCheck {
    /**
     * This class defines a specification for a known device.
     */
    public static class DeviceSpec {
        /**
         * This variable is the manufacturer of the device.
         */
        private final String manufacturer;

        /**
         * This variable is the model of the device.
         */
        private final String device;

        /**
         * This variable is ignore the model.
         */
        private boolean matchAnyModel;

        /**
         * Creates the device spec just using the manufacturer.
         *
         *  @param manufacturer the manufacturer of the device
         */
        public DeviceSpec(@NonNull String manufacturer) {
            // Manufacturer-only spec: device stays null and matchAnyModel is true, so Build.DEVICE
            // is never compared for this entry.
            this.manufacturer = manufacturer;
            this.device = null;
            this.matchAnyModel = true;
        }

        /**
         * Creates the device spec.
         *
         * @param device the model of the device
         *  @param manufacturer the manufacturer of the device
         */
        public DeviceSpec(@NonNull String device, @NonNull String manufacturer) {
            // matchAnyModel keeps its default false here, so both manufacturer and model must
            // match.
            this.device = device;
            this.manufacturer = manufacturer;
        }

        public String getDevice() {
            return device;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public boolean isMatchAnyModel() {
            return matchAnyModel;
        }
    }

    /**
     * These are the known devices that need to be checked when checking if the check of the device belongs to a specific manufacturer and model.
     */
    protected static final List<DeviceSpec> knownDevices = new LinkedList<>();
    static {
        knownDevices.add(new DeviceSpec("Amazon"));
    }

    /**
     * Determines if the device belongs to a manufacturer and model in the specified list.
     *
     * @param devices The list of devices to check if the device matches the model and manufacturer in the list
     * @return true if the device matches Build.MANUFACTURER and Build.DEVICE for one of the entries in the devices list.
     */
    public boolean matchesKnownDevice(@NonNull List<DeviceSpec> devices) {
        for(DeviceSpec device : devices) {
            // Both comparisons ignore case, so "amazon" and "AMAZON" match the same entry.
            if (Build.MANUFACTURER.equalsIgnoreCase(device.getManufacturer())) {
                if (device.isMatchAnyModel()) {
                    return true;
                } else if (Build.DEVICE.equalsIgnoreCase(device.getDevice())) {
                    return true;
                }
            }
        }
        // Also reached for an empty list.
        return false;
    }

    /**
     * Determines if the device is running in a TV mode.
     *
     * @param context The context of the the environment to check for TV mode
     * @return true if the device is running in a TV mode.
     */
    public boolean isTelevisionMode(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A null service is treated as not being in TV mode.
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Performs a check to determine if the supplied settings are supported for the devices.
     *
     * @param context The context to use for checking the device
     * @return true if the runtime can be used, false otherwise.
     */
    public boolean checkSupport(@NonNull Context context) {
        // If not on a known device, don't perform a check for support.
        if (matchesKnownDevice(knownDevices)) {
            // With only the Amazon entry in knownDevices, the else branch is reached only after
            // other entries are added to the list.
            if (Build.MANUFACTURER.equalsIgnoreCase("Amazon")) {
                // The TV mode is queried, but Amazon devices are supported either way.
                isTelevisionMode(context);
                return true;
            } else {
                return false;
            }
        }

        // A device that matches no entry is always reported as supported.
        return true;
    }
}
