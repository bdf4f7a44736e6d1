package com.solbelor.server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solbelor.net.config.ServerConfig;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server on a free loopback port and points the client's base URL at it.
 */
public final class ServerRule extends ExternalResource {
	public GameBoxServer server;

	@Override
	protected void before() throws Throwable {
		server = new GameBoxServer(0, new File("stubs/com/solbelor/server"));
		System.setProperty(ServerConfig.BASE_URL_PROPERTY, server.getBaseUrl());
	}

	@Override
	protected void after() {
		server.stop();
		System.clearProperty(ServerConfig.BASE_URL_PROPERTY);
	}

	/** Runs the main looper until cond holds, for at most 10 s. */
	public static void waitFor(BooleanSupplier cond) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!cond.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
