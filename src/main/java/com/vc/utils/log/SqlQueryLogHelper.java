/*
 * Logs SQL statements at info level without running them, rebuilding text in the shape SQLite
 * would see for query, delete, update and insert calls and printing the bound arguments next to
 * it. Every method returns at once when isFullPrint is false. The query overloads fill the missing
 * limit and cancellation arguments with null and pass everything to the longest overload. uriQuery
 * always prints and uses the URI string in place of a table name.
 */
package com.vc.utils.log;

import android.content.ContentValues;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.CancellationSignal;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Map;

public class SqlQueryLogHelper {

    private static final String TAG = "SqlQueryLogHelper";

    static public void uriQuery(Uri uri, String[] projection, String select, String[] selectionArgs, String sortOrder) {
        // Passes null for groupBy and having, so only the projection, selection and sortOrder
        // shape the text.
        query(true, uri.toString(), projection, select, selectionArgs, null, null, sortOrder,
                null, null);
    }

    static public void query(boolean isFullPrint, String table, String[] columns, String selection,
                             String[] selectionArgs, String groupBy,
                             String having, String orderBy) {
        query(isFullPrint, table, columns, selection, selectionArgs, groupBy,
                having, orderBy, null, null);
    }

    static public void query(boolean isFullPrint, String table, String[] columns, String selection,
                             String[] selectionArgs, String groupBy,
                             String having, String orderBy, String limit) {
        query(isFullPrint, table, columns, selection, selectionArgs, groupBy,
                having, orderBy, limit, null);
    }

    static public void query(boolean isFullPrint, String table, String[] columns, String selection,
                            String[] selectionArgs, String groupBy,
                            String having, String orderBy, String limit,
                            CancellationSignal cancellationSignal) {
        if (!isFullPrint){
            return;
        }
        try {
            // Builds a non-distinct SELECT; an exception from the builder is caught and printed
            // through printStackTraceI, so a builder error does not reach the caller.
            String sql = SQLiteQueryBuilder.buildQueryString(false, table, columns, selection, groupBy, having, orderBy, limit);
            AppLogger.i(TAG, "query : " + sql + "\nargs : "
                    + Arrays.toString(selectionArgs));

        } catch (Exception ex) {
            AppLogger.printStackTraceI(ex);
        }
    }

    static public void delete(boolean isFullPrint, String table, String whereClause, String[] whereArgs) {
        if (!isFullPrint){
            return;
        }
        // A null or empty whereClause drops the WHERE part, giving text such as "DELETE FROM t".
        String deleteSql = "DELETE FROM " + table + (!TextUtils.isEmpty(whereClause) ? " WHERE " + whereClause : "");
        AppLogger.i(TAG, "query : " + deleteSql + "\n" + "args:" + Arrays.toString(whereArgs));
    }

    static public void update(boolean isFullPrint, String table, ContentValues values, String whereClause, String[] whereArgs) {
        if (!isFullPrint){
            return;
        }
        StringBuilder updateSql = new StringBuilder(120);
        updateSql.append("UPDATE ");
        updateSql.append(table);
        updateSql.append(" SET ");
        int rowsCount = values.size();
        int whereArgsLength = (whereArgs == null) ? 0 : whereArgs.length;
        // bindArgs holds one slot per ContentValues entry followed by the where arguments, which
        // matches the order of the ? marks in SET and then in WHERE.
        Object[] bindArgs = new Object[rowsCount + whereArgsLength];
        int i = 0;
        // Each column becomes "name=?". For values a=1 and b=2, whereClause "id=?" and whereArgs
        // ["7"], the log shows UPDATE t SET a=?,b=? WHERE id=? with args [1, 2, 7], with the
        // column order following the ContentValues iteration.
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            updateSql.append((i > 0) ? "," : "");
            updateSql.append(entry.getKey());
            bindArgs[i++] = entry.getValue();
            updateSql.append("=?");
        }
        if (whereArgs != null) {
            // Copies whereArgs into the slots after the value entries, starting at index
            // rowsCount.
            for (i = rowsCount; i < bindArgs.length; i++) {
                bindArgs[i] = whereArgs[i - rowsCount];
            }
        }
        if (!TextUtils.isEmpty(whereClause)) {
            updateSql.append(" WHERE ");
            updateSql.append(whereClause);
        }
        AppLogger.i(TAG, "query : " + updateSql + "\nargs : " + Arrays.toString(bindArgs));
    }

    static public void insert(boolean isFullPrint, String table, String nullColumnHack, ContentValues initialValues) {
        if (!isFullPrint){
            return;
        }
        StringBuilder insertSql = new StringBuilder("INSERT INTO ");
        insertSql.append(table);
        insertSql.append('(');
        // Measure sizes of columns for builder
        int size;
        // A null or empty initialValues gives size 0 and leaves bindArgs null, so the arguments
        // print as "null".
        size = (initialValues != null && initialValues.size() > 0)
                ? initialValues.size() : 0;
        Object[] bindArgs = null;
        if (size > 0) {
            bindArgs = new Object[size];
            int i = 0;
            for (Map.Entry<String, Object> entry : initialValues.valueSet()) {
                insertSql.append((i > 0) ? "," : "");
                insertSql.append(entry.getKey());
                bindArgs[i++] = entry.getValue();
            }
            insertSql.append(')');
            insertSql.append(" VALUES (");
            // Appends one ? per column, so two columns give VALUES (?,?).
            for (i = 0; i < bindArgs.length; i++) {
                insertSql.append((i > 0) ? ",?" : "?");
            }
        } else {
            // With no values, the column list is just nullColumnHack, as in INSERT INTO t(col)
            // VALUES (NULL).
            insertSql.append(nullColumnHack + ") VALUES (NULL");
        }
        insertSql.append(')');
        AppLogger.i(TAG, "query : " + insertSql + "\nargs : " + Arrays.toString(bindArgs));
    }

    static public void  execSQL(boolean isFullPrint, String sql, Object[] bindArgs) {
        if (!isFullPrint){
            return;
        }
        AppLogger.i(TAG, "query : " + sql + "\nargs : " + Arrays.toString(bindArgs));
    }
}
