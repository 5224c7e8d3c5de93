package com.zennotro.doctor.start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zennotro.doctor.commons.scan.view.QRCodeView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the program under Robolectric as a user does: starts activities as Android would (a
 * singleTask screen already open comes back to the top), taps views by id name, text or hint,
 * types, scrolls, pulls to refresh, goes back, restarts the program, shows a picture to the open
 * scanner as its camera would, waits for the server's answers, and prints what the screen shows
 * (the activity's name and the ids, texts and hints of the views inside the window's visible area).
 */
public class Screen {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Class<? extends Activity> launcher;
    private ShadowActivity.PermissionsRequest answered;

    public Screen() {
        // The host's player knows every medium a screen plays: one minute long, ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /**
     * Once privacy consent runs App.init, Bugly's crash handler ends the whole process on any
     * uncaught exception of a background thread. A test prints such an exception instead, so the
     * run goes on and reports it.
     */
    private static final Thread.UncaughtExceptionHandler PRINT = (t, e) -> e.printStackTrace();

    public Activity start(Class<? extends Activity> cls) {
        if (launcher == null) {
            launcher = cls;
        }
        push(Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)));
        waitIdle();
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Whether the program has closed: no screen is left. */
    public boolean closed() {
        return stack.isEmpty();
    }

    /**
     * One step: "tap:NAME" (id name, text or hint), "type:NAME=TEXT", "scroll:NAME", "pull:NAME",
     * "scan:FILE", "back", "restart" or "wait".
     */
    public void step(String step) {
        if (step.startsWith("tap:")) {
            tap(step.substring(4));
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            View v = find(kv[0]);
            if (!(v instanceof EditText)) {
                throw new IllegalArgumentException("no field " + kv[0] + " on the screen");
            }
            ((EditText) v).setText(kv.length > 1 ? kv[1] : "");
        } else if (step.startsWith("scroll:")) {
            scroll(require(step.substring(7)));
        } else if (step.startsWith("pull:")) {
            refreshLayoutOf(require(step.substring(5))).autoRefresh();
        } else if (step.startsWith("scan:")) {
            scan(step.substring(5));
        } else if (step.equals("back")) {
            current().onBackPressed();
        } else if (step.equals("restart")) {
            restart();
        } else if (!step.equals("wait")) {
            throw new IllegalArgumentException("unknown step " + step);
        }
        waitIdle();
    }

    /**
     * Scrolls a list or scroll view down by one screen; at a list's end its refresh layout loads
     * more, as a user's drag there does.
     */
    private void scroll(View v) {
        v.scrollBy(0, v.getHeight());
        waitIdle();
        if (!v.canScrollVertically(1) && refreshLayoutOf(v) != null) {
            refreshLayoutOf(v).autoLoadMore();
        }
    }

    private static RefreshLayout refreshLayoutOf(View v) {
        while (v != null && !(v instanceof RefreshLayout)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return (RefreshLayout) v;
    }

    /** The camera of the open scanner sees the picture: the scanner gets it as a preview frame. */
    private void scan(String file) {
        BufferedImage image;
        try {
            image = ImageIO.read(new File(file));
        } catch (IOException e) {
            throw new IllegalArgumentException("no picture " + file, e);
        }
        int w = image.getWidth();
        int h = image.getHeight();
        Bitmap frame = Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888);
        QRCodeView scanner = null;
        for (View root : roots()) {
            scanner = scanner != null ? scanner : findScanner(root);
        }
        if (scanner == null) {
            throw new IllegalArgumentException("no scanner on the screen");
        }
        scanner.onPreviewFrame(frame);
    }

