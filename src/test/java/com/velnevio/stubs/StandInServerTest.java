package com.velnevio.stubs;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's own host names reach the stand-in by the JVM settings of pom.xml alone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInServerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void servesDataOverHttpsAndHttp() throws Exception {
        Path data = tmp.newFolder("data").toPath();
        Path events = Files.createDirectories(data.resolve("www.conference-portal.example/app/events"));
        Files.write(events.resolve("EventInfo2021-01.asp"), "<event/>".getBytes(StandardCharsets.UTF_8));
        Files.write(events.resolve("EventInfo2021-01.asp@EventID=7"), "<event id=\"7\"/>".getBytes(StandardCharsets.UTF_8));
        try (StandInServer server = new StandInServer(data, null).start()) {
            OkHttpClient client = new OkHttpClient();
            String url = "https://www.conference-portal.example/app/events/EventInfo2021-01.asp?EventID=%s&ClientID=3&source=android";
            try (Response r = client.newCall(new Request.Builder().url(String.format(url, 7)).build()).execute()) {
                assertEquals(200, r.code());
                assertEquals("text/xml; charset=utf-8", r.header("Content-Type"));
                assertEquals("<event id=\"7\"/>", r.body().string());
            }
            assertEquals("<event/>", read(String.format(url, 8)));
            HttpURLConnection c = (HttpURLConnection) new URL("http://www.conference-site.example/upload/app/sponsors/none.png").openConnection();
            assertEquals(404, c.getResponseCode());
        }
    }

    @Test
    public void keepsWhatIsSent() throws Exception {
        Path data = tmp.newFolder("data").toPath();
        Files.write(data.resolve("sent-by-get.txt"), "/app/planner/FavPush*.asp\n".getBytes(StandardCharsets.UTF_8));
        Path posted = tmp.newFolder("posted").toPath();
        try (StandInServer server = new StandInServer(data, posted).start()) {
            OkHttpClient client = new OkHttpClient();
            String push = "https://www.portal.example/app/userSchedules/UserSchedulePush2016-01.asp";
            Request post = new Request.Builder().url(push).post(new FormBody.Builder().add("AccountID", "5").build()).build();
            try (Response r = client.newCall(post).execute()) {
                assertEquals(200, r.code());
            }
            assertEquals("AccountID=5", read(push));
            assertEquals(200, ((HttpURLConnection) new URL("http://www.eventapp.example/app/planner/FavPush2016-02.asp?eventID=1&isScheduled=1").openConnection()).getResponseCode());
            assertEquals("eventID=1&isScheduled=1", read("http://www.eventapp.example/_posted/app/planner/FavPush2016-02.asp"));
            assertEquals(Arrays.asList("AccountID=5"), server.posted("www.portal.example", "/app/userSchedules/UserSchedulePush2016-01.asp"));
            assertEquals(Arrays.asList("AccountID=5"), Files.readAllLines(posted.resolve("www.portal.example/app/userSchedules/UserSchedulePush2016-01.asp")));
        }
    }

    /** Through HttpURLConnection, as the app's FileDownloader-style code reads. */
    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
