package com.transsion.notebook.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ViewIds;

import events.RefreshEvent;

import model.FolderBean;
import model.FolderManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The folder manager lists the folders, and picking one switches the notes page to it. */
@RunWith(RobolectricTestRunner.class)
public class FolderScreensTest {
    private final List<RefreshEvent> switches = new ArrayList<>();

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        switches.add(event);
    }

    static FolderBean folder(long id, String name) {
        FolderBean bean = new FolderBean();
        bean.setId(id);
        bean.setName(name);
        bean.setType(1);
        return bean;
    }

    @Test
    public void pickingAFolderSwitchesTheNotesPageToIt() {
        FolderManager folders = new FolderManager();
        List<FolderBean> list = new ArrayList<>();
        list.add(folder(11, "Work"));
        list.add(folder(12, "Trips"));
        folders.setFolderBeanList(list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderManagerActivity.class)
                .putExtra("key_folders_info", folders);
        FolderManagerActivity activity = Robolectric.buildActivity(FolderManagerActivity.class, intent).setup().get();
        EventBus.getDefault().register(this);

        RecyclerView rows = activity.findViewById(ViewIds.ryv_note_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        View trips = rows.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Trips", ((TextView) trips.findViewById(ViewIds.tv_folder_name)).getText().toString());
        trips.findViewById(ViewIds.rl_folder).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, switches.size());
        assertEquals(1, switches.get(0).getFolderType());
        assertEquals(12, switches.get(0).getFolderId());
        assertEquals("Trips", switches.get(0).getFolderName());
        assertTrue(activity.isFinishing());
        EventBus.getDefault().unregister(this);
    }
}
