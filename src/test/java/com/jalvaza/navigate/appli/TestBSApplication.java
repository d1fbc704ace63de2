/*
 * Lets every Robolectric test run the real application start while keeping its crash handler out
 * of effect. The runner calls these lifecycle hooks around each test, and only beforeTest does
 * anything.
 */
package com.jalvaza.navigate.appli;

import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

/**
 * The tests' shared setup: Robolectric starts this (its "Test" + application class) in place of
 * BSApplication, runs BSApplication's start, then beforeTest. The start installs the app's crash
 * handler, which ends the process; beforeTest keeps it in {@link #crashHandler} and puts the JVM's
 * default back, so that an unrelated background exception does not end the test JVM.
 */
public class TestBSApplication extends BSApplication implements TestLifecycleApplication {
	/** The uncaught-exception handler the app's start installed. */
	public static Thread.UncaughtExceptionHandler crashHandler;

	@Override
	public void beforeTest(Method method) {
		crashHandler = Thread.getDefaultUncaughtExceptionHandler();
		// With no default handler set, an uncaught exception is printed and ends only its own
		// thread.
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	@Override
	public void prepareTest(Object test) {
	}

	@Override
	public void afterTest(Method method) {
	}
}
