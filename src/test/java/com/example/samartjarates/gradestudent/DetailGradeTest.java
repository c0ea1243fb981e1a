/*
 * Robolectric tests for the term-detail screen, run against ServiceTest's mock server. Each test
 * starts DetailGrade with st_id 7 and term 1/2566. One test checks the request path, the term
 * header, the term GPA and the per-subject rows; the other checks what happens when the server is
 * down.
 */
package com.example.samartjarates.gradestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
public class DetailGradeTest extends ServiceTest {

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static DetailGrade open() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DetailGrade.class)
                .putExtra("st_id", "7").putExtra("g_term", "1/2566");
        // setup() runs the activity up to resumed. The tests read the loaded views right after it
        // returns, which relies on ServiceTest running AsyncTasks inline.
        return Robolectric.buildActivity(DetailGrade.class, start).setup().get();
    }

    @Test
    public void showsTermGpaAndEachSubject() throws Exception {
        // Both rows carry the same GPA, 3.75, and that value is what sum_gpa is expected to show.
        reply("[{\"g_id\":\"1\",\"s_id\":\"ท21101\",\"s_name\":\"ภาษาไทย\",\"g_gpa\":\"4\",\"s_teacher\":\"ครูสมศรี\","
                + "\"g_term\":\"1/2566\",\"GPA\":\"3.75\"},"
                + "{\"g_id\":\"2\",\"s_id\":\"ค21101\",\"s_name\":\"คณิตศาสตร์\",\"g_gpa\":\"3.5\",\"s_teacher\":\"ครูสมชาย\","
                + "\"g_term\":\"1/2566\",\"GPA\":\"3.75\"}]");
        DetailGrade detail = open();
        // The slash inside the term is expected to reach the server unescaped in the query.
        assertEquals("/grade_student/Service/grade.php?st_id=7&g_term=1/2566", server.takeRequest().getPath());

        assertEquals("ภาคเรียน 1/2566", detail.term.getText().toString());
        assertEquals("3.75", detail.sum_gpa.getText().toString());
        assertEquals(2, detail.lv_detail_grade.getCount());
        // With a null convertView the adapter inflates a new row, so row 1, the second subject,
        // can be checked without the list being laid out.
        View row = detail.lv_detail_grade.getAdapter().getView(1, null, detail.lv_detail_grade);
        assertEquals("ค21101", text(row, R.id.s_id));
        // The name cell is expected to hold the subject name, then a newline, then the teacher in
        // parentheses.
        assertEquals("คณิตศาสตร์\n(ผู้สอน ครูสมชาย)", text(row, R.id.s_name));
        assertEquals("3.5", text(row, R.id.g_gpa));
    }

    @Test
    public void unreachableServerClosesDialogAndSaysSo() throws Exception {
        // Shutting the server down before open() makes the load fail, so the dialog must be
        // dismissed and the NO_DATA toast shown.
        server.shutdown();
        DetailGrade detail = open();
        assertFalse(detail.pDialog.isShowing());
        assertEquals(NO_DATA, ShadowToast.getTextOfLatestToast());
    }
}
