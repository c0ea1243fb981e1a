/*
 * Tests the login screen against the mock service. Typed credentials must reach login.php as a
 * URL-encoded query. A reply with num 1 and an st_id opens Home with that id. num 0, or a reply
 * with no st_id, shows the failure alert. An unreachable server dismisses the dialog with a toast,
 * and back relaunches login.
 */
package com.example.samartjarates.gradestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServiceTest {

    /**
     * Queues the answer before the screen exists, so the request sent by the click takes it. The
     * password holds a space to test encoding.
     */
    MainActivity login(String answer) {
        reply(answer);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.st_username.setText("s001");
        activity.st_password.setText("pass 1");
        click(activity, "เข้าสู่ระบบ");
        return activity;
    }

    @Test
    public void loginOpensHomeWithStId() throws Exception {
        MainActivity activity = login("[{\"num\":\"1\",\"st_id\":\"7\"}]");
        // The space in "pass 1" must arrive as %20, not as +.
        assertEquals("/grade_student/Service/login.php?st_username=s001&st_password=pass%201",
                server.takeRequest().getPath());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        assertEquals("7", home.getStringExtra("st_id"));
    }

    @Test
    public void numZeroOrNoStIdShowsAlert() {
        // Both answers must fail: num 0 with an empty st_id, and num 1 with no st_id key at all.
        for (String answer : new String[] {"[{\"num\":\"0\",\"st_id\":\"\"}]", "[{\"num\":\"1\"}]"}) {
            MainActivity activity = login(answer);
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals("รหัสนักเรียน หรือ รหัสผ่าน ไม่ถูกต้อง กรุณาติดต่อเจ้าหน้าที่เพื่อดำเนินการเข้าสู่ระบบอีกครั้ง",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
    }

    @Test
    public void unreachableServerClosesDialogAndSaysSo() throws Exception {
        server.shutdown();
        // login still queues a reply, but the server is already down, so that reply is never
        // served.
        MainActivity activity = login("[{\"num\":\"1\",\"st_id\":\"7\"}]");
        assertFalse(activity.pDialog.isShowing());
        assertEquals(NO_DATA, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReopensLoginWithToast() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("กรุณาเข้าสู่ระบบก่อน", ShadowToast.getTextOfLatestToast());
    }
}
