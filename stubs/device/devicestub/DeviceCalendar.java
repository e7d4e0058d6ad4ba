package devicestub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the device's calendar provider (CalendarContract), which Robolectric lacks; a test registers it
 * with {@code Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY)}. The device has
 * one visible calendar of a Google account; events are kept in memory with their id and, for a daily rule, the
 * last date its UNTIL gives; reminders are accepted. Selections are the "column=?" and "column!=?" terms joined
 * by AND that the app writes.
 */
public class DeviceCalendar extends ContentProvider {
    public static final long CALENDAR_ID = 3;
    /** The events on the device. */
    public static final List<ContentValues> events = new ArrayList<>();
    private static long lastId;

    @Override public boolean onCreate() { return true; }

    @Override public synchronized Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(columns);
        if (uri.getPath().startsWith(CalendarContract.Calendars.CONTENT_URI.getPath())) {
            ContentValues calendar = new ContentValues();
            calendar.put(CalendarContract.Calendars._ID, CALENDAR_ID);
            calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.google");
            calendar.put(CalendarContract.Calendars.VISIBLE, 1);
            calendar.put(CalendarContract.Calendars.IS_PRIMARY, 1);
            cursor.addRow(row(calendar, columns));
        } else {
            for (ContentValues event : matching(uri, selection, args)) cursor.addRow(row(event, columns));
        }
        return cursor;
    }

    @Override public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put(CalendarContract.Events._ID, ++lastId);
        if (uri.equals(CalendarContract.Events.CONTENT_URI)) {
            row.put(CalendarContract.Events.DELETED, 0);
            row.put(CalendarContract.Events.LAST_DATE, lastDate(values.getAsString(CalendarContract.Events.RRULE)));
            events.add(row);
        }
        return ContentUris.withAppendedId(uri, lastId);
    }

    @Override public synchronized int delete(Uri uri, String selection, String[] args) {
        List<ContentValues> gone = matching(uri, selection, args);
        events.removeAll(gone);
        return gone.size();
    }

    @Override public String getType(Uri uri) { return null; }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

    /** The events of the uri (one, when it ends with an id) that the selection picks. */
    private static List<ContentValues> matching(Uri uri, String selection, String[] args) {
        List<ContentValues> out = new ArrayList<>();
        if (!uri.getPath().startsWith(CalendarContract.Events.CONTENT_URI.getPath())) return out;
        String id = uri.getPathSegments().size() > 1 ? uri.getLastPathSegment() : null;
        for (ContentValues event : events) {
            if (id != null && !id.equals(event.getAsString(CalendarContract.Events._ID))) continue;
            if (selects(event, selection, args)) out.add(event);
        }
        return out;
    }

    private static boolean selects(ContentValues event, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) return true;
        int arg = 0;
        for (String term : selection.split("(?i)\\s+AND\\s+")) {
            boolean not = term.contains("!=");
            String[] sides = term.split("!?=");
            String column = sides[0].trim(), value = sides[1].trim();
            if (value.equals("?")) value = args[arg++];
            if (value.equals(String.valueOf(event.get(column))) == not) return false;
        }
        return true;
    }

    private static Object[] row(ContentValues values, String[] columns) {
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) row[i] = values.get(columns[i]);
        return row;
    }

    /** The UNTIL of a rule, in ms, or 0 without one. */
    private static long lastDate(String rule) {
        if (rule == null || !rule.contains("UNTIL=")) return 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(rule.replaceFirst(".*UNTIL=([^;]*).*", "$1")).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
