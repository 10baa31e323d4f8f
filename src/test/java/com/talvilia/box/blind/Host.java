package com.talvilia.box.blind;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Plays the phone for the app in Robolectric: starts the stand-in backend and points the app at it,
 * launches activities the app starts, finishes the ones it finishes, lets time pass, taps and types.
 */
public class Host {
    public static BackendServer server;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private static Host last;

    public Host() {
        // Robolectric keeps one sandbox, and so the app's static event bus, for many tests: screens
        // an earlier test left open would still hear the events, so they are closed first.
        if (last != null) {
            try {
                last.end();
            } catch (Throwable ignored) {
                // already gone with its test's application
            }
        }
        last = this;
        // A new start is a new process: the app's models restore what it saved, not what a test before left in memory.
        try {
            java.lang.reflect.Field models = com.pelronex.frame.model.AbsModel.class.getDeclaredField("sModels");
            models.setAccessible(true);
            ((java.util.Map<?, ?>) models.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Frames come as the test lets time pass, not at once: otherwise two self-scrolling lists
        // on a screen move the clock a frame ahead for each step, and time never stands still.
        ShadowChoreographer.setPaused(true);
    }

    /** The stand-in backend on a free port, one per test run; the app's setting points at it. */
    public static BackendServer server() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
        }
        // A test with its own Robolectric config runs in a sandbox of its own, with its own server.
        System.setProperty("blind.server", server.url());
        return server;
    }

    /** Starts the manifest's launcher activity, as a phone does. */
    public Host launch() throws Exception {
        server();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(intent);
        return this;
    }

    /**
     * A first-time user: starts the app, agrees to the consent dialog, taps through the guide pages,
     * closes the special-note tip with 我知道了 and the pop-ups after it until the main screen shows its home tab.
     */
    public com.talvilia.box.blind.ui.function.MainActivity toMain() throws Exception {
        toTip();
        tap(R.id.dialog_special_right);
        idle(2000);
        settle();
        closeDialogs();
        return (com.talvilia.box.blind.ui.function.MainActivity) top();
    }

