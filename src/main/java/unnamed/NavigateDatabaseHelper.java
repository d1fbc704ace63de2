/*
 * Builds and migrates the SQLite schema of navigate.db through Android's SQLiteOpenHelper. A file
 * with no stored version goes to onCreate, which issues one CREATE TABLE IF NOT EXISTS per table.
 * A file stored at an older version goes to onUpgrade, which runs a chain of per-version blocks
 * from the stored number up to the version 18 block, each adding, altering, emptying or rebuilding
 * tables. The helper wraps each callback in a transaction, so a thrown SQLException leaves the
 * stored version unchanged. Some upgrade blocks, and the end of every upgrade, also set boolean
 * preferences through PreferenceUtil, using the static NavigateDao.appContext.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper calls the two overrides lazily, the first time getWritableDatabase or
 * getReadableDatabase opens the file, not when this object is constructed. Whichever callback
 * runs, the helper stores the new version only after it returns normally.
 */
class NavigateDatabaseHelper extends SQLiteOpenHelper {

    /**
     * The NavigateDao given to the constructor, fixed for the helper's lifetime; the upgrade
     * blocks reach their Context through the static NavigateDao.appContext instead of through this
     * instance.
     */
    final NavigateDao owner;

    /**
     * appContext goes straight to SQLiteOpenHelper, which uses it to place navigate.db in the
     * application's database directory; no file is opened here.
     */
    public NavigateDatabaseHelper(final NavigateDao owner, Context appContext) {
        // Version 19 is what gets written after a successful onCreate or onUpgrade. A file at
        // version 0 goes to onCreate, and a file at 1 through 18 goes to onUpgrade with that
        // number as oldVersion. Raising this constant is what makes existing installs run a new
        // upgrade block, while fresh installs only ever run onCreate. The null factory selects the
        // default cursor implementation.
        super(appContext, "navigate.db", null, 19);
        this.owner = owner;
    }

