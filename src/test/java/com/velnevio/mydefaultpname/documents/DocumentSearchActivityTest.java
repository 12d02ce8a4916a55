/*
 * Starts data retrieval type 18 for event 8136 through Navigator, runs the RetrieveData service it
 * queued, and waits until guide.pdf and welcome.mp3 appear in public Downloads. It then opens
 * DocumentSearchActivity and clicks its only row to start DocumentDetailsActivity. It checks the
 * title and the two asset rows: the first launches a PDF viewer, and the second opens the saved
 * MP3 by its file URI. Permissions, default settings and inline AsyncTasks are all set before the
 * download, so the service can save files and the screens load synchronously.
 */
package com.velnevio.mydefaultpname.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.mydefaultpname.permissions.StoragePermissionRequest;
import com.velnevio.mydefaultpname.settings.ActivitySettingsWriter;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.stubs.StandInServer;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/** The downloaded document list (type 18); a document's PDF and MP3 are saved to Downloads; the list opens the document, whose PDF button opens that file. */
@RunWith(RobolectricTestRunner.class)
public class DocumentSearchActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void downloadsPdfAndOpensItFromDocument() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EventScribeApplication app = EventScribeApplication.getInstance();
        shadowOf(app).grantPermissions(StoragePermissionRequest.STORAGE_PERMISSIONS);
        new ActivitySettingsWriter(app).save(new SettingsInfo()); // the download choice: any network
        // Both files are expected side by side in Downloads; only their sizes are checked, never
        // their contents.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "guide.pdf");
        File mp3 = new File(pdf.getParentFile(), "welcome.mp3");
        ShadowEnvironment.setExternalStorageDirectory(pdf.getParentFile().getParentFile().toPath()); // the host's storage: one root, as on a device
        try (StandInServer server = SampleEvent.server()) {
            Navigator.startDataRetrieval("8136", 18); // the document list and its files, as RetrieveEventInfoWorkService starts it
            // Robolectric records started services without running them. So the intent that
            // startDataRetrieval queued is taken from the application, and the service is run here
            // by hand.
            Robolectric.buildIntentService(RetrieveData.class, shadowOf(app).getNextStartedService()).create().handleIntent();
            // Waits up to 100 × 100 ms = 10 s until both files are non-empty. File.length() is 0
            // for a file that does not exist yet.
            for (int i = 0; i < 100 && (pdf.length() == 0 || mp3.length() == 0); i++) Thread.sleep(100);
        }
        assertTrue(pdf.length() > 0 && mp3.length() > 0);

        DocumentSearchActivity search = Robolectric.buildActivity(DocumentSearchActivity.class,
                new Intent(app, DocumentSearchActivity.class)).setup().get(); // as TileActionHandler2 (tile 54)
        RecyclerView list = search.findViewById(R.id.recycler_list);
        // A RecyclerView creates view holders only when it is laid out. It is measured and laid
        // out at 480 × 800 so findViewHolderForAdapterPosition can return row 0.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The details screen is built from the intent the row click started, so it receives
        // whatever extras the list put on it.
        DocumentDetailsActivity details = Robolectric.buildActivity(DocumentDetailsActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals("Program book", ((TextView) details.findViewById(R.id.document_title)).getText().toString());
        ((LinearLayout) details.findViewById(R.id.document_assets)).getChildAt(0).performClick();
        Intent open = shadowOf(details).getNextStartedActivity();
        // Only the MIME type is checked for the PDF; the MP3 check below compares the whole URI.
        assertEquals("application/pdf", open.getType());
        ((LinearLayout) details.findViewById(R.id.document_assets)).getChildAt(1).performClick();
        assertEquals(Uri.fromFile(mp3), shadowOf(details).getNextStartedActivity().getData()); // the saved MP3, in the app's player choice
    }
}
