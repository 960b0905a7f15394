/*
 * Builds a NotificationFragment from a Bundle that holds a serializable list of two beans and
 * attaches it to a bare Robolectric activity. It then checks that the fragment's RecyclerView
 * adapter reports both items and that the second row shows that bean's title and time.
 */
package com.miveren.cnpcdelegation.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.miveren.cnpcdelegation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** 通知列表显示宿主传入的各条通知。 */
@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    @Test
    public void listShowsItsItems() {
        ArrayList<NotificationFragmentBean> items = new ArrayList<>();
        items.add(new NotificationFragmentBean("工资条已发布", "2026-12-01 09:00"));
        items.add(new NotificationFragmentBean("社保基数调整", "2026-12-02 10:30"));
        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        // The list goes in under the "notifications" key, which is the key the fragment is
        // expected to read. ArrayList is accepted because it is Serializable.
        args.putSerializable("notifications", items);
        fragment.setArguments(args);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously into the activity's content view, so its
        // views exist before the lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Draining the main looper runs posted work such as the layout pass, so the RecyclerView
        // has bound its rows before a view holder is requested.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = host.findViewById(R.id.notification_fragment_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the second bean. findViewHolderForAdapterPosition returns null for rows
        // that are not laid out, so this step depends on the looper drain above.
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertEquals("社保基数调整", ((TextView) second.itemView.findViewById(R.id.message_title_tv)).getText().toString());
        assertEquals("2026-12-02 10:30", ((TextView) second.itemView.findViewById(R.id.message_time_tv)).getText().toString());
    }
}
