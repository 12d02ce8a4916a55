package com.velnevio.stubs;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start job: the start command (StartApp: launcher, looper, background work, every started
 * screen) on the stand-in's sample event reaches the event's home grid with its tiles.
 */
public class StartChainTest {

	@Test
	public void launcherReachesHomeTiles() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		Result result;
		try {
			result = JUnitCore.runClasses(StartApp.class);
		} finally {
			System.setOut(out);
		}
		String screens = printed.toString();
		out.print(screens);
		assertTrue(result.getFailures().toString(), result.wasSuccessful());
		assertTrue(screens.contains("screen") && screens.contains("home.BrickWallActivity"));
		assertTrue(screens.contains("\"Schedule\"") && screens.contains("\"Speakers\"") && screens.contains("\"Maps\""));
	}
}
