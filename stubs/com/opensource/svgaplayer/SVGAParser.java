/*
 * Stand-in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer), written from the app's calls.
 * decodeFromAssets reads an SVGA 1.x asset (a ZIP holding movie.spec, JSON) into an
 * SVGAVideoEntity and reports it, or the failure, on the main thread. The Kotlin companion object
 * is the static field Companion.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.opensource.svgaplayer.utils.log.SVGALogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class SVGAParser {

    public static final Companion Companion = new Companion();

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static final class Companion {
        private final SVGAParser shared = new SVGAParser();

        private Companion() {
        }

        public SVGAParser shareParser() {
            return shared;
        }
    }

    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decodeFromAssets(name, callback, null);
    }

    /** playCallback (sound events of the real player) is always null in the app, and unused. */
    public void decodeFromAssets(String name, final ParseCompletion callback, Object playCallback) {
        // Unlike the library, which decodes on a worker thread, this stub reads and parses the
        // asset on the calling thread; only the result is posted to the main thread.
        SVGAVideoEntity entity = null;
        if (context != null) {
            try (InputStream in = context.getAssets().open(name)) {
                entity = read(in);
            } catch (IOException | JSONException e) {
                SVGALogger.INSTANCE.error("SVGAParser", "cannot decode " + name, e);
            }
        }
        final SVGAVideoEntity result = entity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Reads only the SVGA 1.x ZIP layout; the library also parses the 2.x protobuf format, which
     * here fails into onError.
     */
    private static SVGAVideoEntity read(InputStream in) throws IOException, JSONException {
        ZipInputStream zip = new ZipInputStream(in);
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            if (!"movie.spec".equals(entry.getName())) {
                continue;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = zip.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONObject movie = new JSONObject(bytes.toString("UTF-8")).getJSONObject("movie");
            JSONObject viewBox = movie.getJSONObject("viewBox");
            return new SVGAVideoEntity(viewBox.getDouble("width"), viewBox.getDouble("height"),
                    movie.getInt("fps"), movie.getInt("frames"));
        }
        throw new IOException("no movie.spec in the file");
    }
}
