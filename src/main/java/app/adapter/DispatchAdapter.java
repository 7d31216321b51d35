/*
 * Adapts one stored object to many callback interfaces: each instance keeps a target and an
 * integer kind, and every interface method casts the target to the type it expects and passes work
 * to it or to a static helper. The methods f, g and invoke hold several bodies and pick one by
 * kind; the other methods ignore kind. So a creator must pair the target type with the method and
 * kind through which the instance will be called. Two methods do more than forward: sendRequest
 * posts a gzip-compressed JSON body over HTTP and maps the reply, and onCommitContent passes
 * content committed by an input method on to a view.
 */
package app.adapter;

import propagation.Request;

import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ContentInfo;
import android.view.inputmethod.InputConnection;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.p0_2;

import dispatch.Dispatch;

import com.yandex.div.core.view2.divs.widgets.DivPagerView;
import com.yandex.div.internal.widget.indicator.PagerIndicatorView;

import events.ItemAdded;
import events.ItemRemoved;
import events.Snapshot;
import events.Listener;
import events.ItemChanged;

import extractor.Clock;
import extractor.Playback;
import extractor.Sink;

import util.Consumer;
import util.Position;
import util.MathUtil;

import container.Marker;

import http.Response;

import errors.EncodeException;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;
import io.appmetrica.analytics.impl.C2;
import io.appmetrica.analytics.impl.P5;
import io.appmetrica.analytics.impl.l2_2;
import io.bidmachine.e2_2;
import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.core.FeedbackShakeIntegration;
import io.sentry.android.core.d0;
import io.sentry.android.core.f1_2;
import io.sentry.android.core.internal.gestures.h_2;
import io.sentry.android.core.r0_2;
import io.sentry.android.replay.capture.n_2;
import io.sentry.cache.c_2;
import io.sentry.cache.f_2;
import io.sentry.i1_2;
import io.sentry.k_2;
import io.sentry.l6;
import io.sentry.m6;
import io.sentry.o6_2;
import io.sentry.p6_2;
import io.sentry.r3_2;
import io.sentry.r6_2;
import io.sentry.util.d_2;
import io.sentry.w0_2;
import io.sentry.w3_2;
import io.sentry.z6_2;

import items.Entry;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.lang.ref.Reference;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import payload.JsonParser;

import counters.Info;
import counters.Update;

import log.Logger;

import loading.Config;
import loading.Options;

import stats.Controller;

/**
 * Both fields are final, so the target and kind set by a constructor hold for the whole life of
 * the instance. In f, g and invoke any kind without its own case falls to the default branch,
 * which still casts the target, so a wrong pairing fails with a ClassCastException only when the
 * callback runs.
 */
public final class DispatchAdapter
        implements
        DivPagerView.OnItemsUpdatedCallback,
        FunctionWithThrowable,
        ActivationBarrierCallback,
        
        r6_2,
        w3_2,
        f1_2,
        d_2,

        
        r3_2,
        Sink,
        Consumer,
        Marker

