package com.vc.utils.db;

public class QueryBuilder {

    private static final String COMMON_CREATE_QUERY_FORMAT = "CREATE TABLE %1$s (%2$s)";
    private static final String CREATE_IF_NOT_EXISTS_QUERY_FORMAT = "CREATE TABLE IF NOT EXISTS %1$s (%2$s)";

    /**
     * Creates table query
     *
     * @param ifNotExist add if not exists clause in query
     * @param tableName Name of table
     * @param fieldNameAndType Name and type of table fields
     * @return Builded query. Return null if params are not satisfy the conditions.
     */
    public static String createTableQuery(boolean ifNotExist, String tableName, String...fieldNameAndType) {
        // At least one name/type pair and an even count are required, or null is returned. For
        // example ("id", "INTEGER", "name") has length 3 and gives null.
        if (tableName == null || fieldNameAndType == null || fieldNameAndType.length < 2 || (fieldNameAndType.length % 2) != 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        // Stops before the last pair so that pair can be appended without a trailing ", ". For
        // example ("id", "INTEGER", "name", "TEXT") gives "id INTEGER, name TEXT".
        while (i < fieldNameAndType.length - 2) {
            stringBuilder.append(fieldNameAndType[i]).append(" ").append(fieldNameAndType[i + 1]).append(", ");
            i += 2;
        }
        // After the loop, i points at the first element of the last pair.
        return String.format((ifNotExist ? CREATE_IF_NOT_EXISTS_QUERY_FORMAT : COMMON_CREATE_QUERY_FORMAT), tableName, stringBuilder.append(fieldNameAndType[i]).append(" ").append(fieldNameAndType[i + 1]).toString());
    }


    /**
     * Creates table query
     *
     * @param tableName Name of table
     * @param fieldNameAndType Name and type of table fields
     * @return Builded query. Return null if params are not satisfy the conditions.
     */
    public static String createTableQuery(String tableName, String...fieldNameAndType) {
        return createTableQuery(false, tableName, fieldNameAndType);
    }

    /**
     * Creates the instance of field who is used to described fields. For example:
     * table_1 has two columns: id and table_2_id. table_2_id refers to id field in table_2.
     * So our second field can be created like:
     * createReferencesField(table_2_id, table_2, id);
     *
     * @param fieldName Name of the referencing field
     * @param rererencedTableName Name of the referenced table
     * @param referencedTableFieldName Name of the field in the referenced table
     * @return The name of collumn with type. Eg: table_2_id INTEGER REFERENCES table_2(table_2_id). INTEGER is the field type.
     */
    public static String createReferencesField(String fieldName, String rererencedTableName, String referencedTableFieldName) {
        // No column type is added here. The result is only "fieldName REFERENCES table(field)", so
        // any type has to be part of fieldName already.
        return String.format("%1$s REFERENCES %2$s(%3$s)", fieldName, rererencedTableName, referencedTableFieldName);
    }

    /**
     * Drop table if exist
     *
     * @param tableName Name of table
     */
    public static String dropTableQuery(String tableName) {
        return String.format("DROP TABLE IF EXISTS %1$s", tableName);
    }

    /**
     * Creates the SQL IN statement like: column IN(?, ?)
     *
     * @param prefix Column name like: table_2_id
     * @param length Length of the array
     * @param regionStart Start position in the array
     * @param regionLength Length of subarray
     */
    public static String createInStatement(String prefix, int length, int regionStart, int regionLength) {
        // OR-ing the two values is negative if either one is negative. For example length 5,
        // regionStart 3, regionLength 3 throws, because 3 + 3 > 5.
        if ((regionStart | regionLength) < 0 || regionStart > length || length < regionStart + regionLength) {
            throw new ArrayIndexOutOfBoundsException("length=" + length + "; regionStart=" + regionStart + "; regionLength=" + regionLength);
        }
        // After the bounds check, only regionLength affects the output.
        return createInStatement(prefix, regionLength);
    }

    /**
     * Creates the SQL IN statement like: IN(?, ?)
     *
     * @param size The number of elements who can be in IN statement. If size is less than 2 then returns " IN(?)"
     * @return The IN statement my like this: IN(?, ?, ?, ?, ..., ?, ?)
     */
    public static String createInStatement(int size) {
        return createInStatement("", size);
    }

    /**
     * Creates the SQL IN statement like: column IN(?, ?)
     *
     * @param prefix Column name like: table_2_id
     * @param size The number of elements who can be in IN statement. If size is less than 2 then returns column IN(?)
     * @return The IN statement my like this: column IN(?, ?, ?, ?, ..., ?, ?)
     */
    public static String createInStatement(String prefix, int size) {
        // One placeholder is always written, so a size of 0 or 1 still gives "IN(?)". An empty
        // prefix leaves a leading space, as in " IN(?)".
        StringBuilder sb = new StringBuilder(prefix).append(" IN(?");

        // Each further element adds ", ?". Size 3 gives " IN(?, ?, ?)".
        for (int i = 1; i < size; i++) {
            sb.append(", ?");
        }

        sb.append(")");
        return sb.toString();
    }
}
