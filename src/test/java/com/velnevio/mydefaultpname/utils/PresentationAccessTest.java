/*
 * Walks EventHelper.canAccessPresentation through its cases, using one presentation whose PDF
 * unlock codes are K9 and K7 joined by "@@@". Between calls it changes the account's access level,
 * the account's unlock codes and the config's slide access level.
 */
package com.velnevio.mydefaultpname.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Slide access (what the lists and the page count slides by): the account's level, else an unlock code of the presentation. */
@RunWith(RobolectricTestRunner.class)
public class PresentationAccessTest {

    @Test
    public void levelOrUnlockCode() throws Exception {
        SampleEvent.loggedIn();
        AccountDetails account = EventScribeApplication.getAccountDetails();
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        PresentationData data = new PresentationData();
        // The account later holds only K7, the second of the two codes, and is let in, so any one
        // listed code is enough.
        data.setPdfUnlockCodes("K9@@@K7");
        Presentation locked = new Presentation(data, null);
        config.setSlideAccessLevel("Premium");
        account.setAccountAccessLevel("Standard");
        // A Standard account below the required Premium level, with no unlock code, is refused.
        assertFalse(EventHelper.canAccessPresentation(account, config, locked));
        account.setAccountUCodesPDF("K7");
        assertTrue(EventHelper.canAccessPresentation(account, config, locked));
        // The code is cleared again, so the next grant comes from the level alone.
        account.setAccountUCodesPDF("");
        account.setAccountAccessLevel("Premium");
        assertTrue(EventHelper.canAccessPresentation(account, config, locked));
        // With Basic required, even an account whose level is empty gets access.
        config.setSlideAccessLevel("Basic");
        account.setAccountAccessLevel("");
        assertTrue(EventHelper.canAccessPresentation(account, config, locked));
        // A null presentation is refused rather than throwing.
        assertFalse(EventHelper.canAccessPresentation(account, config, null));
    }
}
