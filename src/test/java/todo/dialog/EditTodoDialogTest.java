package todo.dialog;

import com.transsion.notebook.module.database.NoteDaoTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.DatePicker;

import app.dialog.AdaptiveDialog;

import com.transsion.notebook.module.database.TodoDao;
import com.transsion.notebook.views.activity.UpdateTodoActivity;
import com.transsion.widgetslib.widget.timepicker.OSDateTimePicker;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import app.creation.TodoItemBean;
import app.resources.ResourceIds;
import app.resources2.ViewIds;
import reminder.ReminderManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** The to-do dialog that the widget's add and edit buttons open writes the to-do and its reminder. */
@RunWith(RobolectricTestRunner.class)
public class EditTodoDialogTest {
    private Application app;
    /**
     * Shared by every test for inserts and reads.
     */
    private TodoDao dao;

    /** The host's part: a new process, and the app's own resolver calls reach NoteProvider as the app. */
    @Before
    public void newProcess() throws Exception {
        // Nulls the static instance field, so the next use builds a fresh ReminderManager.
        Field instance = ReminderManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        NoteDaoTest.ownCalls();
        dao = new TodoDao(app);
    }

    private Dialog openDialog(int todoId) {
        // Only the widget extras, with the class set on the intent; -1 means no stored to-do.
        Intent intent = new Intent(app, UpdateTodoActivity.class)
                .putExtra("edit_todo_id", todoId)
                .putExtra("from_desk_app_widget", true);
        // After a full setup, one idle of the main looper shows the dialog before it is fetched.
        Robolectric.buildActivity(UpdateTodoActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private TodoItemBean onlyTodo() {
        // Keeps the last view-type-1 bean in the loaded order, or null; with a single to-do
        // stored, that one.
        List<?> beans = dao.loadTodosByCreate("").getBeans();
        TodoItemBean found = null;
        for (Object bean : beans) {
            if (((TodoItemBean) bean).getViewType() == 1) {
                found = (TodoItemBean) bean;
            }
        }
        return found;
    }

    @Test
    public void savingTheDialogAddsATodo() {
        Dialog dialog = openDialog(-1);
        ((EditText) dialog.findViewById(ViewIds.todo_et)).setText("Buy milk");
        dialog.findViewById(ViewIds.save_btn).performClick();

        TodoItemBean added = onlyTodo();
        assertNotNull(added);
        assertEquals("Buy milk", added.getTodoContent());
        // A new to-do starts open, and with no time picked its remind time is 0.
        assertEquals(0, added.getIsDone());
        assertEquals(0L, added.getRemindTime());
    }

    @Test
    public void editingATodoRewritesItsText() {
        TodoItemBean todo = new TodoItemBean();
        todo.setTodoContent("Buy milk");
        todo.setContentSearch("Buy milk");
        todo.setViewType(1);
        int id = dao.insertTodo(todo);

        Dialog dialog = openDialog(id);
        EditText text = dialog.findViewById(ViewIds.todo_et);
        // The dialog opens prefilled with the stored text.
        assertEquals("Buy milk", text.getText().toString());
        text.setText("Buy oat milk");
        dialog.findViewById(ViewIds.save_btn).performClick();

        assertEquals("Buy oat milk", dao.getTodoById(id).getTodoContent());
    }

    @Test
    public void aReminderPickedInTheDialogIsStoredAndArmed() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Dialog dialog = openDialog(-1);
        ((EditText) dialog.findViewById(ViewIds.todo_et)).setText("Dentist");
        // The time button opens the picker, and 300 ms of looper time lets it appear.
        dialog.findViewById(ViewIds.set_time_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));

        // Turn the date to tomorrow and confirm.
        AdaptiveDialog picker = (AdaptiveDialog) ShadowDialog.getLatestDialog();
        OSDateTimePicker wheels = picker.findViewById(ResourceIds.datePicker);
        // The picker view's first child is the DatePicker; only the date is changed, so the time
        // of day stays as the picker set it.
        DatePicker date = (DatePicker) wheels.getChildAt(0);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        // Closing through the negative button keeps the picked date, as the stored reminder below
        // shows.
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        dialog.findViewById(ViewIds.save_btn).performClick();

        TodoItemBean added = onlyTodo();
        // Moving the date to tomorrow puts the reminder at least 23 hours ahead.
        assertTrue(added.getRemindTime() > System.currentTimeMillis() + 23 * 3600_000L);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertNotNull(alarms.peekNextScheduledAlarm());
        // The alarm is armed at the reminder time rounded down to a whole minute. For example,
        // 1,000,090,500 minus its remainder 10,500 gives 1,000,080,000.
        assertEquals(added.getRemindTime() - added.getRemindTime() % 60_000L, alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    /**
     * Stores a view-type-1 to-do with the given text, remind time and done flag, and returns its
     * id.
     */
    private int insert(String text, long remindTime, int done) {
        TodoItemBean todo = new TodoItemBean();
        todo.setTodoContent(text);
        todo.setContentSearch(text);
        todo.setRemindTime(remindTime);
        todo.setIsDone(done);
        todo.setViewType(1);
        return dao.insertTodo(todo);
    }

    private static Intent edit(int todoId) {
        return new Intent().putExtra("edit_todo_id", todoId).putExtra("from_desk_app_widget", true);
    }

    @Test
    public void aToDoOpenedAgainFromTheWidgetShowsItselfWithoutTheOtherReminder() {
        int plain = insert("Water plants", 0, 0);
        // Reminder set one day ahead.
        int timed = insert("Dentist", System.currentTimeMillis() + 86_400_000L, 0);
        ActivityController<UpdateTodoActivity> screen = Robolectric.buildActivity(UpdateTodoActivity.class,
                edit(plain).setClass(app, UpdateTodoActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // New intents switch the running screen to the timed to-do and back. The dialog must end
        // up showing the plain one and save no reminder for it.
        screen.newIntent(edit(timed));
        screen.newIntent(edit(plain));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Water plants", ((EditText) dialog.findViewById(ViewIds.todo_et)).getText().toString());
        dialog.findViewById(ViewIds.save_btn).performClick();
        // The timed to-do's reminder must not carry over into the plain one.
        assertEquals(0L, dao.getTodoById(plain).getRemindTime());
    }

    @Test
    public void aPickedTimeLeftByBackKeepsADoneToDoDone() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        int id = insert("Pay rent", 0, 1);
        Dialog dialog = openDialog(id);
        dialog.findViewById(ViewIds.set_time_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));

        AdaptiveDialog picker = (AdaptiveDialog) ShadowDialog.getLatestDialog();
        DatePicker date = (DatePicker) ((OSDateTimePicker) picker.findViewById(ResourceIds.datePicker)).getChildAt(0);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        // Cancelling the picker after moving its date must leave no reminder and keep the to-do
        // done.
        picker.cancel();
        dialog.findViewById(ViewIds.save_btn).performClick();

        assertEquals(1, dao.getTodoById(id).getIsDone());
        assertEquals(0L, dao.getTodoById(id).getRemindTime());
    }
}
