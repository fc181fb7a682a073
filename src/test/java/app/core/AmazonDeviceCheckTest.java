/*
 * Checks matchesKnownDevice against a shadowed Build. A spec matches when its first field equals
 * the build's device and its second equals the manufacturer, both ignoring case. One matching spec
 * anywhere in a list is enough, and an empty list never matches.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AmazonDeviceCheckTest {

    @Test
    public void matchesManufacturerAndModelIgnoringCase() {
        ShadowBuild.setManufacturer("AMAZON");
        ShadowBuild.setDevice("Fire");
        AmazonDeviceCheck check = new AmazonDeviceCheck();
        // The class's own knownDevices list holds a spec that fits this shadowed build.
        assertTrue(check.matchesKnownDevice(AmazonDeviceCheck.knownDevices));
        assertFalse(check.matchesKnownDevice(Collections.singletonList(
                new AmazonDeviceCheck.DeviceSpec("stick", "amazon"))));
        assertTrue(check.matchesKnownDevice(Arrays.asList(new AmazonDeviceCheck.DeviceSpec("fire", "Other"),
                new AmazonDeviceCheck.DeviceSpec("fire", "amazon"))));
        assertFalse(check.matchesKnownDevice(Collections.emptyList()));
    }
}
