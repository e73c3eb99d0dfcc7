/*
 * Tests MultiTypeAdapter in each of the roles its constructors give it: a binding root, a
 * big-endian stream reader, a file reader, a pooled copier, a latch, loader factories, a flow
 * collector, a consent graph, a measurement logger and several small wrappers. Each test builds it
 * with one kind of argument and checks the result through its methods or its delegate field.
 */
package com.pridatra.scriptpatcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat;

import app.adapter.MultiTypeAdapter;
import collector.CheckedCollector;
import com.facebook.ads.AdView;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.internal.consent_sdk.zzbp;
import com.google.android.gms.internal.consent_sdk.zzdo;
import com.google.android.gms.internal.consent_sdk.zzdq;
import com.google.android.gms.internal.measurement.zzs;
import com.google.android.gms.measurement.internal.zzhg;
import com.google.android.gms.measurement.internal.zzhw;
import com.google.android.gms.measurement.internal.zzjb;
import com.google.android.gms.measurement.internal.zznb;
import com.google.android.material.appbar.AppBarLayout;
import consent.ConsentComponents;
import consent.ConsentHolder;
import coroutine.Resumable;
import flow.CollectFrame;
import functions.BinaryFunction;
import header.EndOfStreamException;
import intrinsics.SuspendState;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import model.ConfiguredLoader;
import model.LruStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pool.BytePool;
import runtime.UnitValue;
import stream.CachedLoader;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theMainBindingsRootIsTheLayoutAroundItsAppBar() {
        CoordinatorLayout layout = new CoordinatorLayout(context);
        AppBarLayout appBar = new AppBarLayout(new ContextThemeWrapper(context, R.style.AppTheme));
        Toolbar toolbar = new Toolbar(context);
        appBar.addView(toolbar);
        layout.addView(appBar);
        // The frame above the layout checks that getRoot stops at the layout holding the app bar
        // instead of climbing to the top of the tree.
        new FrameLayout(context).addView(layout);
        assertSame(layout, new MultiTypeAdapter(layout, toolbar).getRoot());
    }

    @Test
    public void headersAreReadBigEndianUpToTheEnd() throws Exception {
        // Read big-endian, 0x12 then 0x34 give 0x1234, which is 4660; 0xff then reads unsigned as
        // 255, leaving 1, 2, 3, 4.
        MultiTypeAdapter reader = new MultiTypeAdapter(new ByteArrayInputStream(new byte[] {0x12, 0x34, (byte) 0xff, 1, 2, 3, 4}), 0);
        assertEquals(0x1234, reader.readUInt16());
        assertEquals(255, reader.readUInt8());
        // A negative skip moves nothing; skipping 2 then consumes bytes 1 and 2.
        assertEquals(0, reader.skip(-1));
        assertEquals(2, reader.skip(2));
        byte[] buffer = new byte[4];
        // Only 3 and 4 remain, so a 4-byte read returns the 2 it got instead of failing; at the
        // end skip returns 0 but reads throw.
        assertEquals(2, reader.readBytes(4, buffer));
        assertEquals(0, reader.skip(10));
        assertThrows(EndOfStreamException.class, () -> reader.readBytes(4, buffer));
        assertThrows(EndOfStreamException.class, reader::readUInt8);
    }

    @Test
    public void aFileIsReadAtItsPositions() throws Exception {
        File file = File.createTempFile("data", ".bin");
        Files.write(file.toPath(), new byte[] {1, 2, 3, 4});
        MultiTypeAdapter reader = new MultiTypeAdapter(file);
        byte[] buffer = new byte[2];
        reader.setPosition(1);
        // From position 1, the two bytes read are 2 and 3, which leaves the position at 3.
        assertEquals(2, reader.readFully(2, buffer));
        assertArrayEquals(new byte[] {2, 3}, buffer);
        assertEquals(3, reader.getPosition());
        reader.close();
        assertThrows(java.io.IOException.class, reader::getPosition);
    }

    @Test
    public void encodingCopiesWithAPooledBufferThatAlwaysGoesBack() throws Exception {
        BytePool pool = new BytePool();
        MultiTypeAdapter encoder = new MultiTypeAdapter(pool, 0);
        File file = File.createTempFile("copy", ".bin");
        // encode copies the stream into the file through a pooled buffer and returns true.
        assertTrue(encoder.encode(new ByteArrayInputStream(new byte[] {7, 8}), file, null));
        assertArrayEquals(new byte[] {7, 8}, Files.readAllBytes(file.toPath()));
        // Taking a 65536-byte buffer and putting it back gives the test a known array to look for
        // later.
        Object buffer = pool.get(65536, byte[].class);
        pool.put(buffer);
        // Encoding into a directory fails, and encode reports it by returning false.
        assertFalse(encoder.encode(new ByteArrayInputStream(new byte[1]), file.getParentFile(), null));
        // The same array comes out again, so the failed copy did not keep the pooled buffer.
        assertSame(buffer, pool.get(65536, byte[].class));
    }

    @Test
    public void theLatchIsReleasedBySuccessFailureOrCancel() {
        for (int i = 0; i < 3; i++) {
            MultiTypeAdapter latch = new MultiTypeAdapter(22);
            if (i == 0) {
                latch.onSuccess(null);
            } else if (i == 1) {
                latch.onFailure(new Exception());
            } else {
                latch.onCanceled();
            }
            // Any one of the three callbacks alone must bring the count to zero, so a waiter wakes
            // on every outcome.
            assertEquals(0, ((CountDownLatch) latch.delegate).getCount());
        }
    }

    @Test
    public void loaderFactoriesBuildTheirLoaders() {
        assertEquals(7, ((ConfiguredLoader) new MultiTypeAdapter(23).build(null)).getConfig().getValue());
        CachedLoader cached = (CachedLoader) new MultiTypeAdapter(26).build(null);
        LruStore store = (LruStore) cached.getCache().delegate;
        // 501 puts, keys 0 to 500, into a store holding 500 entries leave its size at 500 with the
        // oldest key, 0, evicted.
        for (int i = 0; i <= 500; i++) {
            store.put(i, i);
        }
        assertEquals(500, store.size());
        assertFalse(store.containsKey(0));
    }

    /**
     * Records what it is resumed with, so the test can see how collect finishes.
     */
    private static class Caller implements Resumable {
        Object result;

        @Override
        public Object getContext() {
            return "context";
        }

        @Override
        public void resumeWith(Object result) {
            this.result = result;
        }
    }

    @Test
    public void collectHandsValuesOnAndFinishesOnceResumed() {
        List<Object> sink = new ArrayList<>();
        Object[] frame = new Object[2];
        // The source keeps the collector and continuation it gets, emits one value and suspends,
        // so the test finishes the collection by hand.
        MultiTypeAdapter source = new MultiTypeAdapter((BinaryFunction) (collector, continuation) -> {
            frame[0] = collector;
            frame[1] = continuation;
            ((CheckedCollector) collector).emit("value", (Resumable) continuation);
            return SuspendState.COROUTINE_SUSPENDED;
        }, 0);
        Caller caller = new Caller();
        // collect suspends as the source did, yet the value has already reached the sink.
        assertSame(SuspendState.COROUTINE_SUSPENDED, source.collect((value, continuation) -> sink.add(value), caller));
        assertEquals(Arrays.asList("value"), sink);
        ((CollectFrame) frame[1]).resumeWith(UnitValue.INSTANCE);
        assertSame(UnitValue.INSTANCE, caller.result);
        assertTrue(((CheckedCollector) frame[0]).getReleased());

        // A throwing source must still leave its collector released while the exception reaches
        // the caller.
        MultiTypeAdapter failing = new MultiTypeAdapter((BinaryFunction) (collector, continuation) -> {
            frame[0] = collector;
            throw new IllegalStateException("failed");
        }, 0);
        assertThrows(IllegalStateException.class, () -> failing.collect((value, continuation) -> null, caller));
        assertTrue(((CheckedCollector) frame[0]).getReleased());
    }

    @Test
    public void theConsentGraphIsBuiltOnce() {
        zzdq contextProvider = () -> context;
        ConsentComponents components = new ConsentComponents(contextProvider, () -> "form", () -> "loader",
                () -> "shared", () -> "store", "source");
        assertThrows(NullPointerException.class, () -> new MultiTypeAdapter(components, null));
        MultiTypeAdapter graph = new MultiTypeAdapter(components, new zzbp());
        // The config builder is made once and then returned each time; it holds six parts.
        assertSame(graph.getConfigBuilder(), graph.getConfigBuilder());
        assertEquals(6, graph.getConfigBuilder().getParts().size());
        // With an int as second argument, the result of zza_4 carries the components' source
        // value.
        assertEquals("source", ((ConsentHolder) new MultiTypeAdapter(components, 0).zza_4()).getSource());
    }

    @Test
    public void measurementLogsRecordsEventsAndStartsSessions() {
        zzhg log = new zzhg();
        MultiTypeAdapter logger = new MultiTypeAdapter(log, 0);
        logger.k(zzs.ERROR, "Failed", Arrays.asList("a", "b"), false, false);
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("FA").stream()
                .anyMatch(entry -> entry.type == Log.ERROR && entry.msg.equals("Failed: a, b")));

        zzhw service = new zzhw(null, log, true);
        // zza must agree with Log.isLoggable for the FA tag at level 3, which is Log.DEBUG.
        assertEquals(Log.isLoggable("FA", 3), new MultiTypeAdapter(service, 0).zza());
        zznb sessions = new zznb(service);
        MultiTypeAdapter measurement = new MultiTypeAdapter(sessions, 0);
        sessions.c().getReferrer().a("ref");
        // Coming to the foreground at 3,600,000 ms must log _s and _ssr, set _sid to 3600, that
        // time in whole seconds, and clear the pending start.
        measurement.onForeground(3_600_000L, false);
        assertEquals(Arrays.asList("_s", "_ssr"), service.j().getEvents());
        assertEquals(3600L, service.j().getProperties().get("_sid"));
        assertFalse(sessions.c().getStartPending().b());
        // Within the session timeout nothing starts; a process in the foreground starts one after it.
        sessions.c().getLastActiveTime().b(System.currentTimeMillis());
        measurement.checkForeground();
        assertEquals(2, service.j().getEvents().size());
        // A last active time of 0 lies beyond any timeout, so this check starts a session and adds
        // two events, four in all.
        sessions.c().getLastActiveTime().b(0L);
        measurement.checkForeground();
        assertEquals(4, service.j().getEvents().size());

        // An empty event name is recorded as _err, the fifth event, instead of throwing; a real
        // name with a null bundle throws IllegalStateException.
        new MultiTypeAdapter(service.j(), 0).onEvent("", new Bundle(), "ignored");
        assertEquals("_err", service.j().getEvents().get(4));
        assertThrows(IllegalStateException.class, () -> new MultiTypeAdapter(service.j(), 0).onEvent("app", null, null));
        assertEquals(zzjb.GRANTED, MultiTypeAdapter.ofCode("1").delegate);
        assertEquals(zzjb.UNINITIALIZED, MultiTypeAdapter.ofCode("10").delegate);
    }

    @Test
    public void smallJobs() throws Exception {
        // isConnected is false with no connection and follows the connection's flag otherwise.
        assertFalse(new MultiTypeAdapter(new zabe(null), 0).isConnected());
        assertTrue(new MultiTypeAdapter(new zabe(new zabe.Connection(true)), 0).isConnected());

        AppBarLayout bar = new AppBarLayout(new ContextThemeWrapper(context, R.style.AppTheme));
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder().build();
        // The listener returns the very insets object it was given.
        assertSame(insets, new MultiTypeAdapter(bar, 0).onApplyWindowInsets(bar, insets));

        Configuration[] seen = {null};
        // The subclass records the configuration so the test sees the adapter forward it to the ad
        // view.
        AdView ad = new AdView(context) {
            @Override
            protected void onConfigurationChanged(Configuration configuration) {
                seen[0] = configuration;
            }
        };
        Configuration configuration = new Configuration();
        new MultiTypeAdapter(ad, 0).onConfigurationChanged(configuration);
        assertSame(configuration, seen[0]);

        MultiTypeAdapter set = new MultiTypeAdapter(0);
        ((java.util.HashSet<Object>) set.delegate).add("item");
        assertTrue(set.getUnmodifiableSet().contains("item"));
        assertThrows(UnsupportedOperationException.class, () -> set.getUnmodifiableSet().add("other"));
        set.syncLock();

        com.bumptech.glide.f builder = new com.bumptech.glide.f();
        builder.getA().put("key", "value");
        MultiTypeAdapter options = new MultiTypeAdapter(builder);
        // The entry must still be in the delegate after the builder is cleared, so the adapter
        // holds entries of its own.
        builder.getA().clear();
        assertEquals("value", ((java.util.Map<?, ?>) options.delegate).get("key"));
        assertEquals(Object.class, new MultiTypeAdapter(3).delegate.getClass());
    }
}
