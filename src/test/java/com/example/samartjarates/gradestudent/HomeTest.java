/*
 * Checks that each labelled button on Home starts its screen. st_id 7 is passed on to Grade and
 * ResetPassword but not to DataTeacher. It also checks that DataTeacher's content starts with its
 * title text.
 */
package com.example.samartjarates.gradestudent;

import static com.example.samartjarates.gradestudent.ServiceTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void buttonsOpenGradeResetPasswordAndDataTeacher() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Home.class).putExtra("st_id", "7");
        Home home = Robolectric.buildActivity(Home.class, start).setup().get();
        // Each row holds a button label, the expected target class and the expected st_id extra;
        // null means the intent must carry no st_id.
        String[][] buttons = {{"ผลการเรียน", Grade.class.getName(), "7"},
                {"เปลี่ยนรหัสผ่าน", ResetPassword.class.getName(), "7"},
                {"ข้อมูลครูผู้สอน", DataTeacher.class.getName(), null}};
        for (String[] button : buttons) {
            click(home, button[0]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen its own click started.
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(button[1], opened.getComponent().getClassName());
            assertEquals(button[2], opened.getStringExtra("st_id"));
        }
    }

    @Test
    public void dataTeacherShowsItsPage() {
        DataTeacher page = Robolectric.setupActivity(DataTeacher.class);
        // The first child of android.R.id.content is the screen's root view, expected here to be a
        // TextView.
        ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals("ข้อมูลครูผู้สอน", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
