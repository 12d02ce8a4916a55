/*
 * Checks that the social screen loads the configured Twitter URL for option 2, and that the PDF
 * screen wraps a given file path in the bundled viewer page. Both checks read the URL the WebView
 * shadow last loaded.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Web screens that nothing in the app starts (manifest entries only): the social page (option 2, Twitter) and the bundled PDF viewer. */
@RunWith(RobolectricTestRunner.class)
public class SocialActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void twitterPageAndPdfViewer() throws Exception {
        SampleEvent.loggedIn();
        // The URL is set on the cached config before the screen is built, so it is the value the
        // screen sees during setup.
        EventScribeApplication.getConfigInfo().setTwitterURL("https://www.conference-portal.example/upload/app/8136/venue.html");
        SocialActivity social = Robolectric.buildActivity(SocialActivity.class,
                new Intent(EventScribeApplication.getInstance(), SocialActivity.class).putExtra("socialOption", 2)).setup().get();
        assertEquals("https://www.conference-portal.example/upload/app/8136/venue.html",
                shadowOf((WebView) social.findViewById(R.id.social_webview)).getLastLoadedUrl());
        // Only create() runs here, so the viewer URL is already loaded by the end of onCreate.
        PdfWebviewActivity pdf = Robolectric.buildActivity(PdfWebviewActivity.class, new Intent(social, PdfWebviewActivity.class)
                .putExtra("pdfName", "file:///sdcard/Download/guide.pdf").putExtra("title", "Guide")).create().get();
        // The file path is appended, unencoded, after "?pdf=" on the viewer page inside the app's
        // assets.
        assertEquals("file:///android_asset/pdfviewer/index.html?pdf=file:///sdcard/Download/guide.pdf",
                shadowOf((WebView) pdf.findViewById(R.id.pdf_webview)).getLastLoadedUrl());
    }
}