    private static QRCodeView findScanner(View v) {
        if (v instanceof QRCodeView) {
            return (QRCodeView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                QRCodeView found = findScanner(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Closes the program and starts its first screen again; what it stored stays. */
    private void restart() {
        for (ActivityController<? extends Activity> c : stack) {
            c.get().finish();
        }
        follow();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens asked for while closing are not opened
        }
        start(launcher);
    }

    private View require(String name) {
        View v = find(name);
        if (v == null) {
            throw new IllegalArgumentException("nothing named " + name + " on the screen");
        }
        return v;
    }

    public void tap(String name) {
        View v = require(name);
        // A text inside a tab or a list item: the tap lands on the nearest clickable parent.
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target.isClickable() ? target : v).performClick();
    }

    /** Lets the main looper run, the server answer and delayed jumps happen; follows new screens. */
    public void waitIdle() {
        Thread.setDefaultUncaughtExceptionHandler(PRINT);
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (View root : roots()) {
                frame(root);
            }
            allowPermissions();
            follow();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
        Thread.setDefaultUncaughtExceptionHandler(PRINT);
    }

    /** The user allows what the screen on top asks in the system's permission dialog. */
    private void allowPermissions() {
        Activity top = current();
        ShadowActivity.PermissionsRequest asked = top == null ? null : shadowOf(top).getLastRequestedPermission();
        if (asked == null || asked == answered) {
            return;
        }
        answered = asked;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /**
     * What drawing a frame does to scrolling views: the host draws no frames, so a pager or
     * scroller moving to a new page would otherwise never get there.
     */
    private static void frame(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                frame(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Waits (ten seconds at most) until the screen shows the text, as the server's answer lands. */
    public boolean waitForText(String text) {
        long end = System.currentTimeMillis() + 10_000;
        while (!print().contains(text)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            waitIdle();
        }
        return true;
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            ComponentName c = next.getComponent();
            if (c == null) {
                continue;
            }
            ActivityController<? extends Activity> open = singleTaskOpen(c);
            if (open != null) {
                // The open instance comes back to the top and gets the intent; the screens above
                // it close.
                while (stack.peek() != open) {
                    ActivityController<? extends Activity> above = stack.pop();
                    above.get().finish();
                    above.pause().stop().destroy();
                }
                open.restart().newIntent(next).resume();
                continue;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(c.getClassName());
                push(Robolectric.buildActivity(cls, next));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        // Finished screens leave the stack; the one on top comes back if it was below them.
        Activity top = current();
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c.get().isFinishing()) {
                stack.remove(c);
                c.pause().stop().destroy();
            }
        }
        if (!stack.isEmpty() && current() != top) {
            stack.peek().restart().resume();
        }
    }
    /** The open instance of a screen the manifest starts as singleTask, if any. */
    private ActivityController<? extends Activity> singleTaskOpen(ComponentName c) {
        try {
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(c, 0);
            if (info.launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        for (ActivityController<? extends Activity> open : stack) {
            if (open.get().getClass().getName().equals(c.getClassName()) && !open.get().isFinishing()) {
                return open;
            }
        }
        return null;
    }

    private void push(ActivityController<? extends Activity> controller) {
        if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
            stack.peek().pause().stop();
        }
        stack.push(controller);
        controller.setup();
    }

    /** The root views of the screen: the current activity's window and the dialogs shown over it. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity top = current();
        if (top == null) {
            return roots;
        }
        List<View> decors = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) {
            decors.add(c.get().getWindow().getDecorView());
        }
        for (View root : windowViews()) {
            // An activity's own window, or a dialog or pop-up shown over the top one.
            boolean mine = root == top.getWindow().getDecorView()
                    || (!decors.contains(root) && activityOf(root.getContext()) == top);
            if (mine && root.isShown()) {
                roots.add(root);
            }
        }
        return roots;
    }

    public View find(String name) {
        List<View> roots = roots();
        // Dialogs lie over the activity: look in the topmost window first.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), name);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private View find(View v, String name) {
        if (!seen(v)) {
            return null;
        }
        if (name.equals(idName(v)) || (v instanceof TextView && (name.equals(String.valueOf(((TextView) v).getText()))
                || name.equals(String.valueOf(((TextView) v).getHint()))))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A view the user sees: shown, and inside the window's visible area. */
    private static boolean seen(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    /** What the screen shows, one line a visible view that has an id, a text or a hint. */
    public String print() {
        if (closed()) {
            return "== (closed)\n";
        }
        StringBuilder sb = new StringBuilder("== ").append(current().getClass().getName()).append('\n');
        for (View root : roots()) {
            print(root, sb);
        }
        return sb.toString();
    }

    private void print(View v, StringBuilder sb) {
        if (!seen(v)) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()).trim() : "";
        CharSequence hint = v instanceof TextView ? ((TextView) v).getHint() : null;
        if (id != null || !text.isEmpty() || hint != null) {
            sb.append("  ").append(v.getClass().getSimpleName());
            if (id != null) {
                sb.append(" #").append(id);
            }
            if (!text.isEmpty()) {
                sb.append(" \"").append(text.replace("\n", "\\n")).append('"');
            }
            if (hint != null) {
                sb.append(" (hint: ").append(hint).append(')');
            }
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), sb);
            }
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || (v.getId() & 0xff000000) == 0) {
            return null;
        }
        try {
            // The framework's own containers (android:id/content) say nothing of the screen.
            if ("android".equals(v.getResources().getResourcePackageName(v.getId()))) {
                return null;
            }
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<View> windowViews() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Prints each toast as it shows, "[toast] TEXT": the text of a plain toast, or of the first
     * text view of a toast's own view (ToastUtil shows one toast and one view again and again).
     */
    @Implements(Toast.class)
    public static class PrintedToast extends ShadowToast {
        @RealObject
        private Toast toast;

        @Implementation
        @Override
        protected void show() {
            super.show();
            CharSequence text = ShadowToast.getTextOfLatestToast();
            View view = toast.getView();
            while ((text == null || text.length() == 0) && view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
                view = ((ViewGroup) view).getChildAt(0);
            }
            if ((text == null || text.length() == 0) && view instanceof TextView) {
                text = ((TextView) view).getText();
            }
            System.out.println("[toast] " + text);
        }
    }
}
