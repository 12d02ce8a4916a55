package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sharing choice (no caller in the app: started as its manifest entry): "share" stores the flag on the account row. */
@RunWith(RobolectricTestRunner.class)
public class ShareInfoActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void shareStoresFlag() throws Exception {
        SampleEvent.loggedIn();
        ShareInfoActivity a = Robolectric.buildActivity(ShareInfoActivity.class,
                new Intent(EventScribeApplication.getInstance(), ShareInfoActivity.class)).setup().get();
        a.findViewById(R.id.share_btn).performClick();
        AccountDetails stored = new AccountDao(a).findFirst(new QueryParams());
        assertEquals("1", stored.getAccountShareFlag());
        assertTrue(stored.isAccountShareOptionSet());
        assertEquals("com.velnevio.mydefaultpname.account.BasicProfileActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
