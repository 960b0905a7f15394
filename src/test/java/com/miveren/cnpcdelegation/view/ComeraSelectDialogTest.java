/*
 * Opens a fresh ComeraSelectDialog once for each of three clickable rows, clicks that row and
 * checks that the dialog has closed. All dialogs share one answer list, which must end up exactly
 * "1" then "2", with the cancel row adding nothing.
 */
package com.miveren.cnpcdelegation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.miveren.cnpcdelegation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * 二选一对话框回答 "1" 或 "2"，取消不回答
 */
@RunWith(RobolectricTestRunner.class)
public class ComeraSelectDialogTest {

    @Test
    public void answersOneOrTwoAndCancelAnswersNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        int[] rows = {R.id.layout_comera_person, R.id.layout_comera_public, R.id.rb_comera_cancel};
        for (int row : rows) {
            // A new dialog is built for each row because every click dismisses it. The method
            // reference appends each answer to the shared list.
            ComeraSelectDialog dialog = new ComeraSelectDialog(host, answers::add);
            dialog.show();
            dialog.findViewById(row).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("1", "2"), answers);
    }
}
