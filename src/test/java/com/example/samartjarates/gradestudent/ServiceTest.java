package com.example.samartjarates.gradestudent;

import android.app.Activity;
import android.view.View;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Serves the grade service's answers on 127.0.0.1 and points IPAddress at it; AsyncTasks run in place. */
abstract class ServiceTest {
    static final String NO_DATA = "ไม่สามารถโหลดข้อมูลจากเซิร์ฟเวอร์ได้ กรุณาลองใหม่อีกครั้ง";
    MockWebServer server = new MockWebServer();

    @Before
    public void startService() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("grade.ip", "http://127.0.0.1:" + server.getPort() + "/");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopService() throws IOException {
        server.shutdown();
    }

    void reply(String body) {
        server.enqueue(new MockResponse().setBody(body));
    }

    /** Clicks the view that shows this label, as a user would, and runs what it posted. */
    static void click(Activity activity, String label) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, label, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
        ShadowLooper.idleMainLooper();
    }
}
