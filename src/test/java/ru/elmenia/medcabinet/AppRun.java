package ru.elmenia.medcabinet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.rules.ExternalResource;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import clinicstub.ClinicServer;
import clinicstub.State;
import ru.elmenia.medcabinet.auth.LoginActivity;
import ru.elmenia.medcabinet.auth.SplashActivity;
import ru.elmenia.medcabinet.schedule.ScheduleRecInfoActivity;
import ru.elmenia.medcabinet.share.AddAppointService;
import ru.elmenia.medcabinet.share.SharedCheckCode;
import ru.elmenia.medcabinet.share.SchedApplication;
import ru.elmenia.protocol.ScheduleRecListRequest;

/**
 * Test helper: runs the program as a user does, from the launcher, against the clinic server stand-in.
 * {@link #signIn} types the login and password on the login screen, creates the PIN 1111 and
 * follows the screens the program opens (declining the fingerprint) until the first one that opens nothing more.
 */
public final class AppRun {

    public static final String PIN = "1111";

    private AppRun() {
    }

    /**
     * A test's rule: the server stand-in runs with a fresh copy of the clinic's data; after the test, Koin,
     * which the application starts, is stopped for the next test's application.
     */
    public static final class Clinic extends ExternalResource {
        private ClinicServer server;

        @Override
        protected void before() throws Exception {
            server = startServer();
            // The booking service and the code check (its resend timer) are process-wide singletons bound to their application; each test has new ones.
            java.lang.reflect.Field service = AddAppointService.class.getDeclaredField("service");
            service.setAccessible(true);
            service.set(null, null);
            java.lang.reflect.Field code = SharedCheckCode.class.getDeclaredField("instance");
            code.setAccessible(true);
            code.set(null, null);
            opened.clear();
            // As in a new process, no Firebase app and no Messaging token store yet: the last test's read that test's application.
            com.google.firebase.FirebaseApp.clearInstancesForTest();
            java.lang.reflect.Method store = com.google.firebase.messaging.FirebaseMessaging.class.getDeclaredMethod("clearStoreForTest");
            store.setAccessible(true);
            store.invoke(null);
            createProviders();
        }

        /** The server's data as the test runs. */
        public State state() {
            return server.state();
        }

        @Override
        protected void after() {
            server.stop();
            GlobalContext.INSTANCE.stopKoin();
        }
    }

