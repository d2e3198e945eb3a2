/*
 * Tests the pattern lock screens by sending synthetic touches to the unlock pad. draw turns cell
 * indices into touches at cell centres, and patternString turns cells into the string that
 * EncryptManager saves and checks. lockedScreen stores PATTERN with a security answer and opens
 * WelleVexActivity in check mode. The tests cover setting a pattern, unlocking, locking again on
 * screen off, the block after wrong patterns, replacing a forgotten pattern and the lock-screen
 * editor. Lock state is read through the EncryptManager and PageManager singletons after the
 * screens are driven.
 */
package com.transsion.notebook.module.encrypt.activity;

import com.transsion.notebook.module.database.NoteDaoTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import android.content.Context;

import app.creation.RecycleItem;
import app.lock.EncryptManager;
import app.lock.PageManager;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import com.transsion.widgetslib.widget.editext.OSMaterialEditText;

import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.views.activity.KeyguardActivity;
import com.transsion.notebook.module.database.beans.NoteBean;

import model.FolderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The pattern screens: a pattern is set, and a locked note opens only for the drawn pattern. */
@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {
    /** Pattern cells by index, row * 3 + column: 0, 1, 2, 5 is the top row and down on the right. */
    public static final int[] PATTERN = {0, 1, 2, 5};

    /**
     * Each cell's centre is column cell % 3 and row cell / 3. On a 300 by 300 pad, cell 5 is
     * column 2, row 1, giving x = 2.5 * 100 = 250 and y = 1.5 * 100 = 150. The first cell gets a
     * DOWN, later cells a MOVE, and an UP follows at the last point.
     */
    public static void draw(Activity activity, int... cells) {
        View pad = activity.findViewById(ViewIds.unlock_pattern);
        float cellWidth = pad.getWidth() / 3f;
        float cellHeight = pad.getHeight() / 3f;
        // Every event shares one timestamp, taken once before the loop.
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            float x = (cells[i] % 3 + 0.5f) * cellWidth;
            float y = (cells[i] / 3 + 0.5f) * cellHeight;
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
            if (i == cells.length - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Running the main looper lets the screen's reaction to the finished pattern take effect
        // before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void next(Activity activity) {
        activity.findViewById(ViewIds.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPatternIsSetByDrawingItTwice() {
        ActivityController<WelleVexActivity> controller = Robolectric.buildActivity(WelleVexActivity.class).setup();
        WelleVexActivity activity = controller.get();
        // Before anything is drawn the screen says what to draw, and no error.
        assertEquals("Connect at least 4 dots", ((TextView) activity.findViewById(ViewIds.unlock_desc)).getText().toString());

        // Three dots are too few, so Next stays disabled.
        draw(activity, 0, 1, 2);
        assertFalse(activity.findViewById(ViewIds.btn_next).isEnabled());
        draw(activity, PATTERN);
        // The first Next accepts the drawn pattern, and the screen then asks for it again.
        next(activity);
        // This drawing differs from the first one in its last cell, so the confirmation is not
        // accepted.
        draw(activity, 0, 1, 2, 4);
        assertFalse(activity.findViewById(ViewIds.btn_next).isEnabled());
        draw(activity, PATTERN);
        next(activity);

        // Confirming the pattern starts SecretSetActivity for a question and its answer.
        Intent secretSet = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecretSetActivity.class.getName(), secretSet.getComponent().getClassName());
        SecretSetActivity question = Robolectric.buildActivity(SecretSetActivity.class, secretSet).setup().get();
        answer(question, "Rex");
        assertTrue(question.isFinishing());
        // The question screen's result code is handed back to the pattern screen, which then
        // finishes.
        shadowOf(activity).receiveResult(secretSet, shadowOf(question).getResultCode(), null);
        assertTrue(activity.isFinishing());
        // The saved pattern is loaded again before the lock state and the checks are read.
        EncryptManager.getInstance().loadPassword();
        assertTrue(PageManager.getInstance().isLocked());
        // checkPassword returns 0 for the saved pattern; the forgotten-pattern test shows 1 for a
        // pattern that no longer matches.
        assertEquals(0, EncryptManager.getInstance().checkPassword(patternString(PATTERN)));
        assertTrue(EncryptManager.getInstance().checkSecretAnswer("Rex"));
        // The question shown first, without opening the chooser, is the one the answer unlocks.
        assertEquals(question.getString(StringRes.secret_question_one), EncryptManager.getInstance().getSecretQuestion(question));
    }

    /** Types the security answer on a question screen and presses its button. */
    static void answer(Activity screen, String text) {
        ((OSMaterialEditText) screen.findViewById(ViewIds.secret_answer_edittext)).getEditText().setText(text);
        screen.findViewById(ViewIds.save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves PATTERN and the question "Dog?" with answer "Rex" directly, then loads them. The
     * isLockCheck extra opens the screen to check a pattern rather than set one.
     */
    static WelleVexActivity lockedScreen() {
        EncryptManager.getInstance().savePassword(patternString(PATTERN));
        EncryptManager.getInstance().saveSecretQuestion("Dog?", "Rex");
        EncryptManager.getInstance().loadPassword();
        Intent check = new Intent(RuntimeEnvironment.getApplication(), WelleVexActivity.class)
                .putExtra("isLockCheck", true);
        return Robolectric.buildActivity(WelleVexActivity.class, check).setup().get();
    }

    @Test
    public void aLockedNoteIsShownOnlyAmongTheLockedNotesAndThoseOpenOnlyForThePattern() {
        Context app = RuntimeEnvironment.getApplication();
        NoteDaoTest.ownCalls();
        NoteDao notes = new NoteDao(app);
        NoteBean diary = new NoteBean();
        diary.setTitle("Diary");
        notes.insertNote(diary);
        // The note is read again by UUID so the update acts on the stored row; then its encrypt
        // state is set to 1 and written.
        diary = notes.getNoteByUuid(diary.getUUID());
        diary.setEncryptState(1);
        notes.updateNote(diary);
        // The item is built from a fresh read, so it carries the stored encrypt state.
        RecycleItem item = RecycleItem.fromBean(notes.getNoteByUuid(diary.getUUID()));
        FolderManager allNotes = new FolderManager();
        // The two managers select folder types 2 and 4, and the locked note must belong only to
        // the second.
        allNotes.selectFolderType(2);
        FolderManager lockedNotes = new FolderManager();
        lockedNotes.selectFolderType(4);
        assertFalse(allNotes.isNoteInCurrentFolder(item));
        assertTrue(lockedNotes.isNoteInCurrentFolder(item));

        WelleVexActivity activity = lockedScreen();
        assertTrue(PageManager.getInstance().isLocked());
        // A wrong pattern leaves the notes locked and the screen open.
        draw(activity, 0, 1, 2, 4);
        assertTrue(PageManager.getInstance().isLocked());
        assertFalse(activity.isFinishing());
        draw(activity, PATTERN);
        assertFalse(PageManager.getInstance().isLocked());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void theNotesLockAgainWhenTheScreenGoesOff() throws InterruptedException {
        draw(lockedScreen(), PATTERN);
        assertFalse(PageManager.getInstance().isLocked());

        // The broadcast's receivers run when the main looper is idled.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // The application sets the lock state off the main thread.
        for (int i = 0; i < 100 && !PageManager.getInstance().isLocked(); i++) {
            Thread.sleep(20);
        }
        assertTrue(PageManager.getInstance().isLocked());
    }

    @Test
    public void fiveWrongPatternsBlockThePadForThirtySeconds() {
        WelleVexActivity activity = lockedScreen();
        // Five wrong patterns in a row start the block, so even PATTERN leaves the notes locked
        // and the countdown text is shown.
        for (int i = 0; i < 5; i++) {
            draw(activity, 0, 1, 2, 4);
        }
        draw(activity, PATTERN);
        assertTrue(PageManager.getInstance().isLocked());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.text_timing).getVisibility());

        // idleFor moves the main looper clock 31 seconds, past the 30-second block, after which
        // PATTERN unlocks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        draw(activity, PATTERN);
        assertFalse(PageManager.getInstance().isLocked());
    }

    @Test
    public void aForgottenPatternIsReplacedAfterTheSecurityAnswer() {
        WelleVexActivity activity = lockedScreen();
        // The forgot link starts SecretVerifyActivity, which asks the stored question.
        activity.findViewById(ViewIds.forget_password).performClick();
        Intent verify = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecretVerifyActivity.class.getName(), verify.getComponent().getClassName());
        SecretVerifyActivity question = Robolectric.buildActivity(SecretVerifyActivity.class, verify).setup().get();
        // A wrong answer keeps the question screen open; only "Rex" finishes it.
        answer(question, "Max");
        assertFalse(question.isFinishing());
        answer(question, "Rex");
        assertTrue(question.isFinishing());

        // Once the answer's result is delivered, the pad sets a new pattern: bottom row left to
        // right, then up to the middle-right cell.
        shadowOf(activity).receiveResult(verify, shadowOf(question).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        draw(activity, 6, 7, 8, 5);
        next(activity);
        draw(activity, 6, 7, 8, 5);
        next(activity);

        assertTrue(activity.isFinishing());
        // The old pattern now returns 1 and the new one 0.
        assertEquals(1, EncryptManager.getInstance().checkPassword(patternString(PATTERN)));
        assertEquals(0, EncryptManager.getInstance().checkPassword(patternString(6, 7, 8, 5)));
    }

    @Test
    public void theLockScreenEditorHidesWhatLeadsOutAndClosesWhenTheScreenGoesOff() {
        NoteDaoTest.ownCalls();
        KeyguardActivity editor = Robolectric.buildActivity(KeyguardActivity.class).setup().get();
        // The editor is shown over the lock screen, and its share and insert-picture controls are
        // gone.
        assertTrue(shadowOf(editor).getShowWhenLocked());
        assertEquals(View.GONE, editor.findViewById(com.transsion.notebook.R.id.iv_share).getVisibility());
        assertEquals(View.GONE, editor.findViewById(ViewIds.insert_picture).getVisibility());

        // The screen-off broadcast finishes the editor once the looper has run the receiver.
        editor.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }

    /**
     * Each cell index 0 to 8 becomes one byte with that value, and the bytes form the string. For
     * example, 0, 1, 2, 5 gives a four-byte string.
     */
    public static String patternString(int... cells) {
        byte[] bytes = new byte[cells.length];
        for (int i = 0; i < cells.length; i++) {
            bytes[i] = (byte) cells[i];
        }
        return new String(bytes);
    }
}