    /**
     * Runs once for a brand-new file. Because every statement is CREATE TABLE IF NOT EXISTS, a
     * table that is already present keeps its old columns instead of causing an error, so this
     * method cannot change the shape of an existing table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // One try covers every statement. The first SQLException skips all creates after it, is
        // printed and rethrown. The helper then rolls back and records no version, so the next
        // open runs onCreate again.
        try {
            // newVersionCode and newVersion are declared here from the start; databases that are
            // upgraded get these two columns later, through ALTER TABLE in the version 5 and
            // version 12 blocks of onUpgrade. AUTOINCREMENT, used on most id columns in this
            // schema, makes SQLite track the highest id in sqlite_sequence, so an id is never
            // handed out twice, even after the newest row is deleted.
            db.execSQL("create table if not exists appresource("
                    + "id integer primary key autoincrement,"
                    + "resourceId TEXT,"
                    + "appName TEXT,"
                    + "appPackName TEXT," + "appOfColumn TEXT,"
                    + "appColumnId TEXT," + "appIconUrl TEXT,"
                    + "appDownloadUrl TEXT," + "appActName TEXT,"
                    + "appFileSize integer," + "appStatus integer,"
                    + "currentSize integer," + "maxSize integer,"
                    + "newVersionCode integer," + "newVersion TEXT"
                    + ")");

            // The version 1 upgrade block rebuilds this table with the same five-column
            // declaration and refills it by column position, so both declarations list the columns
            // in the same order.
            db.execSQL("create table if not exists downloadrecord (" +
                    "id integer primary key autoincrement, " +
                    "resourceId TEXT, " +
                    "threadid INTEGER, " +
                    "downloadedlen INTEGER," +
                    "filesize INTEGER" +
                    ")");

            // newsclass and newsdetail carry classid as TEXT, so any join between them compares
            // strings: a stored "7" and an integer 7 bound from code are matched only after SQLite
            // applies TEXT affinity to the bound value.
            db.execSQL("create table if not exists newsclass("
                    + "id integer primary key autoincrement,"
                    + "classid TEXT," + "classname TEXT" + ")");

            // pubDate is TEXT, so ORDER BY pubDate sorts the stored strings character by
            // character, not by calendar order, unless every value uses a fixed-width, year-first
            // layout.
            db.execSQL("create table if not exists newsdetail("
                    + "id integer primary key autoincrement,"
                    + "classid TEXT," + "title TEXT," + "link TEXT,"
                    + "blod TEXT, " + "pubDate TEXT" + ")");

            // The version 13 upgrade block creates this table with the same twelve columns and
            // drops the older news_list table it replaces, without copying news_list's rows.
            db.execSQL("create table if not exists news_list_cache("
                    + "id integer primary key autoincrement,"
                    + "nid TEXT,"
                    + "ts TEXT,"
                    + "title TEXT,"
                    + "site TEXT,"
                    + "category TEXT,"
                    + "sourcets TEXT,"
                    + "image_url TEXT,"
                    + "image_height TEXT,"
                    + "image_width TEXT,"
                    + "contents TEXT,"
                    + "url TEXT"
                    + ")");

            // This table has exactly the column list of news_list_cache, so rows can be moved
            // between the two with INSERT ... SELECT *. For upgraded files the version 13 block
            // creates it after dropping news_image.
            db.execSQL("create table if not exists news_image_cache("
                    + "id integer primary key autoincrement,"
                    + "nid TEXT,"
                    + "ts TEXT,"
                    + "title TEXT,"
                    + "site TEXT,"
                    + "category TEXT,"
                    + "sourcets TEXT,"
                    + "image_url TEXT,"
                    + "image_height TEXT,"
                    + "image_width TEXT,"
                    + "contents TEXT,"
                    + "url TEXT"
                    + ")");

            // version_code and filesize are TEXT here, so numeric comparisons on them in SQL need
            // a CAST; otherwise "10" sorts before "9".
            db.execSQL("create table if not exists game_hall_ad("
                    + "id integer primary key autoincrement,"
                    + "appid TEXT,"
                    + "picurl TEXT,"
                    + "name TEXT,"
                    + "package_name TEXT,"
                    + "version TEXT,"
                    + "version_code TEXT,"
                    + "iconurl TEXT,"
                    + "filesize TEXT"
                    + ")");

            // The version 11 upgrade block creates this table with the same six columns.
            db.execSQL("create table if not exists game_hall_my_game("
                    + "id integer primary key autoincrement,"
                    + "appid TEXT,"
                    + "package_name TEXT,"
                    + "cishu TEXT,"
                    + "time TEXT,"
                    + "gongnue TEXT"
                    + ")");

            // Same shape as game_hall_my_game minus appid and gongnue; the version 11 upgrade
            // block creates it for older files.
            db.execSQL("create table if not exists game_hall_my_game_tongji("
                    + "id integer primary key autoincrement,"
                    + "package_name TEXT,"
                    + "cishu TEXT,"
                    + "time TEXT"
                    + ")");

            // players and update_time exist only in this declaration and in the version 12
            // rebuild; the version 11 block creates game_find without them, and the version 12
            // block then drops and recreates the table to add them.
            db.execSQL("create table if not exists game_find("
                    + "id integer primary key autoincrement,"
                    + "item_id TEXT,"
                    + "name TEXT,"
                    + "package_name TEXT,"
                    + "version TEXT,"
                    + "version_code TEXT,"
                    + "iconurl TEXT,"
                    + "num_good integer,"
                    + "num_cmt integer,"
                    + "num_guide integer,"
                    + "label integer,"
                    + "star TEXT,"
                    + "cat_id TEXT,"
                    + "filesize TEXT,"
                    + "category TEXT,"
                    + "players TEXT,"
                    + "update_time TEXT,"
                    + "type TEXT"
                    + ")");

            // item_id is integer here but TEXT in game_find, so values shared between the two
            // tables compare by type affinity, not always as equal numbers.
            db.execSQL("create table if not exists game_find_cat("
                    + "id integer primary key autoincrement,"
                    + "item_id integer,"
                    + "url TEXT,"
                    + "name TEXT"
                    + ")");

            // The version 11 upgrade block creates this table with the same declaration.
            db.execSQL("create table if not exists game_find_special("
                    + "id integer primary key autoincrement,"
                    + "item_id integer,"
                    + "picurl TEXT,"
                    + "title TEXT,"
                    + "type integer"
                    + ")");

            // videopic and videourl are plain TEXT with no constraints; empty or NULL values are
            // stored as given.
            db.execSQL("create table if not exists game_find_special_detail("
                    + "id integer primary key autoincrement,"
                    + "item_id integer,"
                    + "name TEXT,"
                    + "package_name TEXT,"
                    + "version TEXT,"
                    + "version_code integer,"
                    + "iconurl TEXT,"
                    + "videopic TEXT,"
                    + "videourl TEXT,"
                    + "description TEXT,"
                    + "review TEXT,"
                    + "type integer"
                    + ")");

            // hashcode is UNIQUE, so a plain INSERT of a hashcode that is already stored fails
            // with a constraint error, and code that wants repeats to be ignored or replaced must
            // say so in its insert. The similar app_delete_record table below has no such
            // constraint.
            db.execSQL("create table if not exists delapprecore("
                    + "id integer primary key autoincrement,"
                    + "hashcode integer unique" + ")");

            // The version 2 upgrade block rebuilds this table with the same three columns and
            // copies its rows back by position.
            db.execSQL("create table if not exists newsclickcount("
                    + "id integer primary key autoincrement,"
                    + "newsColumn TEXT," + "count integer" + ")");

            // vt is part of the fresh declaration; older files get it from ALTER TABLE in the
            // version 6 block, where it is appended as the last column.
            db.execSQL("create table if not exists app_click("
                    + "id integer primary key autoincrement,"
                    + "appName TEXT," + "appPackName TEXT,"
                    + "clickCount integer," + "saveTime TEXT," + "vt TEXT"
                    + ")");

            // The last five columns, appColumnName through tabname, reach upgraded files through
            // five ALTER TABLE statements in the version 11 block.
            db.execSQL("create table if not exists tuijian_resource("
                    + "id integer primary key autoincrement,"
                    + "resourceId TEXT," + "appName TEXT,"
                    + "appPackName TEXT," + "appColumnId TEXT,"
                    + "appIconUrl TEXT," + "appDownloadUrl TEXT,"
                    + "appFileSize integer,"
                    + "appColumnName TEXT," + "star integer,"
                    + "detailUrl TEXT," + "downCount TEXT," + "tabname TEXT"
                    + ")");

            // The version 2 block creates this table for old files, and the version 4 and version
            // 5 blocks delete every row from it.
            db.execSQL("create table if not exists local_resource("
                    + "id integer primary key autoincrement,"
                    + "resourceId TEXT," + "appName TEXT,"
                    + "appPackName TEXT," + "appColumnId TEXT,"
                    + "appIconUrl TEXT," + "appDownloadUrl TEXT,"
                    + "appFileSize integer" + ")");

            // Unlike delapprecore, hashcode here is not unique, so the same hashcode can appear in
            // several rows; the version 5 block empties the table.
            db.execSQL("create table if not exists app_delete_record("
                    + "id integer primary key autoincrement,"
                    + "hashcode integer," + "appColumnId TEXT" + ")");

            // Click counters here and in towcode_click_record and mainicon_click_record share one
            // shape: an integer clickCount plus a TEXT saveTime.
            db.execSQL("create table if not exists spirit_click_record("
                    + "id integer primary key autoincrement,"
                    + "clickCount integer," + "saveTime TEXT" + ")");

            // downCount and clickCount are integers, so SQL arithmetic such as clickCount + 1
            // stays numeric.
            db.execSQL("create table if not exists class_more_clickcount("
                    + "id integer primary key autoincrement,"
                    + "classId TEXT," + "downCount integer,"
                    + "clickCount integer" + ")");

            // The version 3 upgrade block creates this table for files older than version 4.
            db.execSQL("create table if not exists towcode_click_record("
                    + "id integer primary key autoincrement,"
                    + "clickCount integer," + "saveTime TEXT" + ")");

            db.execSQL("create table if not exists game_find_special_detail("
                    + "id integer primary key autoincrement,"
                    + "item_id integer,"
                    + "name TEXT,"
                    + "package_name TEXT,"
                    + "version TEXT,"
                    + "version_code integer,"
                    + "iconurl TEXT,"
                    + "videopic TEXT,"
                    + "videourl TEXT,"
                    + "description TEXT,"
                    + "review TEXT,"
                    + "type integer"
                    + ")");

            // "Text" and "TEXT" are the same type name to SQLite, since type names are
            // case-insensitive, so position and isCustom get TEXT affinity like the other columns.
            db.execSQL("create table if not exists custom_url("
                    + "id integer primary key autoincrement,"
                    + "className TEXT," + "classId TEXT," + "name TEXT,"
                    + "url TEXT," + "type TEXT," + "img TEXT,"
                    + "position Text," + "isCustom Text" + ")");

            // Same nine columns as custom_url, so rows can be copied between the two tables with
            // INSERT ... SELECT *.
            db.execSQL("create table if not exists custom_url_from_service("
                    + "id integer primary key autoincrement,"
                    + "className TEXT," + "classId TEXT," + "name TEXT,"
                    + "url TEXT," + "type TEXT," + "img TEXT,"
                    + "position Text," + "isCustom Text" + ")");

            // On upgraded files subclassId and surl are appended by ALTER TABLE in the version 10
            // and version 17 blocks, after img. A fresh file has subclassId before url, so column
            // positions differ between fresh and upgraded databases, and queries must read these
            // columns by name, not by index.
            db.execSQL("create table if not exists famous_url("
                    + "id integer primary key autoincrement,"
                    + "className TEXT," + "classId TEXT," + "name TEXT,"
                    + "subclassId TEXT," + "url TEXT," + "type TEXT,"
                    + "img TEXT," + "surl TEXT" + ")");

            // Shorter than custom_url: there is no position or isCustom column.
            db.execSQL("create table if not exists other_links_url("
                    + "id integer primary key autoincrement,"
                    + "className TEXT," + "classId TEXT," + "name TEXT,"
                    + "url TEXT," + "type TEXT," + "img TEXT" + ")");

            // Upgraded files get childClassId and surl appended after img by the version 10 and
            // version 17 blocks, while here childClassId sits before className. SELECT * therefore
            // returns a different column order on fresh and upgraded databases, and cursor access
            // has to go by column name.
            db.execSQL("create table if not exists navigate_url_sort("
                    + "id integer primary key autoincrement,"
                    + "classId TEXT," + "parentClassName TEXT,"
                    + "childClassName TEXT," + "childClassId TEXT,"
                    + "className TEXT," + "name TEXT," + "url TEXT,"
                    + "type TEXT," + "img TEXT," + "surl TEXT" + ")");

            // clickCount is TEXT in this table and in file_click_record, unlike the integer
            // counters elsewhere, so values come back as strings and ORDER BY clickCount is
            // lexical: "10" comes before "9".
            db.execSQL("create table if not exists tab_click_record("
                    + "id integer primary key autoincrement," + "type TEXT,"
                    + "tabId TEXT," + "clickCount TEXT" + ")");

            // vt is present from the start here; files created by the version 5 block get it
            // through ALTER TABLE in the version 6 block.
            db.execSQL("create table if not exists file_click_record("
                    + "id integer primary key autoincrement," + "type TEXT,"
                    + "tabId TEXT," + "clickCount TEXT ," + "vt TEXT" + ")");

            // The version 7 upgrade block creates this table for older files.
            db.execSQL("create table if not exists mainicon_click_record("
                    + "id integer primary key autoincrement,"
                    + "clickCount integer," + "saveTime TEXT" + ")");

            // id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it is an alias of rowid. An
            // insert without an id gets one more than the current maximum, the id of a deleted top
            // row can be handed out again, and inserting an id that is already used fails.
            db.execSQL("create table if not exists URL_ADS("
                    + "id integer primary key ," + "title TEXT,"
                    + "link TEXT" + ")");

            // Same nine-column layout as custom_url; the version 10 block creates it for older
            // files.
            db.execSQL("create table if not exists ms_custom_query("
                    + "id integer primary key autoincrement,"
                    + "className TEXT," + "classId TEXT," + "name TEXT,"
                    + "url TEXT," + "type TEXT," + "img TEXT,"
                    + "position Text," + "isCustom Text" + ")");

            // Same layout again, paired with ms_custom_query the way custom_url_from_service pairs
            // with custom_url.
            db.execSQL("create table if not exists ms_custom_query_from_service("
                    + "id integer primary key autoincrement,"
                    + "className TEXT," + "classId TEXT," + "name TEXT,"
                    + "url TEXT," + "type TEXT," + "img TEXT,"
                    + "position Text," + "isCustom Text" + ")");

            // A single column with no declared key: rows are told apart only by the implicit
            // rowid, and duplicate data values are allowed.
            db.execSQL("create table if not exists ms_hisdata("
                    + "data TEXT" + ")");

            // Same single-column shape as ms_hisdata; the version 11 block creates it for older
            // files.
            db.execSQL("create table if not exists game_hisdata("
                    + "data TEXT" + ")");

            // The version 10 block creates this table for files older than version 11.
            db.execSQL("create table if not exists classfy_update("
                    + "id integer primary key autoincrement,"
                    + "version integer" + ")");

            // Same column names as custom_url, declared here with upper-case TEXT; the version 11
            // block creates it for older files.
            db.execSQL("create table if not exists game_url("
                    + "id integer primary key autoincrement,"
                    + "className TEXT,"
                    + "classId TEXT,"
                    + "name TEXT,"
                    + "url TEXT,"
                    + "type TEXT,"
                    + "img TEXT,"
                    + "position TEXT,"
                    + "isCustom TEXT"
                    + ")");

            // classid, title and time are all TEXT, so time is ordered as a string.
            db.execSQL("create table if not exists game_info("
                    + "id integer primary key autoincrement,"
                    + "classid TEXT," + "title TEXT, " + "time TEXT" + ")");

            // game_server_url and game_deleted_url share custom_url's nine-column layout.
            db.execSQL("create table if not exists game_server_url("
                    + "id integer primary key autoincrement,"
                    + "className TEXT," + "classId TEXT," + "name TEXT,"
                    + "url TEXT," + "type TEXT," + "img TEXT,"
                    + "position TEXT," + "isCustom TEXT" + ")");

            // The version 11 block creates this table with the same declaration.
            db.execSQL("create table if not exists game_deleted_url("
                    + "id integer primary key autoincrement,"
                    + "className TEXT," + "classId TEXT," + "name TEXT,"
                    + "url TEXT," + "type TEXT," + "img TEXT,"
                    + "position TEXT," + "isCustom TEXT" + ")");

            // catalog_id is integer, so lookups by a numeric id compare as numbers.
            db.execSQL("create table if not exists app_cat_title("
                    + "id integer primary key autoincrement,"
                    + "catalog_id integer," + "name TEXT," + "iconUrl TEXT"
                    + ")");

            // parentId is declared integer here, while the version 11 block declares it TEXT. Each
            // file keeps whichever affinity it was created with, which decides how values written
            // to the column are stored.
            db.execSQL("create table if not exists necess_resource("
                    + "id integer primary key autoincrement,"
                    + "grandparentName TEXT,"
                    + "parentId integer," + "parentName TEXT,"
                    + "className TEXT," + "md5 TEXT," + "resourceId TEXT,"
                    + "appName TEXT," + "appPackName TEXT,"
                    + "appColumnId TEXT," + "appIconUrl TEXT,"
                    + "appDownloadUrl TEXT," + "appFileSize integer,"
                    + "appColumnName TEXT," + "star integer,"
                    + "detailUrl TEXT," + "downCount TEXT," + "tabname TEXT"
                    + ")");

            // The version 12 block creates this table with the same declaration for older files.
            db.execSQL("create table if not exists website_deleted_url("
                    + "id integer primary key autoincrement,"
                    + "className TEXT," + "classId TEXT," + "name TEXT,"
                    + "url TEXT," + "type TEXT," + "img TEXT,"
                    + "position TEXT," + "isCustom TEXT" + ")");

            // Ignored is an integer column and has no default, so rows inserted without it hold
            // NULL rather than 0.
            db.execSQL("create table if not exists app_update("
                    + "id integer primary key autoincrement,"
                    + "resourceId TEXT,"
                    + "appName TEXT,"
                    + "appPackName TEXT,"
                    + "appColumnId TEXT,"
                    + "appDownloadUrl TEXT,"
                    + "newVersionSize integer,"
                    + "newVersionCode integer,"
                    + "newVersion TEXT,"
                    + "creatTime TEXT,"
                    + "updateDescrip TEXT,"
                    + "Ignored integer"
                    + ")");

            // The version 14 block drops and recreates this table, so upgraded files lose any rows
            // they held at that point.
            db.execSQL("create table if not exists disc_often_app("
                    + "id integer primary key autoincrement,"
                    + "package_name TEXT," + "use TEXT"
                    + ")");

            // The version 15 block creates this table for files older than version 16.
            db.execSQL("create table if not exists page_cache("
                    + "id integer primary key autoincrement,"
                    + "column TEXT," + "curpage TEXT"
                    + ")");

            // historyyurl and bookmark have identical columns, including an isBookmark flag stored
            // as TEXT, so rows can be copied between them with INSERT ... SELECT *.
            db.execSQL("create table if not exists historyyurl("
                    + "id integer primary key autoincrement,"
                    + "title TEXT," + "url TEXT," + "iconFile TEXT,"
                    + "time Text," + "isBookmark TEXT" + ")");

            // The version 16 block creates this table together with historyyurl and the two
            // mutisearch tables.
            db.execSQL("create table if not exists bookmark("
                    + "id integer primary key autoincrement,"
                    + "title TEXT," + "url TEXT," + "iconFile TEXT,"
                    + "time Text," + "isBookmark TEXT" + ")");

            // Same nine-column layout as custom_url, kept in a separate table.
            db.execSQL("create table if not exists custom_url_mutisearch("
                    + "id integer primary key autoincrement,"
                    + "className TEXT," + "classId TEXT," + "name TEXT,"
                    + "url TEXT," + "type TEXT," + "img TEXT,"
                    + "position Text," + "isCustom Text" + ")");

            // Mirrors custom_url_from_service for the mutisearch set; the version 16 block creates
            // it for older files.
            db.execSQL("create table if not exists custom_url_from_service_mutisearch("
                    + "id integer primary key autoincrement,"
                    + "className TEXT," + "classId TEXT," + "name TEXT,"
                    + "url TEXT," + "type TEXT," + "img TEXT,"
                    + "position Text," + "isCustom Text" + ")");
            
            // No id column: rows are identified only by rowid, and the same history text can be
            // stored more than once.
            db.execSQL("create table if not exists app_search_history("
            		+ "time TEXT,"
            		+ "history TEXT"
            		+ ")");
            
            // Same as necess_resource without detailUrl; the version 18 block creates it for older
            // files.
            db.execSQL("create table if not exists mostbest_resource("
                    + "id integer primary key autoincrement,"
                    + "grandparentName TEXT,"
                    + "parentId integer," + "parentName TEXT,"
                    + "className TEXT," + "md5 TEXT," + "resourceId TEXT,"
                    + "appName TEXT," + "appPackName TEXT,"
                    + "appColumnId TEXT," + "appIconUrl TEXT,"
                    + "appDownloadUrl TEXT," + "appFileSize integer,"
                    + "appColumnName TEXT," + "star integer,"
                    + "downCount TEXT," + "tabname TEXT"
                    + ")");
        } catch (SQLException e) {
            e.printStackTrace();
            // If this catch returned normally, the helper would commit the tables made before the
            // failure and store version 19, and no later open would retry the creates that were
            // skipped.
            throw e;
        }
    }

    /**
     * SQLiteOpenHelper calls this with the stored version as oldVersion and 19 as newVersion,
     * inside a transaction. The chain is driven by oldVersion alone. Each block sets oldVersion to
     * the next number so the following if matches: a file at 16 runs the 16, 17 and 18 blocks in
     * order, and a file at 1 runs all eighteen. Any SQLException propagates, and the helper then
     * rolls the SQL back and keeps the old version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step migrates one schema version and falls through to the next.
        try {
            // Rebuilds downloadrecord in place: copy the rows aside, drop the table, recreate it
            // from the current declaration, copy the rows back.
            if (oldVersion == 1) {
                // CREATE TABLE ... AS SELECT copies column names and rows but not the PRIMARY KEY
                // or AUTOINCREMENT, so newTb serves only as a holding area. Without IF NOT EXISTS
                // this fails if a table named newTb is already present.
                db.execSQL("CREATE TABLE newTb AS SELECT * FROM downloadrecord");
                // The drop is required because the CREATE ... IF NOT EXISTS that follows would
                // otherwise keep the old definition unchanged.
                db.execSQL("drop table downloadrecord");
                db.execSQL("create table if not exists downloadrecord (" +
                        "id integer primary key autoincrement, " +
                        "resourceId TEXT, " +
                        "threadid INTEGER, " +
                        "downloadedlen INTEGER," +
                        "filesize INTEGER" +
                        ")");
                // SELECT * maps columns by position, so newTb must hold exactly five columns in
                // this order. The ids are copied explicitly, which keeps row identities and lets
                // SQLite raise the autoincrement counter to the largest copied id.
                db.execSQL("insert into downloadrecord select * from newTb ");
                db.execSQL("drop table newTb");
                // Setting oldVersion to 2 lets the next block run in this same call.
                oldVersion = 2;
            }
            // Rebuilds newsclickcount with the same holding-table technique as the version 1
            // block, then adds three tables that this version lacked.
            if (oldVersion == 2) {
                // Fails if newsTb already exists, and copies rows without the key constraints,
                // just like newTb above.
                db.execSQL("CREATE TABLE newsTb AS SELECT * FROM newsclickcount");
                db.execSQL("drop table newsclickcount");
                db.execSQL("create table if not exists newsclickcount("
                        + "id integer primary key autoincrement,"
                        + "newsColumn TEXT," + "count integer" + ")");
                // Three columns by position, so newsTb's id, newsColumn and count land in the same
                // places.
                db.execSQL("insert into newsclickcount select * from newsTb ");
                db.execSQL("drop table newsTb");

                // IF NOT EXISTS leaves any table of this name that is already present, and its
                // rows, untouched.
                db.execSQL("create table if not exists app_delete_record("
                        + "id integer primary key autoincrement,"
                        + "hashcode integer," + "appColumnId TEXT" + ")");

                db.execSQL("create table if not exists spirit_click_record("
                        + "id integer primary key autoincrement,"
                        + "clickCount integer," + "saveTime TEXT" + ")");

                db.execSQL("create table if not exists local_resource("
                        + "id integer primary key autoincrement,"
                        + "resourceId TEXT," + "appName TEXT,"
                        + "appPackName TEXT," + "appColumnId TEXT,"
                        + "appIconUrl TEXT," + "appDownloadUrl TEXT,"
                        + "appFileSize integer" + ")");

                // Setting oldVersion to 3 lets the version 3 block run next in this call.
                oldVersion = 3;
            }
            // Adds two click-count tables and nothing else.
            if (oldVersion == 3) {
                db.execSQL("create table if not exists class_more_clickcount("
                        + "id integer primary key autoincrement,"
                        + "classId TEXT," + "downCount integer,"
                        + "clickCount integer" + ")");

                db.execSQL("create table if not exists towcode_click_record("
                        + "id integer primary key autoincrement,"
                        + "clickCount integer," + "saveTime TEXT" + ")");
                oldVersion = 4;
            }
            // The preference write is not a statement on db, so a rollback of the upgrade
            // transaction does not undo it; the flag stays true even if a later block throws.
            if (oldVersion == 4) {
                PreferenceUtil.setBoolean(NavigateDao.appContext,
                        "sys_parameter", "isInitAppData", true);

                // DELETE needs local_resource to exist; for files that started at version 2 or
                // below, the version 2 block has just created it.
                db.execSQL("delete from local_resource");
                db.execSQL("create table if not exists local_resource("
                        + "id integer primary key autoincrement,"
                        + "resourceId TEXT," + "appName TEXT,"
                        + "appPackName TEXT," + "appColumnId TEXT,"
                        + "appIconUrl TEXT," + "appDownloadUrl TEXT,"
                        + "appFileSize integer" + ")");

                // Only appresource rows whose appStatus equals 4 are removed; rows with any other
                // status, or with a NULL status, stay.
                db.execSQL("delete from appresource where appStatus=4");

                oldVersion = 5;
            }
            // Empties url_navigate, adds the URL-group tables, clears the app tables and adds
            // newVersionCode to appresource.
            if (oldVersion == 5) {
                // A DELETE on a table that does not exist throws, which aborts and rolls back the
                // whole upgrade, so the file must already hold url_navigate.
                db.execSQL("delete from url_navigate");

                db.execSQL("create table if not exists custom_url("
                        + "id integer primary key autoincrement,"
                        + "className TEXT," + "classId TEXT," + "name TEXT,"
                        + "url TEXT," + "type TEXT," + "img TEXT,"
                        + "position Text," + "isCustom Text" + ")");

                db.execSQL("create table if not exists custom_url_from_service("
                        + "id integer primary key autoincrement,"
                        + "className TEXT," + "classId TEXT," + "name TEXT,"
                        + "url TEXT," + "type TEXT," + "img TEXT,"
                        + "position Text," + "isCustom Text" + ")");

                // Created without subclassId and surl; the version 10 and version 17 blocks append
                // those two columns.
                db.execSQL("create table if not exists famous_url("
                        + "id integer primary key autoincrement,"
                        + "className TEXT," + "classId TEXT," + "name TEXT,"
                        + "url TEXT," + "type TEXT," + "img TEXT" + ")");

                db.execSQL("create table if not exists other_links_url("
                        + "id integer primary key autoincrement,"
                        + "className TEXT," + "classId TEXT," + "name TEXT,"
                        + "url TEXT," + "type TEXT," + "img TEXT" + ")");

                // Created without childClassId and surl; the version 10 and version 17 blocks
                // append them after img.
                db.execSQL("create table if not exists navigate_url_sort("
                        + "id integer primary key autoincrement,"
                        + "classId TEXT," + "parentClassName TEXT,"
                        + "childClassName TEXT," + "className TEXT,"
                        + "name TEXT," + "url TEXT," + "type TEXT,"
                        + "img TEXT" + ")");

                db.execSQL("create table if not exists tab_click_record("
                        + "id integer primary key autoincrement,"
                        + "type TEXT," + "tabId TEXT," + "clickCount TEXT"
                        + ")");

                // Created without vt, which the version 6 block adds.
                db.execSQL("create table if not exists file_click_record("
                        + "id integer primary key autoincrement,"
                        + "type TEXT," + "tabId TEXT," + "clickCount TEXT"
                        + ")");

                // These three deletes run after the creates above, so the tables are empty at
                // version 6, whatever rows they held before.
                db.execSQL("delete from appresource");
                db.execSQL("delete from app_delete_record");
                db.execSQL("delete from local_resource");
                // ALTER TABLE ... ADD puts the column last and gives existing rows NULL; it throws
                // "duplicate column" if appresource already has newVersionCode.
                db.execSQL("alter table appresource add newVersionCode integer");
                oldVersion = 6;
            }
            // Appends vt to two tables and sets two preference flags.
            if (oldVersion == 6) {
                // SQLite's ALTER TABLE has no IF NOT EXISTS form for columns, so each of these
                // adds throws if the column is already there.
                db.execSQL("alter table file_click_record add vt TEXT");
                db.execSQL("alter table app_click add vt TEXT");
                // Both flags are set to true under the sys_parameter name, outside the database
                // transaction.
                PreferenceUtil.setBoolean(NavigateDao.appContext,
                        "sys_parameter", "isInitAppData", true);
                PreferenceUtil.setBoolean(NavigateDao.appContext,
                        "sys_parameter", "isShowAutoClassified", true);
                oldVersion = 7;
            }
            // Creates the click table that onCreate also declares.
            if (oldVersion == 7) {
                db.execSQL("create table if not exists mainicon_click_record("
                        + "id integer primary key autoincrement,"
                        + "clickCount integer," + "saveTime TEXT" + ")");
                oldVersion = 8;
            }
            // news_list and, in the next block, news_image exist only between the version 8 and
            // version 13 blocks, which drop them.
            if (oldVersion == 8) {
                db.execSQL("create table if not exists news_list("
                        + "id integer primary key autoincrement," + "nid TEXT,"
                        + "ts TEXT," + "title TEXT," + "site TEXT,"
                        + "category TEXT," + "image_url TEXT,"
                        + "image_height TEXT," + "image_width TEXT" + ")");

                // Same declaration as in onCreate, so its id is again a plain rowid alias.
                db.execSQL("create table if not exists URL_ADS("
                        + "id integer primary key ," + "title TEXT,"
                        + "link TEXT" + ")");
                oldVersion = 9;
            }
            // Adds news_image, which the version 13 block later drops in favour of
            // news_image_cache.
            if (oldVersion == 9) {
                db.execSQL("create table if not exists news_image("
                        + "id integer primary key autoincrement," + "nid TEXT,"
                        + "title TEXT," + "image_url TEXT,"
                        + "image_height TEXT," + "image_width TEXT" + ")");
                oldVersion = 10;
            }
            // Appends childClassId and subclassId and adds the tables used for ms queries and
            // class updates.
            if (oldVersion == 10) {
                // The doubled space before TEXT makes no difference to SQLite; the column is
                // placed after img, not where onCreate declares it.
                db.execSQL("alter table navigate_url_sort add childClassId  TEXT");
                db.execSQL("alter table famous_url add subclassId  TEXT");

                db.execSQL("create table if not exists classfy_update("
                        + "id integer primary key autoincrement,"
                        + "version integer" + ")");

                db.execSQL("create table if not exists ms_custom_query("
                        + "id integer primary key autoincrement,"
                        + "className TEXT," + "classId TEXT," + "name TEXT,"
                        + "url TEXT," + "type TEXT," + "img TEXT,"
                        + "position Text," + "isCustom Text" + ")");

                db.execSQL("create table if not exists ms_custom_query_from_service("
                        + "id integer primary key autoincrement,"
                        + "className TEXT," + "classId TEXT," + "name TEXT,"
                        + "url TEXT," + "type TEXT," + "img TEXT,"
                        + "position Text," + "isCustom Text" + ")");

                db.execSQL("create table if not exists ms_hisdata("
                        + "data TEXT" + ")");

                // Sets isInitURLData true under sys_parameter; as with the other flags, a later
                // SQL failure does not reset it.
                PreferenceUtil.setBoolean(
                        NavigateDao.appContext,
                        "sys_parameter",
                        "isInitURLData",
                        true);
                oldVersion = 11;
            }
            // Adds the game tables, extends tuijian_resource and creates necess_resource.
            if (oldVersion == 11) {
                db.execSQL("create table if not exists game_hall_ad("
                        + "id integer primary key autoincrement,"
                        + "appid TEXT,"
                        + "picurl TEXT,"
                        + "name TEXT,"
                        + "package_name TEXT,"
                        + "version TEXT,"
                        + "version_code TEXT,"
                        + "iconurl TEXT,"
                        + "filesize TEXT"
                        + ")");

                db.execSQL("create table if not exists game_hall_my_game("
                        + "id integer primary key autoincrement,"
                        + "appid TEXT,"
                        + "package_name TEXT,"
                        + "cishu TEXT,"
                        + "time TEXT,"
                        + "gongnue TEXT"
                        + ")");

                db.execSQL("create table if not exists game_hall_my_game_tongji("
                        + "id integer primary key autoincrement,"
                        + "package_name TEXT,"
                        + "cishu TEXT,"
                        + "time TEXT"
                        + ")");

                // This game_find lacks players and update_time, and the version 12 block drops it,
                // rows and all, to recreate it with them.
                db.execSQL("create table if not exists game_find("
                        + "id integer primary key autoincrement,"
                        + "item_id TEXT,"
                        + "name TEXT,"
                        + "package_name TEXT,"
                        + "version TEXT,"
                        + "version_code TEXT,"
                        + "iconurl TEXT,"
                        + "num_good integer,"
                        + "num_cmt integer,"
                        + "num_guide integer,"
                        + "label integer,"
                        + "star TEXT,"
                        + "cat_id TEXT,"
                        + "filesize TEXT,"
                        + "category TEXT,"
                        + "type integer"
                        + ")");

                db.execSQL("create table if not exists game_hisdata("
                        + "data TEXT" + ")");

                db.execSQL("create table if not exists game_find_cat("
                        + "id integer primary key autoincrement,"
                        + "item_id integer,"
                        + "url TEXT,"
                        + "name TEXT"
                        + ")");

                db.execSQL("create table if not exists game_find_special("
                        + "id integer primary key autoincrement,"
                        + "item_id integer,"
                        + "picurl TEXT,"
                        + "title TEXT,"
                        + "type integer"
                        + ")");

                db.execSQL("create table if not exists game_find_special_detail("
                        + "id integer primary key autoincrement,"
                        + "item_id integer,"
                        + "name TEXT,"
                        + "package_name TEXT,"
                        + "version TEXT,"
                        + "version_code integer,"
                        + "iconurl TEXT,"
                        + "videopic TEXT,"
                        + "videourl TEXT,"
                        + "description TEXT,"
                        + "review TEXT,"
                        + "type integer"
                        + ")");

                db.execSQL("create table if not exists game_url("
                        + "id integer primary key autoincrement,"
                        + "className TEXT,"
                        + "classId TEXT,"
                        + "name TEXT,"
                        + "url TEXT,"
                        + "type TEXT,"
                        + "img TEXT,"
                        + "position TEXT,"
                        + "isCustom TEXT"
                        + ")");

                db.execSQL("create table if not exists game_info("
                        + "id integer primary key autoincrement,"
                        + "classid TEXT," + "title TEXT, " + "time TEXT" + ")");

                db.execSQL("create table if not exists game_server_url("
                        + "id integer primary key autoincrement,"
                        + "className TEXT," + "classId TEXT," + "name TEXT,"
                        + "url TEXT," + "type TEXT," + "img TEXT,"
                        + "position TEXT," + "isCustom TEXT" + ")");

                db.execSQL("create table if not exists game_deleted_url("
                        + "id integer primary key autoincrement,"
                        + "className TEXT," + "classId TEXT," + "name TEXT,"
                        + "url TEXT," + "type TEXT," + "img TEXT,"
                        + "position TEXT," + "isCustom TEXT" + ")");

                db.execSQL("create table if not exists app_cat_title("
                        + "id integer primary key autoincrement,"
                        + "catalog_id integer," + "name TEXT," + "iconUrl TEXT"
                        + ")");

                // Five separate ALTERs, because SQLite adds one column per ALTER TABLE statement;
                // each one throws if tuijian_resource already has that column.
                db.execSQL("alter table tuijian_resource  add appColumnName TEXT");
                db.execSQL("alter table tuijian_resource  add star integer");
                db.execSQL("alter table tuijian_resource  add detailUrl TEXT");
                db.execSQL("alter table tuijian_resource  add downCount TEXT");
                db.execSQL("alter table tuijian_resource  add tabname TEXT");

                // parentId is TEXT in this declaration, unlike the integer declared in onCreate.
                db.execSQL("create table if not exists necess_resource("
                        + "id integer primary key autoincrement,"
                        + "grandparentName TEXT,"
                        + "parentId TEXT," + "parentName TEXT,"
                        + "className TEXT," + "md5 TEXT," + "resourceId TEXT,"
                        + "appName TEXT," + "appPackName TEXT,"
                        + "appColumnId TEXT," + "appIconUrl TEXT,"
                        + "appDownloadUrl TEXT," + "appFileSize integer,"
                        + "appColumnName TEXT," + "star integer,"
                        + "detailUrl TEXT," + "downCount TEXT," + "tabname TEXT"
                        + ")");
                oldVersion = 12;
            }
            // Adds website_deleted_url and app_update, appends newVersion to appresource and
            // rebuilds game_find.
            if (oldVersion == 12) {
                db.execSQL("create table if not exists website_deleted_url("
                        + "id integer primary key autoincrement,"
                        + "className TEXT," + "classId TEXT," + "name TEXT,"
                        + "url TEXT," + "type TEXT," + "img TEXT,"
                        + "position TEXT," + "isCustom TEXT" + ")");

                // Follows the version 5 newVersionCode column, so on upgraded files newVersion
                // ends up last.
                db.execSQL("alter table appresource add newVersion TEXT");
                db.execSQL("create table if not exists app_update("
                        + "id integer primary key autoincrement,"
                        + "resourceId TEXT,"
                        + "appName TEXT,"
                        + "appPackName TEXT,"
                        + "appColumnId TEXT,"
                        + "appDownloadUrl TEXT,"
                        + "newVersionSize integer,"
                        + "newVersionCode integer,"
                        + "newVersion TEXT,"
                        + "creatTime TEXT,"
                        + "updateDescrip TEXT,"
                        + "Ignored integer"
                        + ")");

                // Discards every game_find row. Without IF EXISTS the table must be present, which
                // the version 11 block ensures for files that came through it.
                db.execSQL("drop table game_find");
                db.execSQL("create table if not exists game_find("
                        + "id integer primary key autoincrement,"
                        + "item_id TEXT,"
                        + "name TEXT,"
                        + "package_name TEXT,"
                        + "version TEXT,"
                        + "version_code TEXT,"
                        + "iconurl TEXT,"
                        + "num_good integer,"
                        + "num_cmt integer,"
                        + "num_guide integer,"
                        + "label integer,"
                        + "star TEXT,"
                        + "cat_id TEXT,"
                        + "filesize TEXT,"
                        + "category TEXT,"
                        + "players TEXT,"
                        + "update_time TEXT,"
                        + "type integer"
                        + ")");
                oldVersion = 13;
            }
            // Replaces the news tables; the rows in the dropped tables are not carried over into
            // the new cache tables.
            if (oldVersion == 13) {
                // IF EXISTS keeps these drops from failing on files that never had the tables.
                db.execSQL("DROP TABLE IF EXISTS news_list");
                db.execSQL("DROP TABLE IF EXISTS news_image");

                db.execSQL("create table if not exists news_list_cache("
                        + "id integer primary key autoincrement,"
                        + "nid TEXT,"
                        + "ts TEXT,"
                        + "title TEXT,"
                        + "site TEXT,"
                        + "category TEXT,"
                        + "sourcets TEXT,"
                        + "image_url TEXT,"
                        + "image_height TEXT,"
                        + "image_width TEXT,"
                        + "contents TEXT,"
                        + "url TEXT"
                        + ")");

                db.execSQL("create table if not exists news_image_cache("
                        + "id integer primary key autoincrement,"
                        + "nid TEXT,"
                        + "ts TEXT,"
                        + "title TEXT,"
                        + "site TEXT,"
                        + "category TEXT,"
                        + "sourcets TEXT,"
                        + "image_url TEXT,"
                        + "image_height TEXT,"
                        + "image_width TEXT,"
                        + "contents TEXT,"
                        + "url TEXT"
                        + ")");
                // Setting oldVersion to 14 lets the disc_often_app rebuild run next.
                oldVersion = 14;
            }
            if (oldVersion == 14) {
                // Dropping and recreating disc_often_app empties it and resets its autoincrement
                // counter, since the sqlite_sequence entry of a dropped table is removed.
                db.execSQL("DROP TABLE IF EXISTS disc_often_app");
                db.execSQL("create table if not exists disc_often_app("
                        + "id integer primary key autoincrement,"
                        + "package_name TEXT," + "use TEXT"
                        + ")");
                oldVersion = 15;
            }
            // Adds page_cache and nothing else.
            if(oldVersion == 15){
                db.execSQL("create table if not exists page_cache("
                                + "id integer primary key autoincrement,"
                                + "column TEXT," + "curpage TEXT"
                                + ")");
                oldVersion = 16;
            }
            // Adds the browsing-history, bookmark and mutisearch tables.
            if(oldVersion == 16){
            	db.execSQL("create table if not exists historyyurl("
                        + "id integer primary key autoincrement,"
                        + "title TEXT," + "url TEXT," + "iconFile TEXT,"
                        + "time Text," + "isBookmark TEXT" + ")");

                db.execSQL("create table if not exists bookmark("
                        + "id integer primary key autoincrement,"
                        + "title TEXT," + "url TEXT," + "iconFile TEXT,"
                        + "time Text," + "isBookmark TEXT" + ")");
            	db.execSQL("create table if not exists custom_url_mutisearch("
            				+ "id integer primary key autoincrement,"
            				+ "className TEXT," + "classId TEXT," + "name TEXT,"
            				+ "url TEXT," + "type TEXT," + "img TEXT,"
            				+ "position Text," + "isCustom Text" + ")");
            	  db.execSQL("create table if not exists custom_url_from_service_mutisearch("
            			  + "id integer primary key autoincrement,"
            			  + "className TEXT," + "classId TEXT," + "name TEXT,"
            			  + "url TEXT," + "type TEXT," + "img TEXT,"
            			  + "position Text," + "isCustom Text" + ")");
            	oldVersion = 17;
            }
            
            // Appends surl last to famous_url and navigate_url_sort; both ALTERs throw if the
            // column already exists.
            if(oldVersion == 17){
            	db.execSQL("alter table famous_url add surl TEXT");
            	db.execSQL("alter table navigate_url_sort add surl TEXT");
            	oldVersion = 18;
            }
            
            // The final block does not advance oldVersion, because no block follows it, and on
            // success the helper stores 19.
            if(oldVersion == 18){
            	db.execSQL("create table if not exists app_search_history("
            		+ "time TEXT,"
            		+ "history TEXT"
            		+ ")");
            	db.execSQL("create table if not exists mostbest_resource("
                        + "id integer primary key autoincrement,"
                        + "grandparentName TEXT,"
                        + "parentId integer," + "parentName TEXT,"
                        + "className TEXT," + "md5 TEXT," + "resourceId TEXT,"
                        + "appName TEXT," + "appPackName TEXT,"
                        + "appColumnId TEXT," + "appIconUrl TEXT,"
                        + "appDownloadUrl TEXT," + "appFileSize integer,"
                        + "appColumnName TEXT," + "star integer,"
                        + "downCount TEXT," + "tabname TEXT"
                        + ")");
            }
        } finally {
            // Runs after every onUpgrade call, including one that is leaving with an exception, so
            // isfirstStart under "first" is set to true whether or not the migration succeeded.
            // onCreate does not make this call, so fresh installs do not set the flag here.
            PreferenceUtil.setBoolean(NavigateDao.appContext,
                    "first", "isfirstStart", true);
        }
    }

}
