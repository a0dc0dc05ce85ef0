/*
 * Each case starts from a fresh OaidHelper and cleared OAID state, asks for the OAID through
 * getOaid, and checks the value handed to the callback and the code prefix of the error recorded
 * in SDKConstant. Build fields are changed through ShadowBuild and the device's OAID through
 * VivoIdProvider.install.
 */
package com.galravex.lib.oaid;

import static org.junit.Assert.*;

import com.galravex.cloudphone.Start;
import com.galravex.lib.constant.SDKConstant;

import cloudphone.stub.VivoIdProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {

    /**
     * A CopyOnWriteArrayList, since the callback can arrive on a lookup thread while the test
     * thread reads the list.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        resetOaid();
    }

    /** OaidHelper keeps one instance that runs only its first call: a new one for each case. */
    public static void resetOaid() throws Exception {
        Field instance = OaidHelper.class.getDeclaredField("oaidInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        OAIDConstants.OAID = "";
        SDKConstant.INSTANCE.setOAID_ERROR("");
    }

    private String getOaid() throws Exception {
        received.clear();
        OaidHelper.getInstance().getOaid(received::add);
        Start.await(() -> !received.isEmpty());
        // Exactly one callback per lookup.
        assertEquals(1, received.size());
        return received.get(0);
    }

    @Test
    public void emulatorGetsTheCurrentValue() throws Exception {
        // A fingerprint starting with "generic" is one of the cases EmulatorUtils.isEmulator
        // accepts.
        ShadowBuild.setFingerprint("generic/sdk_gphone64_arm64/emu64a:15");
        OAIDConstants.OAID = "earlier";
        assertEquals("earlier", getOaid());
        assertTrue(SDKConstant.INSTANCE.getOAID_ERROR().startsWith("code:10000"));
    }

    @Test
    public void supportedDeviceHandsItsOaidToTheCallbackOnce() throws Exception {
        VivoIdProvider.install("a1b2c3d4-0000-1111-2222-333344445555");
        assertEquals("a1b2c3d4-0000-1111-2222-333344445555", getOaid());
        assertEquals("", SDKConstant.INSTANCE.getOAID_ERROR());
        OaidHelper.getInstance().getOaid(received::add);
        // Leaves time for a late second callback before checking that none came.
        Thread.sleep(200);
        assertEquals(1, received.size());
    }

    @Test
    public void failuresAreRecorded() throws Exception {
        assertEquals("", getOaid());
        assertTrue(SDKConstant.INSTANCE.getOAID_ERROR().startsWith("code:10001"));

        // Each sub-case resets so the previous value and recorded error do not carry over.
        resetOaid();
        ShadowBuild.setManufacturer("vivo");
        assertEquals("", getOaid());
        assertTrue(SDKConstant.INSTANCE.getOAID_ERROR().startsWith("code:10006"));

        resetOaid();
        OAIDConstants.OAID = "earlier";
        VivoIdProvider.install("00000000-0000-0000-0000-000000000000");
        assertEquals("", getOaid());
        assertTrue(SDKConstant.INSTANCE.getOAID_ERROR().startsWith("code:10005"));

        // A missing asset gives "" rather than an exception.
        assertEquals("", OaidHelper.loadPemFromAssetFile(RuntimeEnvironment.getApplication(), "missing.cert.pem"));
    }
}
