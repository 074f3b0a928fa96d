/*
 * Holds the SQLite file name, schema version and the SQL and column names for the ChinaArea table;
 * the CREATE statements and the column-name constants must stay in sync.
 */
package com.belvaro.driver.config;

public class SQLiteTableConst {
    public static final String DATABASE_NAME = "FkhDriver.db";
    public static final int DATABASE_VERSION = 5;

    public static final String province_table_name = "ChinaArea";

    /**
     * IF NOT EXISTS lets this statement run on every open without failing once the table exists.
     */
    public static final String province_talbe_struct = "CREATE TABLE IF NOT EXISTS ChinaArea " +
            "( id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "code VARCHAR NOT NULL," +
            "province VARCHAR NOT NULL," +
            "city VARCHAR," +
            "area VARCHAR," +
            "parent_id INTEGER NOT NULL);";

    /**
     * Each constant equals a column name in the CREATE statement above, so renaming a column means
     * changing both.
     */
    public static final String id = "id";
    public static final String code = "code";
    public static final String province = "province";
    public static final String city = "city";
    public static final String area = "area";
    public static final String parent_id = "parent_id";

    /**
     * This statement has no IF NOT EXISTS guard, so it must run only when the index does not exist
     * yet, for example right after the table is first created.
     */
    public static final String province_talbe_index = "CREATE index chinaarea_com_index on ChinaArea(code);";
}
