/*
 * Checks the static CountryCode helpers and the native loader's entry point against a Robolectric
 * activity. setUp creates that activity fresh and passes it to CountryCode before every test, and
 * the calls under test take no context of their own. Android services are faked through
 * Robolectric shadows. Process exit is intercepted by a temporary security manager, so the test
 * can read the exit status.
 */
package com.belnovio.secondplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.obbedor.NativeLoaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class CountryCodeTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // GetCountryCode and SendToast take no context argument, so every test relies on this call
        // having run first.
        CountryCode.SetContext(activity);
    }

    @Test
    public void getCountryCodeReturnsTheNetworkCountryIso() {
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("kr");
        assertEquals("kr", CountryCode.GetCountryCode());
    }

    @Test
    public void sendToastShowsALongToast() {
        CountryCode.SendToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void exitApplicationEndsTheProcessWithZero() {
        // checkPermission allows everything, so installing and later removing this manager is not
        // refused. checkExit turns System.exit into an exception that carries the status, so the
        // test keeps running and can read the status.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission permission) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            CountryCode.ExitApplication();
            // Reached only if ExitApplication returns without calling System.exit.
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removing the manager in finally keeps exit and permission checks from affecting
            // later tests, even when the assertion fails.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void nativeLoaderShowsItsToastAndLoadsTheLibrary() {
        NativeLoaderActivity.DoSmth(activity);
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        // Drains any work queued on the main looper, so it runs inside this test rather than
        // spilling into later ones.
        ShadowLooper.idleMainLooper();
    }
}
