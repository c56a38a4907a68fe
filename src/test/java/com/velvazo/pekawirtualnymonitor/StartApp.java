package com.velvazo.pekawirtualnymonitor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.activity.MainActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): launches the app as the launcher does,
 * against the stand-in server, searches a stop, prints what the screen shows and writes it to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The server's now follows the wall clock, unlike the fixed times that the other tests use.
     */
    @Rule
    public StandInServer server = StandInServer.now();

    @Test
    public void start() throws Exception {
        Activity activity = MainActivityTest.launch().get();
        MainActivityTest.searchView(activity).setQuery("Rondo", false);
        final ListView results = (ListView) activity.findViewById(R.id.fragment_search_result_list_view);
        // setQuery with submit false only sets the text; the answer comes later, so this waits
        // until an adapter exists and has at least one row.
        StandInServer.await(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0);

        View screen = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        System.out.println("The screen shows:" + texts);
        // createBitmap throws on a zero width or height, so this needs the decor view to have been
        // laid out by setup.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Runs the screen's frames first, so the pager ends its scroll and its tab strip follows.
        for (int frame = 0; frame < 60; frame++) {
            // Each step moves the main looper 16 ms ahead, about one frame at 60 Hz, so 60 steps
            // cover roughly a second of animation.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Each frame is drawn through a new Canvas over the same bitmap, so the bitmap ends
            // with the last frame's pixels.
            screen.draw(new Canvas(bitmap));
        }
        // A relative path, resolved against the working directory; the stream fails if the target
        // folder does not exist.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth first in child order, so texts come out in layout order; a view that is not VISIBLE is
     * skipped together with its whole subtree.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button and EditText extend TextView, so their labels and typed text are collected too;
        // empty texts add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
