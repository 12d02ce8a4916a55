package com.velnevio.probe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.booths.*;
import com.velnevio.mydefaultpname.posters.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    static void run(String name, Class<? extends Activity> c, Intent i) {
        System.out.println("=== PROBE " + name);
        try {
            Activity a = Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            if (a instanceof com.velnevio.mydefaultpname.base.BaseRecyclerActivity) {
                androidx.recyclerview.widget.RecyclerView rv = a.findViewById(com.velnevio.nagc2018.R.id.recycler_list);
                System.out.println("=== rows " + (rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()));
                if (rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0) {
                    rv.measure(0, 0); rv.layout(0, 0, 1000, 1000);
                    androidx.recyclerview.widget.RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(0);
                    if (h != null) h.itemView.performClick();
                }
            }
            if (a instanceof android.app.ListActivity || a.findViewById(android.R.id.list) instanceof android.widget.ListView) {
                android.widget.ListView lv = a.findViewById(android.R.id.list);
                System.out.println("=== listrows " + lv.getAdapter().getCount());
                if (lv.getAdapter().getCount() > 0) lv.performItemClick(null, lv.getAdapter().getCount() - 1, 0);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            System.out.println("=== OK " + name + " next=" + (next == null ? null : next.getComponent() + " " + next.getExtras()));
        } catch (Throwable t) {
            System.out.println("=== FAIL " + name);
            Throwable r = t;
            while (r.getCause() != null) r = r.getCause();
            r.printStackTrace(System.out);
        }
    }

    @Test
    public void probe() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        PosterDao posters = new PosterDao(RuntimeEnvironment.getApplication());
        PosterData data = new PosterData();
        data.setId("201"); data.setAppEventID("8136"); data.setAppClientID("56");
        data.setTitle("Variant Calling"); data.setTitleSorting("Variant Calling"); data.setNumber("P1"); data.setExists("1");
        data.setHarvPresenterID("77"); data.setName("Ann Lee"); data.setBiography("Ann works on genomes."); data.setTrack("Genomics"); data.setSession("S1"); data.setDate("2018-04-12"); data.setAbstract("About variants");
        posters.save(data);
        BoothData b = new BoothData();
        b.setBoothID("301"); b.setAppEventID("8136"); b.setAppClientID("56"); b.setCompanyName("Acme Labs"); b.setCompanyBoothNumber("12"); b.setIsExhibitor("1"); b.setIsSponsor("1"); b.setSponsorLevel("1"); b.setMapCoords("1,1,20,20");
        new BoothDataManager(RuntimeEnvironment.getApplication()).save(b);
        com.velnevio.mydefaultpname.database.DatabaseHelper db = com.velnevio.mydefaultpname.database.DatabaseHelper.getHelper(RuntimeEnvironment.getApplication());
        com.velnevio.mydefaultpname.maps.MapData map = new com.velnevio.mydefaultpname.maps.MapData();
        map.setAppClientID("56"); map.setAppEventID("8136"); map.setLabel("Hall A"); map.setUrl("https://www.conference-portal.example/upload/app/8136/banner_port.png");
        db.getDaoFor(com.velnevio.mydefaultpname.maps.MapData.class).create(map);
        com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData sp = new com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData();
        sp.setSpeakerID("9"); sp.setBoothID("301"); sp.setAppEventID("8136"); sp.setAppClientID("56"); sp.setFullName("Bo Chen"); sp.setBiography("Bo sells kits.");
        db.getDaoFor(com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData.class).create(sp);
        for (int m : new int[] {3, 11, 12, 18, 20, 21}) run("PosterMenu" + m, PosterMenuActivity.class, new Intent().putExtra("menuId", m));
        for (int o = 0; o <= 14; o++) { Bundle bu = new Bundle(); bu.putInt("searchOption", o); run("PosterSearch" + o, PosterSearchActivity.class, new Intent().putExtra("bundleExtra", bu)); }
        run("PosterDisplay", PosterDisplayActivity.class, new Intent().putExtra("posterId", "201"));
        run("PosterShow", PosterShowActivity.class, new Intent().putExtra("posterData", data));
        run("PosterQuality", PosterQualitySelectionActivity.class, new Intent());
        run("BrowsePosterSpeakers", com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakers.class, new Intent());
        run("PosterSpeakerDetails", com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDetailsActivity.class, new Intent().putExtra("posterPresenterID", "77"));
        run("ExhibitorMap", com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity.class, new Intent());
        run("BoothDisplay", BoothDisplayActivity.class, new Intent().putExtra("boothData", b));
        run("BoothSpeakerDisplay", com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity.class, new Intent().putExtra("booth", b));
        run("BoothSponsorSearch", com.velnevio.mydefaultpname.booths.sponsors.BoothSponsorSearchActivity.class, new Intent());
        run("BoothSearch", BoothSearchActivity.class, new Intent().putExtra("isExhibitor", true).putExtra("ordering", 0));
        run("MapTraverse", com.velnevio.mydefaultpname.MapTraverseActivity.class, new Intent());
        run("MapSelect", com.velnevio.mydefaultpname.MapSelectActivity.class, new Intent());
        run("PhotoSearch", com.velnevio.mydefaultpname.photos.PhotoSearchActivity.class, new Intent());
        run("GrabBag", com.velnevio.mydefaultpname.grabbag.GrabBagActivity.class, new Intent().putExtra("grabBagWidgetIdExtra", "1"));
        SampleEvent.forget();
    }
}