{

    // The object the callbacks act on; kind selects which callback body applies to it.
    public final Object target;
    public final int kind;

    /**
     * Keeps only the options argument and ignores owner, config, error and flag; kind is fixed at
     * 24, the invoke branch that copies options.dataType into a Controller.
     */
    public DispatchAdapter(stats.Owner owner, Config config, Options options, IOException error, boolean flag) {
        this.kind  = 24;
        this.target = options;
        
    }
    
    public DispatchAdapter(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The middle argument is never stored; only kind and target are kept.
     */
    public DispatchAdapter(final int kind, final Object ignored, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a() {
        // The activity is reached through a Reference, so it can be null if never set or already
        // cleared.
        final FeedbackShakeIntegration integration = (FeedbackShakeIntegration) this.target;
        final Reference<?> activityReference = integration.e;
        Activity activity = null;
        if (activityReference != null) {
            activity = (Activity) activityReference.get();
        }
        final Boolean installed = d0.f.e;
        // Returns without work unless the activity is live, integration.d is set, integration.f is
        // false and d0.f.e is not TRUE; a null in d0.f.e counts as not TRUE.
        if (activity == null || integration.d == null || integration.f || Boolean.TRUE.equals(installed)) {
            return;
        }
        // The task is posted to the activity's UI thread rather than run on the calling thread.
        activity.runOnUiThread(new tasks.Task(25, integration, activity));
    }

    @Override
    public Object apply(Object manager) {
        // The argument must be a UsageStatsManager and the target an l2_2, or the casts throw.
        return C2.c((l2_2) target, (UsageStatsManager) manager);
    }
    
    @Override
    public void consume(final long timeUs, final Position position) {
        // Passes the time and position straight on together with the target sequence's outputs;
        // kind is not used.
        Playback.consume(timeUs, position, ((media.Sequence) target).outputs);
        
    }

    @Override
    public long toTargetTime(final long timeUs) {
        final Clock clock = (Clock) this.target;
        
        // Multiplies before dividing so fractions of a second keep their samples, then clamps into
        // the valid index range. Example: timeUs 500000 at sampleRate 48000 gives 24000; with
        // totalSamples 10000 the result is clamped to 9999, and a negative time gives 0.
        return MathUtil.constrain(timeUs * clock.sampleRate / 1_000_000L, 0L, clock.totalSamples - 1L);
    }
    
    @Override
    public void d(final Request context) {
        ((w0_2)target).L(context);
        
    }
   
    @Override
    public void e(final p6_2 breadcrumb) {
    
        // The breadcrumb goes to the collector first, when one is set, before any finishing
        // decision below.
        final m6 tracer = (m6) target;
        final k_2 collector = tracer.q;
        if (collector != null) {
            collector.c(breadcrumb);
        }

        final l6 finishStatus = tracer.f;
        final z6_2 transactionOptions = tracer.r;

        // When transactionOptions.h is set, the finish path below is taken and the finishStatus
        // branch at the end is skipped.
        if (transactionOptions.h != null) {
            if (transactionOptions.g) {
                // With transactionOptions.g true, any child in tracer.c whose f is false and b is
                // null stops the method, so tracer.f() runs only once no child is left in that
                // state.
                final ListIterator iterator = tracer.c.listIterator();
                while (iterator.hasNext()) {
                    final p6_2 child = (p6_2) iterator.next();
                    if (!child.f && child.b == null) {
                        return;
                    }
                }
            }
            tracer.f();
            return;
        }

        // Reached only when transactionOptions.h is null; tracer.h runs only if finishStatus.a is
        // true, with finishStatus.b as its first argument.
        if (finishStatus.a) {
            tracer.h(finishStatus.b, null);
        }
    }

    @Override
    public Object f() {
        // Kinds 12 and 13 have their own bodies; every other kind treats the target as an ILogger
        // for the class lookup.
        switch (this.kind) {
            
            case 12:
    
                final c_2 cache = (c_2) target;
                return cache.b.getSerializer();
    
            
            case 13:
    
                // Builds the queue for the file breadcrumbs.json inside the ".scope-cache"
                // directory.
                final f_2 observer = (f_2) this.target;
                SentryOptions options = observer.a;
                File cacheDir = io.sentry.cache.a_2.b(options, ".scope-cache");
                io.sentry.cache.tape.f_2 queue;
                // With no cache directory, a b_2 queue is used and the method does not fail.
                if (cacheDir == null) {
                    options.getLogger().i(SentryLevel.INFO, "Cache dir is not set, cannot store in scope cache");
                    queue = new io.sentry.cache.tape.b_2();
                } else {
                    final File file = new File(cacheDir, "breadcrumbs.json");
                    io.sentry.cache.tape.i queueFile;
                    try {
                        int maxBreadcrumbs = options.getMaxBreadcrumbs();
                        // The queue's capacity comes from options.getMaxBreadcrumbs().
                        final RandomAccessFile randomAccessFile = io.sentry.cache.tape.i.d(file);
                        try {
                            queueFile = new io.sentry.cache.tape.i(file, randomAccessFile, maxBreadcrumbs);
                        }
                        catch (Throwable t) {
                            // Closes the file handle if the constructor throws, so the handle does
                            // not outlive the failed attempt; the error is then rethrown and, if
                            // it is an IOException, reaches the retry below.
                            randomAccessFile.close();
                            throw t;
                        }
                    }
                    catch (IOException ex) {
                        // On the first IOException the file is deleted and opened once more from
                        // scratch; any other Throwable is not caught here and leaves the method.
                        try {
                            file.delete();
                            int maxBreadcrumbs = options.getMaxBreadcrumbs();
                            final RandomAccessFile retryFile = io.sentry.cache.tape.i.d(file);
                            try {
                                queueFile = new io.sentry.cache.tape.i(file, retryFile, maxBreadcrumbs);
                            }
                            catch (Throwable t) {
                                retryFile.close();
                                throw t;
                            }
                        }
                        catch (IOException ex2) {
                            // If the retry also fails, a b_2 queue is returned at once, without
                            // the d_2 wrapper added on the success path.
                            options.getLogger().c(SentryLevel.ERROR, "Failed to create breadcrumbs queue", ex2);
                            return new io.sentry.cache.tape.b_2();
                        }
                    }
                    // Only a queue backed by the file is wrapped, with the observer and kind 12 as
                    // the wrapper's arguments.
                    final wrappers.Wrapper wrapper = new wrappers.Wrapper(observer, 12);
                    queue = new io.sentry.cache.tape.d_2(queueFile, wrapper);
                }
                return queue;
    
                
            default:

                return reflection.Classes.isAvailable("androidx.core.app.FrameMetricsAggregator", (ILogger) this.target);
            
        }
        
    }

    @Override
    public void g(final w0_2 scope) {
        // Kinds 5, 7, 8, 9 and 10 have their own bodies; all other kinds reach the default, which
        // casts the target to n_2.
        switch (this.kind) {
            
            case 5: {
                
                final i1_2 owner = (i1_2) this.target;
                scope.J(new Dispatch(25, owner, scope));
                break;
            }
            
            
            case 7: {
    
                final AtomicLong atomicLong = ((r0_2) target).b;
                // The value is set only while it is still 0, so the first session time seen is
                // kept and later calls leave it unchanged.
                if (atomicLong.get() == 0L) {
                    
                    final o6_2 session = scope.getSession();
                    if (session != null && session.c() != null) {
                        atomicLong.set(session.c().getTime());
                    }
                }
                break;
            }
            
            
            case 8: {
    
                final AtomicBoolean sessionStarted = (AtomicBoolean) this.target;
                
                final o6_2 session = scope.getSession();
                // Sets the flag only when a session with a non-null c() exists; nothing here sets
                // it back to false.
                if (session != null && session.c() != null) {
                    sessionStarted.set(true);
                }
                break;
            }
            
            
            case 9: {
    
                final h_2 gestureListener = (h_2) this.target;
                scope.J(new io.sentry.android.core.internal.gestures.d_2(0, gestureListener, scope));
                break;
            }
            
            
            case 10: {
    
                // Same as the start of the default branch, but without storing the screen name.
                final io.sentry.android.replay.capture.c_2 capture = (io.sentry.android.replay.capture.f_2) this.target;
                scope.l(capture.d());
                break;
            }
            
            
            default: {
    
                final io.sentry.android.replay.capture.c_2 capture = (n_2) this.target;
                scope.l(capture.d());
                final String screen = scope.z();
                String substring;
                if (screen != null) {
                    // Keeps the part after the last dot, so a screen value of
                    // "com.example.MainActivity" is stored as "MainActivity"; a null screen stores
                    // null.
                    substring = text.Text.substringAfterLast('.', screen, screen);
                } else {
                    substring = null;
                }
                capture.l.setValue(capture, io.sentry.android.replay.capture.c_2.s[2], substring);
            }
        }

        
    }

    /**
     * The target must be the transport backend, and request.c, request.d and request.e must hold
     * the URL, the payload document and an optional API key.
     */
    public Response sendRequest(final p0_2 request) throws IOException {
        final transport.Backend backend = (transport.Backend) this.target;
        final URL url = (URL) request.c;
        {
            final String tag = Logger.getTag("CctTransportBackend");
            if (Log.isLoggable(tag, Log.INFO)) {
                Log.i(tag, String.format("Making request to: %s", url));
            }
        }
        final HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here; a 301, 302 or 307 is returned to the caller with its
        // Location URL.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        final String apiKey = (String) request.e;
        // The API key header is sent only when a key is given.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Closing the gzip stream at the end of this block writes the gzip trailer, so the body is
        // complete before the response code is read below.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
            final config.Settings settings = backend.dataEncoder;
            final payload.Document data = (payload.Document) request.d;
            // The BufferedWriter is not a try resource, so its buffered text reaches the gzip
            // stream only through the explicit flush at the end of the block.
            final BufferedWriter out = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
            final encoder.Options encoderOptions = (encoder.Options) settings.config;
            final encoder.Writer writer = new encoder.Writer(out, encoderOptions.objectEncoders, encoderOptions.valueEncoders, encoderOptions.fallbackEncoder, encoderOptions.ignoreNulls);
            writer.write(data);
            // finish must run before the flush so the encoder's last output is in the buffer when
            // it is flushed.
            writer.finish();
            writer.out.flush();
        }
        catch (ConnectException | UnknownHostException ex) {
            Logger.error("CctTransportBackend", "Couldn't open connection, returning with 500", ex);
            return new Response(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0L);
        }
        catch (EncodeException | IOException ex) {
            Logger.error("CctTransportBackend", "Couldn't encode request, returning with 400", ex);
            return new Response(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L);
        }
        final int responseCode = httpURLConnection.getResponseCode();
        {
            final String tag = Logger.getTag("CctTransportBackend");
            if (Log.isLoggable(tag, Log.INFO)) {
                Log.i(tag, String.format("Status Code: %d", responseCode));
            }
        }

        Logger.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        Logger.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // Codes 301, 302 and 307 skip this block and end in the redirect response at the bottom.
        if (responseCode != HttpURLConnection.HTTP_MOVED_TEMP && responseCode != HttpURLConnection.HTTP_MOVED_PERM && responseCode != 307) {
            if (responseCode != HttpURLConnection.HTTP_OK) {
                // Any code other than 200 and the three redirects is returned as is, without
                // reading the body.
                return new Response(responseCode, null, 0L);
            }

            // The body is unzipped only when the reply's Content-Encoding header is exactly
            // "gzip".
            try (InputStream inputStream = httpURLConnection.getInputStream();
                 InputStream body = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                         ? new GZIPInputStream(inputStream)
                         : inputStream) {
                // Only waitMillis is taken from the parsed JSON; it becomes the third field of the
                // response.
                final long waitMillis = JsonParser.parse(new BufferedReader(new InputStreamReader(body))).waitMillis;
                return new Response(responseCode, null, waitMillis);
            }
        }
        // The redirect target is read from the Location header.
        return new Response(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
    }

    public boolean onCommitContent(final e2_2 info, final int flags, final Bundle bundle) {
        final widget.Core core = (widget.Core) this.target;
        Bundle extras = bundle;
        // On API 25 and later, when the grant-read flag is set, permission is requested first; if
        // that throws, the content is refused by returning false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                ((input.Content) info.c).requestPermission();
            }
            catch (Exception ex) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", ex);
                return false;
            }
            final Parcelable contentInfo = (Parcelable) ((input.Content) info.c).unwrap();
            // A new Bundle is made, or the caller's bundle is copied, so the caller's bundle is
            // never changed when the content info is added.
            if (bundle == null) {
                extras = new Bundle();
            }
            else {
                extras = new Bundle(bundle);
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
        }
        // The clip is built from the content's description and content URI; the link URI is added
        // to the builder below.
        final ClipData clipData = new ClipData(((input.Content) info.c).getDescription(), new ClipData.Item(((input.Content) info.c).getContentUri()));
        final androidx.core.view.e_2 builder;
        // API 31 and later use the platform builder; older releases fill the compat builder by
        // hand. Both give the input method as the source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder = new androidx.core.view.d_2(clipData, ContentInfo.SOURCE_INPUT_METHOD);
        } else {
            final androidx.core.view.f_2 compatBuilder = new androidx.core.view.f_2();
            builder = compatBuilder;
            compatBuilder.b = clipData;
            compatBuilder.c = ContentInfo.SOURCE_INPUT_METHOD;
        }
        builder.a(((input.Content) info.c).getLinkUri());
        builder.setExtras(extras);
        // performReceiveContent returns the part of the content that was not handled, so true
        // means the view took all of it.
        return ViewCompat.performReceiveContent(core, builder.build()) == null;
    }

    @Override
    public void invoke(final Object receiver) {
        Controller controller;
        // Kinds 18 to 22 cast the receiver to Listener; kinds 24 and 25 and the default cast it to
        // Controller. Kind 23 and any other unlisted kind take the default.
        switch (this.kind) {
            
            case 18:
                
                final ItemAdded added = (ItemAdded) this.target;
                ((Listener) receiver).onAdded(added);
                break;
            
            case 19:

                final ItemChanged changed = (ItemChanged) this.target;
                ((Listener) receiver).onChanged(changed);
                break;
            
            case 20:
                
                final Entry entry = (Entry) this.target;
                ((Listener) receiver).onEntry(entry);
                break;
            
            case 21:

                // Reads info.owner.lastAdded when the callback runs, not when the adapter was
                // built.
                final Info info = (Info) this.target;
                ((Listener) receiver).onAdded(info.owner.lastAdded);
                break;
            
            case 22:
    
                final ItemRemoved itemRemoved = (ItemRemoved) this.target;
                ((Listener) receiver).onRemoved(itemRemoved);
                break;
            
            // Overwrites the controller's dataType; this is the kind set by the five-argument
            // constructor.
            case 24:
                
                final Options options = (Options) this.target;
                controller = (Controller) receiver;
                controller.dataType = options.dataType;
                break;
            
            case 25:

                final Update update = (Update) this.target;
                controller = (Controller) receiver;
                // Adds to the running counts, so repeated updates accumulate rather than replace
                // earlier totals.
                controller.droppedCount += update.droppedCount;
                controller.renderedCount += update.renderedCount;
                break;
            
            // Replaces any snapshot the controller already held.
            default:
                
                final Snapshot snapshot = (Snapshot) this.target;
                controller = (Controller) receiver;
                controller.snapshot = snapshot;
                
                break;
        }
        
    }

    public void j() {
        // Passes the target to a static method of PagerIndicatorView; the target must be a
        // PagerIndicatorView.
        PagerIndicatorView.a((PagerIndicatorView) this.target);
    }

    @Override
    public void onWaitFinished() {
        P5.a((P5)this.target);
    }
}
