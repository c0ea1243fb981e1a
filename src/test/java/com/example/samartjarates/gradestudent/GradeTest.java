/*
 * Tests the term list screen, opened with st_id 7. It must request term.php for that student and
 * show one row per term. Tapping a row must start DetailGrade with st_id and that term, and the
 * back button must restart Home with st_id. An empty list or a dead server must still close the
 * progress dialog.
 */
package com.example.samartjarates.gradestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GradeTest extends ServiceTest {

    static Grade open() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Grade.class).putExtra("st_id", "7");
        return Robolectric.buildActivity(Grade.class, start).setup().get();
    }

    @Test
    public void listsTermsAndTapOpensTheirGrades() throws Exception {
        // Terms are listed in server order, so row 1 is expected to be 2/2566.
        reply("[{\"st_id\":\"7\",\"g_term\":\"1/2566\"},{\"st_id\":\"7\",\"g_term\":\"2/2566\"}]");
        Grade grade = open();
        assertEquals("/grade_student/Service/term.php?st_id=7", server.takeRequest().getPath());

        assertEquals(2, grade.lv_grade.getCount());
        View row = grade.lv_grade.getAdapter().getView(1, null, grade.lv_grade);
        assertEquals("ภาคเรียน 2/2566", ((TextView) row.findViewById(R.id.term)).getText().toString());

        // performItemClick calls the list's item listener directly, so the row need not be on
        // screen.
        grade.lv_grade.performItemClick(row, 1, 0);
        Intent detail = shadowOf(grade).getNextStartedActivity();
        assertEquals(DetailGrade.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("st_id"));
        assertEquals("2/2566", detail.getStringExtra("g_term"));

        // The back control is found by its label through ServiceTest.click. It must start Home
        // again with st_id, not just finish.
        click(grade, "ย้อนกลับ");
        Intent home = shadowOf(grade).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        assertEquals("7", home.getStringExtra("st_id"));
    }

    @Test
    public void noTermsOrNoServerClosesTheDialog() throws Exception {
        // An empty JSON array must still install an adapter and dismiss the dialog.
        reply("[]");
        Grade grade = open();
        assertNotNull(grade.lv_grade.getAdapter());
        assertFalse(grade.pDialog.isShowing());

        // This second open() in the same test runs after shutdown. Its failed load must also end
        // in the NO_DATA toast.
        server.shutdown();
        grade = open();
        assertFalse(grade.pDialog.isShowing());
        assertEquals(NO_DATA, ShadowToast.getTextOfLatestToast());
    }
}