    /** A first-time user up to the special-note tip that the main screen shows a second after it starts. */
    public void toTip() throws Exception {
        launch();
        waitFor("the consent dialog", () -> dialog() != null);
        tap(R.id.dialog_splash_right);
        waitFor("the main screen", () -> {
            View next = top().findViewById(R.id.guide_page_next);
            if (next != null && next.isShown()) {
                next.performClick();
            } else if (next != null && top().findViewById(R.id.splash_guide_rl).isShown()) {
                // The last guide page goes on when its picture is tapped.
                for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) top()).getSupportFragmentManager().getFragments()) {
                    if (f instanceof com.talvilia.box.blind.ui.function.GuidePageFragment && ((com.talvilia.box.blind.ui.function.GuidePageFragment) f).isLast()) {
                        f.getView().findViewById(R.id.guide_page_iv).performClick();
                    }
                }
            }
            return top() instanceof com.talvilia.box.blind.ui.function.MainActivity;
        });
        waitFor("the special-note tip", () -> dialog() instanceof com.talvilia.box.blind.ui.dialog.DialogSpecialNoteTip);
    }

    /** Signs in from the mine tab by SMS code, the code read from the stand-in's outbox as a phone would. */
    public void signInBySms(String mobile) throws Exception {
        toLoginMenu();
        signInFromMenuBySms(mobile);
        waitFor("the signed-in main screen", () -> top() instanceof com.talvilia.box.blind.ui.function.MainActivity
                && com.talvilia.box.blind.config.UserDataManager.newInstance().getUserInfo().isLoginStatus());
        idle(1000);
        settle();
    }

    /** Opens the sign-in menu from the mine tab, as a signed-out user does. */
    public void toLoginMenu() throws Exception {
        tap(R.id.main_tab_menu_mine);
        tap(R.id.mine_logout_rl);
        waitForActivity(com.talvilia.box.blind.ui.function.login.LoginMenuActivity.class);
    }

    /** From the sign-in menu on top, signs in by SMS code, the code read from the stand-in's outbox. */
    public void signInFromMenuBySms(String mobile) throws Exception {
        tap(R.id.login_sms);
        waitForActivity(com.talvilia.box.blind.ui.function.login.LoginSMSActivity.class);
        type(R.id.login_sms_ed1, mobile);
        tap(R.id.register_account_code);
        waitFor("the SMS code", () -> server.lastCode(mobile) != null);
        type(R.id.register_account_tv2, server.lastCode(mobile));
        tap(R.id.login_sms_agree_ll);
        tap(R.id.login_sms_btn);
    }

    public Host start(Intent intent) throws Exception {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(c, intent).setup());
        // Its first frame lays the screen out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME));
        return this;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs what is due on the main thread, follows started and finished activities. */
    public void pump(long millis) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                continue;
            }
            if (top() != null) stack.get(stack.size() - 1).pause().stop();
            start(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                c.pause().stop().destroy();
                stack.remove(i);
                if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
            }
        }
    }

    /** Lets the app work (real time for the network, app time for its timers) until the condition holds, then lets the answers on their way land. */
    public void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            pump(50);
            if (Boolean.TRUE.equals(condition.call())) {
                land();
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what + " on " + top() + "; on screen: " + texts());
    }

    public <T extends Activity> T waitForActivity(Class<T> c) throws Exception {
        waitFor(c.getSimpleName(), () -> c.isInstance(top()));
        return c.cast(top());
    }

    /** Lets app time pass with nothing else to wait for. */
    public void idle(long millis) throws Exception {
        for (long t = 0; t < millis; t += 50) {
            pump(50);
            Thread.sleep(2);
        }
    }

    /** The shown dialog on top, if any. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && owner(shown.get(i)) == top()) return shown.get(i);
        }
        return null;
    }

    /** The screen a dialog stands over: one of a screen further back stays behind the top screen. */
    private Activity owner(Dialog d) {
        android.content.Context c = d.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : top();
    }

    /** The view with this id: in the top dialog first, then on the top screen. */
    public View view(int id) {
        Dialog d = dialog();
        View v = d != null ? d.findViewById(id) : null;
        return v != null ? v : top().findViewById(id);
    }

    /** A drawn frame: a user taps rows as the last frame laid them out. */
    private static final long FRAME = 20;

    public void tap(int id) throws Exception {
        pump(FRAME);
        View v = view(id);
        if (v == null) throw new AssertionError("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) + " on " + top());
        v.performClick();
        pump(0);
    }

    public void type(int id, String text) throws Exception {
        ((EditText) view(id)).setText(text);
        pump(0);
    }

    public String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every visible text of the top screen and its dialogs. */
    public String texts() {
        StringBuilder b = new StringBuilder();
        if (top() != null) collect(top().getWindow().getDecorView(), b);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && owner(d) == top()) collect(d.getWindow().getDecorView(), b);
        }
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) b.append(t.toString().trim().replace('\n', ' ')).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }

    /** Saves what a person sees (screen, then its dialogs) as a PNG. */
    public void picture(File file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing() || owner(d) != top()) continue;
            View dv = d.getWindow().getDecorView();
            canvas.save();
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Ends the test's app: closes its dialogs and finishes and destroys its screens, so that
     * nothing of it (subscribers of the app-wide bus included) reaches the next test of the sandbox.
     */
    public void close() {
        if (stack.isEmpty()) return;
        // Answers still on their way reach the screens that asked for them before these close:
        // after the test they would land in the next test's app.
        try {
            settle();
            end();
            // What the closing screens still asked for comes back before this test's looper is cleared.
            awaitCalls(System.currentTimeMillis() + 5000);
            Thread.sleep(50);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the answers already on their way, and those they ask for, reach their screens and be laid
     * out, with app time passing only to show each (at most 5 s).
     */
    private void land() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (calls() > 0 && System.currentTimeMillis() < end) {
            awaitCalls(end);
            // The answers run now; what they change is laid out in the frames after.
            pump(0);
            pump(50);
            for (int i = 0; i < 10 && top() != null && top().getWindow().getDecorView().isLayoutRequested(); i++) pump(FRAME);
        }
    }

    /** Lets the app's calls to the server come back and reach their screens (for at most 5 s). */
    public void settle() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        do {
            idle(100);
        } while (calls() > 0 && System.currentTimeMillis() < end);
        idle(100);
    }

    /** How many of the app's calls to the server are on their way. */
    private static int calls() {
        okhttp3.Dispatcher calls = com.talvilia.box.blind.config.BaseApplication.getInstance().getMyOkHttp().getOkHttpClient().dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount();
    }

    /** Waits in real time, with no app time passing, until the app's calls have come back (at most until end). */
    private static void awaitCalls(long end) throws InterruptedException {
        while (calls() > 0 && System.currentTimeMillis() < end) Thread.sleep(5);
    }

    /** Closes the app of the test's last host: the end of each test. */
    public static void leave() {
        if (last != null) last.close();
    }

    private void end() {
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) d.dismiss();
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            c.get().finish();
            if (i == stack.size() - 1) c.pause().stop();
            c.destroy();
        }
        stack.clear();
    }

    /** Taps the banner, tile or pop-up on screen that links to key (its Tiaozhuan), once one shows. */
    public void tapLink(String key) throws Exception {
        View[] found = new View[1];
        waitFor("a banner linking to " + key, () -> (found[0] = linked(top().getWindow().getDecorView(), key)) != null);
        found[0].performClick();
        pump(0);
    }

    private static View linked(View v, String key) {
        if (!v.isShown()) return null;
        if (v.getTag() instanceof com.talvilia.box.blind.ui.model.AdvIntegralBean
                && key.equals(((com.talvilia.box.blind.ui.model.AdvIntegralBean) v.getTag()).getTiaozhuan())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = linked(((ViewGroup) v).getChildAt(i), key);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the list row on the top screen that shows this text. */
    public void tapRow(String text) throws Exception {
        pump(FRAME);
        View v = shown(top().getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no row showing " + text + " on " + top() + "; on screen: " + texts());
        clickRow(v);
    }

    /** Taps the list row holding this view once its list has drawn the latest data (a row knows its position only then). */
    private void clickRow(View inside) throws Exception {
        while (!(inside.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) inside = (View) inside.getParent();
        View row = inside;
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) row.getParent();
        waitFor("the list drawn", () -> list.getChildAdapterPosition(row) != androidx.recyclerview.widget.RecyclerView.NO_POSITION);
        row.performClick();
        pump(0);
    }

    private static View shown(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shown(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Waits for the pop-ups that come (the app's offers after signing in, say) and closes them, as a user would. */
    public void closePopups() throws Exception {
        idle(3000);
        closeDialogs();
    }

    /** Closes the shown pop-ups, as a user taps them away. */
    public void closeDialogs() throws Exception {
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) d.dismiss();
        pump(0);
    }

    /** Taps the shown text (the clickable view holding it, such as a list row), in the top dialog first. */
    public void tapText(String text) throws Exception {
        pump(FRAME);
        Dialog d = dialog();
        View v = d != null ? shown(d.getWindow().getDecorView(), text) : null;
        if (v == null) v = shown(top().getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on " + top() + "; on screen: " + texts());
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        pump(0);
    }

    /** Presses the back key on the top screen. */
    public void back() throws Exception {
        top().onBackPressed();
        pump(0);
    }

    /** The stand-in's account with this mobile, or null. */
    public static backend.State.User user(String mobile) {
        for (backend.State.User u : server.state.users.values()) if (mobile.equals(u.Mobile)) return u;
        return null;
    }

    /** The text of a TextView (see {@link #view(int)}). */
    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Answers the system picker that the imgsel stand-in on top opened with this picture file, and
     * hands the stand-in's result back to the screen that asked for it, as the system does.
     */
    public void pickPicture(File picture) throws Exception {
        Activity pick = top();
        Activity caller = stack.get(stack.size() - 2).get();
        shadowOf(pick).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture)));
        shadowOf(caller).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        pump(0);
    }

    /** A PNG picture of one colour in the app's cache folder, as a gallery would hold. */
    public static File picture(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the list row that holds the view with this id. */
    public void tapRow(int id) throws Exception {
        pump(FRAME);
        clickRow(view(id));
    }
}
