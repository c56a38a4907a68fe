package com.velvazo.pekawirtualnymonitor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;

import peka.server.PekaServer;

/**
 * Runs the stand-in PEKA and map server on a free port of this machine for one test, points the
 * app's base addresses at it, and lets a test wait for the app's asynchronous work.
 */
public class StandInServer extends ExternalResource {
    private final Clock clock;
    private PekaServer server;

    private StandInServer(Clock clock) {
        this.clock = clock;
    }

    /** The server's "now" is the real one. */
    public static StandInServer now() {
        return new StandInServer(Clock.systemUTC());
    }

    /** The server's "now" is the given time of day in Poznań. */
    public static StandInServer at(String localTime) {
        LocalDateTime now = LocalDateTime.parse("2026-12-16T" + localTime);
        return new StandInServer(Clock.fixed(now.atZone(ZoneId.of("Europe/Warsaw")).toInstant(), ZoneId.of("UTC")));
    }

    @Override
    protected void before() throws Throwable {
        server = PekaServer.start(0, clock);
        System.setProperty("peka.api.url", server.getUrl());
        System.setProperty("peka.map.url", server.getUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("peka.api.url");
        System.clearProperty("peka.map.url");
        server.stop();
    }

    /** Runs the main looper, its clock going with the real one, until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