    /**
     * Creates the content providers that the manifest declares, highest init order first, as Android does before the
     * first screen (the androidx start-up one starts the process lifecycle). Each test's application is a new process:
     * the start-up and the process lifecycle, singletons of the classes the tests share, start anew.
     */
    public static void createProviders() throws Exception {
        java.lang.reflect.Field startup = androidx.startup.AppInitializer.class.getDeclaredField("sInstance");
        startup.setAccessible(true);
        startup.set(null, null);
        Object process = androidx.lifecycle.ProcessLifecycleOwner.get();
        for (String field : new String[] {"startedCounter", "resumedCounter", "pauseSent", "stopSent"}) {
            java.lang.reflect.Field counter = process.getClass().getDeclaredField(field);
            counter.setAccessible(true);
            counter.set(process, field.endsWith("Sent") ? (Object) true : (Object) 0);
        }
        android.app.Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        Arrays.sort(providers, (a, b) -> b.initOrder - a.initOrder);
        for (ProviderInfo provider : providers)
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class));
    }

    /** Starts the server stand-in on 8443 with a fresh copy of the clinic's data. */
    public static ClinicServer startServer() throws Exception {
        return ClinicServer.start(8443, Path.of("stubs/server/clinic-data.xml"));
    }

    /** The device is online (its default network reaches the internet) and the user allowed every permission. */
    public static void online() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (permissions != null) shadowOf(app).grantPermissions(permissions);
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Launches SplashActivity and returns the login screen it opens (no stored profile). */
    public static LoginActivity loginScreen() throws Exception {
        online();
        Activity splash = open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        return (LoginActivity) open(next(splash));
    }

    /** Signs in as a patient on the login screen and returns the screen reached after the PIN. */
    public static Activity signIn(String login, String password) throws Exception {
        LoginActivity screen = loginScreen();
        type(screen, R.id.etLogin, login);
        type(screen, R.id.etPassword, password);
        click(screen, R.id.btnSignIn);
        return follow(screen);
    }

    /**
     * Signs in as {@link #signIn} does and, on the profile choice that follows the PIN, goes on with the
     * signed-in patient; returns the screen reached (the home screen).
     */
    public static Activity home(String login, String password) throws Exception {
        Activity reached = signIn(login, password);
        if (!reached.getClass().getSimpleName().equals("SelectProfileActivity")) return reached;
        click(reached, R.id.next);
        return follow(reached);
    }

    /** Follows the screens that each one opens; the PIN screen gets {@link #PIN} typed. */
    public static Activity follow(Activity from) throws InterruptedException {
        Activity current = from;
        for (Intent intent = next(current); intent != null; intent = next(current)) {
            current = open(intent);
            if (current.findViewById(R.id.btn1) != null && current.getClass().getSimpleName().equals("PinActivity")) {
                for (int i = 0; i < 2; i++) {
                    for (char digit : PIN.toCharArray()) {
                        clickText(current, String.valueOf(digit));
                        idle(300);
                    }
                }
            }
            if (current.getClass().getSimpleName().equals("UseFingerprintActivity")) {
                click(current, R.id.btnNotUse);
            }
        }
        return current;
    }

    /** Signs petrova in and returns the intent of her coming visit's card (SCHEDID 3003), as the records list opens it. */
    public static Intent comingVisitCard() throws Exception {
        SchedApplication app = (SchedApplication) signIn("petrova", "Test5678").getApplication();
        ScheduleRecListRequest request = new ScheduleRecListRequest(app.getController(), app.getImageController());
        request.pCode = app.getController().getClientAuthId();
        request.executeRequest(app.getController().getActiveProfile().getSiteAddress());
        for (ScheduleRecListRequest.ScheduleRecListItem item : request.getScheduleRecList())
            if ("3003".equals(item.schedId)) return ScheduleRecInfoActivity.Companion.getIntent(app, item);
        throw new AssertionError("petrova has no coming visit 3003");
    }

    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            opened.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screens {@link #open} opened in this test, in order. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * The user goes to the launcher and back to the app: its screens pause and stop, the process goes to the background
     * (after the 700 ms the process lifecycle waits), then the screen on top starts and resumes again.
     */
    public static void leaveAndReturn() {
        ActivityController<? extends Activity> top = null;
        for (ActivityController<? extends Activity> screen : opened) {
            screen.pause().stop();
            if (!screen.get().isFinishing()) top = screen;
        }
        idle(1000);
        top.restart().resume();
    }

    /** Waits up to 10 s for the activity (or the application) to start another one. */
    public static Intent next(Activity from) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle(100);
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The permissions were granted beforehand.
            if (intent != null && intent.getComponent() != null) return intent;
            Thread.sleep(20);
        }
        return null;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public interface Condition {
        boolean met() throws Exception;
    }

    /** Runs the main looper until the condition holds, at most 30 s. */
    public static boolean waitUntil(Condition condition) throws Exception {
        for (int i = 0; i < 1200; i++) {
            if (condition.met()) return true;
            idle(25);
            Thread.sleep(25);
        }
        return condition.met();
    }

    /**
     * Refuses a view that a user could not reach: one not shown, not enabled, or of zero width or height, or one with no
     * visible part inside the window once its scrolling parents have brought it into view (slid, translated or laid out
     * off the screen).
     */
    public static <T extends View> T reachable(T view) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        if (!view.isShown()) throw new AssertionError(name + " is not shown");
        if (!view.isEnabled()) throw new AssertionError(name + " is not enabled");
        if (view.getWidth() == 0 || view.getHeight() == 0)
            throw new AssertionError(name + " is " + view.getWidth() + "x" + view.getHeight() + " px");
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        View window = view.getRootView();
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible) || !visible.intersect(0, 0, window.getWidth(), window.getHeight()))
            throw new AssertionError(name + " lies off the " + window.getWidth() + "x" + window.getHeight() + " px window");
        return view;
    }

    /** Clicks the view as a user taps it. */
    public static void click(View view) {
        reachable(view).performClick();
    }

    /** Taps the middle of the view's visible part on the screen, as a finger does (for a view that reads touches). */
    public static void tap(View view) {
        Rect visible = new Rect();
        reachable(view).getLocalVisibleRect(visible);
        tap(view, visible.exactCenterX(), visible.exactCenterY());
    }

    /** Taps the screen at the point (x, y) of the view, as a finger does. */
    public static void tap(View view, float x, float y) {
        int[] at = new int[2];
        reachable(view).getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        type((EditText) activity.findViewById(id), text);
    }

    /** Types into the field as a user does (for a field whose id its screen holds more than once). */
    public static void type(EditText field, String text) {
        reachable(field).setText(text);
    }

    public static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no view with text " + text + " in " + visibleTexts(activity));
        click(view);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /**
     * Lays the screen's lists out on a phone-sized area and returns the texts shown; then lays the window out again as
     * the device shows it.
     */
    public static List<String> rows(Activity activity) {
        View window = activity.getWindow().getDecorView();
        layOut(window);
        List<String> texts = visibleTexts(activity);
        layOutWindow(window);
        return texts;
    }

    /** Lays the window out at its size, as the device shows it. */
    private static void layOutWindow(View window) {
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
    }

    private static void layOut(View view) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 2400);
            // The list and the views around it are measured again when the window is.
            view.requestLayout();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) layOut(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Adapter sizes of the screen's lists, for failure messages. */
    public static String lists(Activity activity) {
        StringBuilder out = new StringBuilder();
        lists(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void lists(View view, StringBuilder out) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            out.append(view.getResources().getResourceEntryName(view.getId())).append(':')
                    .append(list.getAdapter() == null ? -1 : list.getAdapter().getItemCount()).append('/')
                    .append(list.getChildCount()).append(view.isShown() ? " shown " : " hidden ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) lists(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Clicks the clickable view showing the text (the list row or the button), scrolling its lists to it as a user does. */
    public static void clickRow(Activity activity, String text) {
        View view = scrolledTo(activity, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        click(view);
    }

    /** The view showing the text, its lists scrolled to it as a user does, in the window as the device shows it. */
    public static View scrolledTo(Activity activity, String text) {
        View window = activity.getWindow().getDecorView();
        layOut(window);
        View view = findText(window, text);
        if (view == null) throw new AssertionError("no " + text + " in " + visibleTexts(activity));
        for (View item = view; item.getParent() instanceof View; item = (View) item.getParent()) {
            if (item.getParent() instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) item.getParent();
                list.scrollToPosition(list.getChildAdapterPosition(item));
            }
        }
        layOutWindow(window);
        shadowOf(Looper.getMainLooper()).idle();
        view = findText(window, text);
        if (view == null) throw new AssertionError("no " + text + " in " + visibleTexts(activity));
        return view;
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
