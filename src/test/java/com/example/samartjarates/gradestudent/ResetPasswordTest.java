/*
 * Tests the password-change screen. Input checks run in a fixed order and stop at the first
 * failure, marking one field and sending nothing. A form that passes is POSTed as st_id, old_pass
 * and new_pass. The reply's num and show_data then decide whether old_pass gets an error or all
 * three fields are cleared.
 */
package com.example.samartjarates.gradestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest extends ServiceTest {

    /**
     * Builds a fresh screen for every call, so the field errors read afterwards come from that one
     * submit.
     */
    ResetPassword submit(String oldPass, String newPass, String reNewPass) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ResetPassword.class).putExtra("st_id", "7");
        ResetPassword screen = Robolectric.buildActivity(ResetPassword.class, start).setup().get();
        screen.old_pass.setText(oldPass);
        screen.new_pass.setText(newPass);
        screen.re_new_pass.setText(reNewPass);
        click(screen, "บันทึก");
        return screen;
    }

    static String errors(ResetPassword screen) {
        // Joins the three errors with '|'; a field without an error shows as null.
        return screen.old_pass.getError() + "|" + screen.new_pass.getError() + "|" + screen.re_new_pass.getError();
    }

    @Test
    public void firstFailingCheckMarksItsFieldAndSendsNothing() {
        assertEquals("กรุณากรอกข้อมูล|null|null", errors(submit("", "", "")));
        assertEquals("null|กรุณากรอกข้อมูล|null", errors(submit("old1", "", "")));
        assertEquals("null|null|กรุณากรอกข้อมูล", errors(submit("old1", "new12", "")));
        // Four characters fail the length rule, which is checked only after all three fields are
        // filled; five characters, as in new12, pass.
        assertEquals("null|รหัสผ่านใหม่ต้องไม่ต่ำกว่า 5 อักขระ|null", errors(submit("old1", "new1", "new1")));
        // A mismatch is reported on new_pass, not on re_new_pass.
        assertEquals("null|รหัสผ่านใหม่ ไม่ตรงกัน|null", errors(submit("old1", "new12", "new13")));
        // None of the five rejected submits reached the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void postsFormAndActsOnTheReply() throws Exception {
        reply("{\"num\":\"0\",\"show_data\":\"รหัสผ่านเดิมไม่ถูกต้อง\"}");
        ResetPassword screen = submit("old1", "new12", "new12");
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /grade_student/Service/resetPassword.php", request.getMethod() + " " + request.getPath());
        assertEquals("st_id=7&old_pass=old1&new_pass=new12", request.getBody().readUtf8());
        // With num 0, show_data becomes the error on old_pass and the new-password fields keep
        // their text.
        assertEquals("รหัสผ่านเดิมไม่ถูกต้อง|null|null", errors(screen));
        assertEquals("new12", screen.new_pass.getText().toString());
        assertEquals("รหัสผ่านเดิมไม่ถูกต้อง", ShadowToast.getTextOfLatestToast());

        reply("{\"num\":\"1\",\"show_data\":\"เปลี่ยนรหัสผ่านเรียบร้อยแล้ว\"}");
        screen = submit("old1", "new12", "new12");
        // With num 1, all three fields are cleared.
        assertEquals("||", screen.old_pass.getText() + "|" + screen.new_pass.getText() + "|" + screen.re_new_pass.getText());
        assertEquals("เปลี่ยนรหัสผ่านเรียบร้อยแล้ว", ShadowToast.getTextOfLatestToast());

        // An HTTP 500 is expected to give the RS IS NULL toast, unlike the non-JSON body below,
        // which gives NO_DATA.
        server.enqueue(new MockResponse().setResponseCode(500));
        submit("old1", "new12", "new12");
        assertEquals("RS IS NULL", ShadowToast.getTextOfLatestToast());

        reply("<html>error</html>");
        screen = submit("old1", "new12", "new12");
        assertFalse(screen.pDialog.isShowing());
        assertEquals(NO_DATA, ShadowToast.getTextOfLatestToast());
    }
}
