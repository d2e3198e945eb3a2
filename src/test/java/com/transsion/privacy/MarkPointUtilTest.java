/*
 * Registers RemoteConfig as the remote-config content provider and checks how MarkPointUtil reacts
 * to the version string it serves. Its query returns one row holding whatever string the test last
 * set. The test records an agreement, then serves JSON versions: 3 leaves the agreement in place,
 * 4 clears it once, and a second check at 4 reports no change. It also checks that text that isn't
 * JSON parses to 3.
 */
package com.transsion.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A newer privacy policy on the OS's config asks the user for consent again, once. */
@RunWith(RobolectricTestRunner.class)
public class MarkPointUtilTest {

    /** The OS's remote-config provider, with the policy version it serves. */
    public static class RemoteConfig extends ContentProvider {
        /**
         * Static, so the test can change what the registered provider serves between checks; each
         * query reads it afresh.
         */
        static String version;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One column and one row, whatever URI, projection or selection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] {"os_common_gdpr_privacy_version"});
            cursor.addRow(new Object[] {version});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aNewerPolicyVersionClearsTheAgreementOnce() {
        Context app = RuntimeEnvironment.getApplication();
        // Registers the provider under the authority MarkPointUtil's query is meant to reach.
        Robolectric.setupContentProvider(RemoteConfig.class, "com.hoffnung.cloudControl.RemoteConfigProvider");
        MarkPointUtil.setAgreedPrivacy(app);

        RemoteConfig.version = "{\"versionCodeT\":3}";
        // Version 3 is not treated as an update, so the agreement stands.
        assertFalse(MarkPointUtil.checkPrivacyUpdate(app));
        assertTrue(MarkPointUtil.hasAgreedPrivacy(app));

        RemoteConfig.version = "{\"versionCodeT\":4}";
        // Version 4 reports true and clears the agreement. A second check at the same version
        // reports false.
        assertTrue(MarkPointUtil.checkPrivacyUpdate(app));
        assertFalse(MarkPointUtil.hasAgreedPrivacy(app));
        assertFalse(MarkPointUtil.checkPrivacyUpdate(app));

        // Text that isn't JSON yields 3, the same version the first check treated as current.
        assertEquals(3, MarkPointUtil.parseVersionCode("not json"));
    }
}
