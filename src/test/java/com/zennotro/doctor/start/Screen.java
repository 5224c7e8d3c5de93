package com.zennotro.doctor.start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the program under Robolectric as a user does: starts activities as Android would, taps
 * views by id name or text, types, goes back, waits for the server's answers, and prints what the
 * screen shows (the activity's name and the ids, texts and hints of its visible views).
 */
public class Screen {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /**
     * Once privacy consent runs App.init, Bugly's crash handler ends the whole process on any
     * uncaught exception of a background thread. A test prints such an exception instead, so the
     * run goes on and reports it.
     */
    private static final Thread.UncaughtExceptionHandler PRINT = (t, e) -> e.printStackTrace();

    public Activity start(Class<? extends Activity> cls) {
        push(Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)));
        waitIdle();
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** One step: "tap:NAME" (id name or text), "type:ID=TEXT", "back" or "wait". */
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
        } else if (step.equals("back")) {
            current().onBackPressed();
        } else if (!step.equals("wait")) {
            throw new IllegalArgumentException("unknown step " + step);
        }
        waitIdle();
    }

    public void tap(String name) {
        View v = find(name);
        if (v == null) {
            throw new IllegalArgumentException("nothing named " + name + " on the screen");
        }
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
        if (!v.isShown()) {
            return null;
        }
        if (name.equals(idName(v)) || (v instanceof TextView && name.equals(String.valueOf(((TextView) v).getText())))) {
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

    /** What the screen shows, one line a visible view that has an id, a text or a hint. */
    public String print() {
        StringBuilder sb = new StringBuilder("== ").append(current().getClass().getName()).append('\n');
        for (View root : roots()) {
            print(root, sb);
        }
        return sb.toString();
    }

    private void print(View v, StringBuilder sb) {
        if (!v.isShown()) {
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
}
