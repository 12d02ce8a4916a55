/*
 * Runs the StartApp tests from inside this test, with the scripted steps placed in the
 * "start.steps" system property and System.out captured. It then checks that the last printed
 * screen is the home grid with its three captions.
 */
package com.velnevio.stubs;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start job: the start command (StartApp: launcher, looper, background work, every started
 * screen) on the stand-in's sample event reaches the event's home grid with its tiles: through the
 * login (user "ada", password "secret"), the download choice (the host's network isn't Wi-Fi), the poster
 * quality (the event has posters) and the sharing choice (the event has app users).
 */
public class StartChainTest {

	/**
	 * Steps are separated by semicolons, each written as tap:target or type:field=text.
	 */
	static final String STEPS = "tap:Log In;type:usernameET=ada;type:passwordET=secret;tap:loginBtn;tap:Download on Any Network;tap:Normal Quality;tap:no_share_btn";

	@Test
	public void launcherReachesHomeTiles() {
		// The earlier value is kept so it can be put back afterwards. Null means the property was
		// unset, so it gets cleared rather than set.
		String steps = System.getProperty("start.steps");
		System.setProperty("start.steps", STEPS);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		Result result;
		try {
			result = JUnitCore.runClasses(StartApp.class);
		} finally {
			System.setOut(out);
			if (steps == null) System.clearProperty("start.steps"); else System.setProperty("start.steps", steps);
		}
		String screens = printed.toString();
		// Echoes the captured output to the real console so it stays visible.
		out.print(screens);
		assertTrue(result.getFailures().toString(), result.wasSuccessful());
		// lastIndexOf keeps only the final screen dump, so captions printed on earlier screens
		// can't pass the checks. substring throws if no "== screen" line was printed.
		String home = screens.substring(screens.lastIndexOf("== screen"));
		assertTrue(home, home.contains(": com.velnevio.mydefaultpname.home.BrickWallActivity"));
		assertTrue(home, home.contains("#homeScreenCaptionId \"Schedule\"") && home.contains("#homeScreenCaptionId \"Speakers\"")
				&& home.contains("#homeScreenCaptionId \"Maps\""));
	}
}
