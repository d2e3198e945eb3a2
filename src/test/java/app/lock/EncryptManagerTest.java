/*
 * Checks the lock singleton against its stored preferences. Each test first saves the pattern
 * "0145" and reloads it, then checks checkPassword's return codes, the error counter,
 * PageManager's locked state, and the form in which the pattern and the security answer are
 * stored. As asserted here, checkPassword returns 0 on a match, 1 on a miss and 2 when a miss
 * reaches the limit.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The checks the lock makes on a drawn pattern and on the security answer. */
@RunWith(RobolectricTestRunner.class)
public class EncryptManagerTest {
    private final EncryptManager manager = EncryptManager.getInstance();

    @Before
    public void savePattern() {
        manager.savePassword("0145");
        // loadPassword reads back what savePassword wrote, as a restart would.
        manager.loadPassword();
    }

    @Test
    public void aSavedPatternLocksTheNotesUntilItIsDrawn() {
        assertTrue(manager.isPasswordSet());
        // A saved pattern leaves the notes locked; only a match unlocks them.
        assertTrue(PageManager.getInstance().isLocked());

        assertEquals(1, manager.checkPassword("0148"));
        assertTrue(PageManager.getInstance().isLocked());
        assertEquals(0, manager.checkPassword("0145"));
        assertFalse(PageManager.getInstance().isLocked());
    }

    @Test
    public void theFifthWrongPatternInARowReachesTheLimitAndSurvivesARestart() {
        for (int i = 1; i < 5; i++) {
            assertEquals(1, manager.checkPassword("8765"));
        }
        // The fifth miss in a row returns 2 instead of 1.
        assertEquals(2, manager.checkPassword("8765"));
        // Reloading from preferences keeps the count at five, so a restart does not reset the
        // limit.
        manager.loadPassword();
        assertEquals(5, manager.getErrorCount());

        assertEquals(0, manager.checkPassword("0145"));
        // A match resets the counter to zero in storage too, as the reload shows.
        manager.loadPassword();
        assertEquals(0, manager.getErrorCount());
    }

    @Test
    public void aPatternIsStoredSaltedAndOneAnEarlierVersionStoredAsItsMd5StillUnlocks() {
        String stored = PreferenceUtils.getString2("encrypt_password", "");
        assertNotEquals(NoteUtils.md5("0145"), stored);
        manager.savePassword("0145");
        // Saving the same pattern again stores a different value, so the stored form is not a
        // fixed hash of the pattern.
        assertNotEquals(stored, PreferenceUtils.getString2("encrypt_password", ""));

        // The pattern is written as a bare MD5; after a reload it must still unlock, and a wrong
        // pattern must still miss.
        PreferenceUtils.putString2("encrypt_password", NoteUtils.md5("0145"));
        manager.loadPassword();
        assertEquals(1, manager.checkPassword("0148"));
        assertEquals(0, manager.checkPassword("0145"));
    }

    @Test
    public void theAnswerMustMatchAsTyped() {
        // Before any question is saved, the built-in first question string is returned.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.transsion.notebook.R.string.secret_question_one),
                manager.getSecretQuestion(RuntimeEnvironment.getApplication()));
        manager.saveSecretQuestion("First pet?", "Rex");

        assertEquals("First pet?", manager.getSecretQuestion(RuntimeEnvironment.getApplication()));
        assertTrue(manager.checkSecretAnswer("Rex"));
        // Case matters, and an empty answer never matches.
        assertFalse(manager.checkSecretAnswer("rex"));
        assertFalse(manager.checkSecretAnswer(""));
    }

    @Test
    public void theAnswerIsNotStoredAsTypedAndOneAnEarlierVersionStoredSoStillMatches() {
        manager.saveSecretQuestion("First pet?", "Rex");
        assertNotEquals("Rex", PreferenceUtils.getString2("secret_answer", ""));

        // An answer stored exactly as typed is still accepted.
        PreferenceUtils.putString2("secret_answer", "Rex");
        assertTrue(manager.checkSecretAnswer("Rex"));
    }
}
