/*
 * Keeps a launcher's home layout, folder contents, hidden and locked app lists, notes and a seeded
 * set of quotes in one SQLite database reached through a nested SQLiteOpenHelper. open() must run
 * before anything else, because it creates the helper and the writable handle that every other
 * method shares; close() releases them. Home tiles live in TAB_APP_INFO keyed by list position,
 * and folder tiles carry an id whose entries sit in TAB_APP_FOLDER ordered by SEQ_NO. loadAppInfos
 * rebuilds FolderItem trees from both tables, and saveAppInfos rewrites both tables from such a
 * tree. Any schema version change drops every table and reseeds it.
 */
package com.lw.nextgeneartion.launcher.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lw.nextgeneartion.launcher.a.FolderItem;
import com.lw.nextgeneartion.launcher.appslistview.AppInfo;
import com.lw.nextgeneartion.launcher.notes.Note;
import com.lw.nextgeneartion.launcher.quote.Quote;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.RecentAppsStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 *
 * Database to store app information.
 */
public class LauncherDataStore {
  // Database fields
  private SQLiteDatabase database;
  /**
   * This helper and the database handle above both stay null until open() assigns them. Any query,
   * update or close() made before open() therefore fails with a NullPointerException.
   */
  private DatabaseHelper helper;
  /**
   * The context is kept only to build the DatabaseHelper in open(). The Context parameters taken
   * by some methods below are separate values passed in by their callers.
   */
  private final Context context;

  /**
   * Construction does no database work. Callers must follow it with open(), which returns this
   * same instance so the two calls can be chained.
   */
  public LauncherDataStore(Context context) {
    this.context = context;
  }

  /**
   * Writes one folder-entry row into TAB_APP_FOLDER. Because it goes through ContentValues, the
   * values are bound by SQLite rather than spliced into SQL text. SQLiteDatabase.insert reports
   * failure by returning -1 instead of throwing, and the row id it returns is discarded here.
   */
  private void insertFolderApp(long seq, String folderId, String appName,String packgName, String activityName) {
    ContentValues values = new ContentValues();
    values.put("FOLDER_ID",folderId);
    values.put("SEQ_NO",seq);
    values.put("APP_NAME", appName);
    values.put("PACKAGE_NAME", packgName);
    values.put("COL_ACTIVITY_NAME", activityName);
    // SEQ_NO is the entry's position inside its folder. loadFolderApps sorts on it in ascending
    // order, so it decides the order in which the folder's entries reload.
    database.insert("TAB_APP_FOLDER", null, values);
  }

  /**
   * Turns the home tile at position iconNo into a folder in two steps. First the TAB_APP_INFO row
   * is rewritten as a folder tile titled title. Then the app that occupied the tile (appName,
   * packgName, activityName) becomes the folder's first entry. Both steps use the same newly
   * generated id, and that shared id is the only link between the tile and its entries.
   */
  public void addFolder(int iconNo,String appName,String packgName, String activityName, String title){
    ContentValues values = new ContentValues();
    values.put("APP_NAME", title);
    // Folder tiles keep empty package and activity columns. loadAppInfos likewise builds folder
    // items with "" for both, so the two stay consistent.
    values.put("PACKAGE_NAME", "");
    values.put("COL_ACTIVITY_NAME", "");
    values.put("TILE_TYPE",AppState.folderKey);
    // A random UUID keeps folder ids distinct without reading the existing ids first. The same
    // string is written to the tile here and passed to insertFolderApp below.
    String id1 = UUID.randomUUID().toString();
    values.put("FOLDER_ID",id1);
    // iconNo is an int, so it goes into the WHERE text as digits alone. If no row has that
    // ICON_NO, the update changes nothing, but the folder entry below is still inserted.
    String where = "ICON_NO=" + iconNo;
    database.update("TAB_APP_INFO", values, where, null);
    // The displaced app is stored with position 0, so it sorts first when the folder is loaded.
    insertFolderApp((long)0,id1,appName,packgName,activityName);
  }

  /* Removes App from folder and make that as itself tile */
  public void moveAppOutOfFolder(int iconNo,String appName,String packgName, String activityName,String folderId){
    // The tile is rewritten as an ordinary icon. It takes the given app's name, package and
    // activity, its tile type switches to iconKey, and its folder id is blanked so it no longer
    // refers to the folder.
    ContentValues values = new ContentValues();
    values.put("APP_NAME", appName);
    values.put("PACKAGE_NAME", packgName);
    values.put("COL_ACTIVITY_NAME", activityName);
    values.put("TILE_TYPE",AppState.iconKey);
    values.put("FOLDER_ID","");

    // As in addFolder, the int iconNo is concatenated as digits. An ICON_NO with no row leaves
    // TAB_APP_INFO unchanged, yet the folder is still deleted next.
    String where = "ICON_NO=" + iconNo;
    // The folder's entries are removed only after the tile has stopped pointing at the folder.
    // deleteFolder removes every TAB_APP_FOLDER row with folderId, not just the entry of the app
    // that moved out, so any other apps left in that folder are dropped from the database.
    database.update("TAB_APP_INFO", values, where, null);
    /* delete the old folder */
    deleteFolder(folderId);
  }

  /**
   * Renames or repoints the tile at iconNo both in TAB_APP_INFO and in the in-memory list
   * AppState.items. The in-memory lookup uses iconNo as a list index. That lines up because
   * saveAppInfos writes each tile's list index as its ICON_NO. An iconNo outside the list throws
   * IndexOutOfBoundsException after the database row has already been changed.
   */
  public void updateAppInfo(Context context,int iconNo,String appName,String packgName, String activityName){
    ContentValues values = new ContentValues();
    values.put("APP_NAME", appName);
    values.put("PACKAGE_NAME", packgName);
    values.put("COL_ACTIVITY_NAME", activityName);

    String where = "ICON_NO=" + iconNo;
    database.update("TAB_APP_INFO", values, where, null);
    // In this code's FolderItem convention, the class-name field holds the package name and the
    // package-name field holds the activity name. saveAppInfos uses the same mapping when it
    // writes PACKAGE_NAME and COL_ACTIVITY_NAME, so these setters keep memory and the database in
    // step.
    AppState.items.get(iconNo).setLabel(appName);
    AppState.items.get(iconNo).setClassName(packgName);
    AppState.items.get(iconNo).setPackageName(activityName);
  }

  /**
   * Closes the database through its helper. The field keeps the closed handle, so any later call
   * needs a fresh open() first.
   */
  public void close() {
    helper.close();
  }

  /**
   * Removes every entry of the folder from TAB_APP_FOLDER and leaves the folder tile in
   * TAB_APP_INFO as it is. The id is passed as a bound argument, so its text needs no escaping.
   */
  public void deleteFolder(String folderId){
    database.execSQL("delete from " + "TAB_APP_FOLDER" + " where" +
            " FOLDER_ID  = ?", new Object[]{folderId});
  }

  /**
   * Deletes the note whose NOTES_SEQ equals noteId. It first queries for that row and issues the
   * delete only if the query found one, so an unknown id does nothing at all.
   */
  public void deleteNote(int noteId){
    String[] allColumns = {"NOTES_SEQ"};
    String whereClause = "NOTES_SEQ=" + noteId;
    Cursor cursor = database.query(true, "TAB_NOTES", allColumns, whereClause, null, null, null, null, null );
    String filePth = null;
    // When the cursor is empty, moveToFirst fails and isAfterLast reports true, so the loop is
    // skipped and the local value stays null.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      filePth = cursor.getString(0);
      cursor.moveToNext();
    }
    // NOTES_SEQ is an INTEGER PRIMARY KEY and holds no NULL, so a non-null value here means the
    // row exists. The id is an int and is concatenated as plain digits.
    if (filePth != null)
      database.execSQL("delete from " + "TAB_NOTES" + " where" + " NOTES_SEQ =" + noteId);
    cursor.close();
  }

  /**
   * Empties TAB_NOTES. NOTES_SEQ is AUTOINCREMENT, and a DELETE does not reset the sequence SQLite
   * keeps for it. Notes saved afterwards therefore get ids above the highest id ever used instead
   * of starting again at 1.
   */
  public void deleteAllNotes(){
    database.execSQL("delete from " + "TAB_NOTES");
  }

  /**
   * Renames a folder by updating APP_NAME on the TAB_APP_INFO tile whose FOLDER_ID matches; the
   * folder's entries are untouched. String.valueOf turns a null id into the text "null", which
   * matches only a row that stores that literal text.
   */
  public void updateFolderName(String folderId, String name) {
    ContentValues cv = new ContentValues();
    cv.put("APP_NAME",name);
    database.update("TAB_APP_INFO", cv, "FOLDER_ID=?", new String[]{String.valueOf(folderId)});
  }

  /**
   * Removes the single entry at position seq inside folderId. The remaining entries keep their
   * SEQ_NO values, so gaps such as 0, 2, 3 can appear. loadFolderApps still returns them in order
   * because it sorts rather than counts.
   */
  public void deleteFolderApp(int seq, String folderId){
    database.execSQL("delete from " + "TAB_APP_FOLDER" + " where" +
            " SEQ_NO  = "+ seq + " AND FOLDER_ID = ?  ", new Object[]{folderId});
  }

  /**
   * Reads TAB_HIDDEN_APPS into a set of keys built as activity + "##" + package. For example, a
   * row with package com.ex and activity com.ex.Main becomes the key com.ex.Main##com.ex. An empty
   * table yields null rather than an empty set, so callers must check for null.
   */
  public HashSet<String> loadHiddenApps() {
    String[] allColumns = {"COL_HIDDEN_APPS_PACKG","COL_HIDDEN_APPS_ACTIVITY"};
    String whereClause =  null;
    // The leading true makes this a SELECT DISTINCT over the two columns, so repeated rows come
    // back once. The HashSet would collapse equal keys anyway.
    Cursor cursor = database.query(true,"TAB_HIDDEN_APPS", allColumns,
            whereClause, null, null, null, null, null );
    if (cursor.getCount() == 0) {
      cursor.close();
      return null;
    }
    HashSet<String> hiddenApps = new HashSet<String>();
    cursor.moveToFirst();
    String className = null;
    while (!cursor.isAfterLast()) {
      String packgName = cursor.getString(0);
      className = cursor.getString(1);
      // The activity comes first in the key. loadLockedApps uses the same order, so both sets can
      // be probed with one key format.
      hiddenApps.add(className+"##"+packgName);
      cursor.moveToNext();
    }
    cursor.close();
    return hiddenApps;
  }

  /**
   * Works like loadHiddenApps but reads TAB_LOCKED_APPS and its COL_ALL_APPS columns. It returns
   * null when no app is locked, not an empty set.
   */
  public HashSet<String> loadLockedApps() {
    String[] allColumns = {"COL_ALL_APPS_PACKG","COL_ALL_APPS_ACTIVITY"};
    String whereClause =  null;
    Cursor cursor = database.query(true,"TAB_LOCKED_APPS", allColumns,
            whereClause, null, null, null, null, null );
    if (cursor.getCount() == 0) {
      cursor.close();
      return null;
    }
    HashSet<String> lockedApps = new HashSet<String>();
    cursor.moveToFirst();
    String className = null;
    while (!cursor.isAfterLast()) {
      String packgName = cursor.getString(0);
      className = cursor.getString(1);
      // The key has the same activity##package form as the hidden-app keys.
      lockedApps.add(className+"##"+packgName);
      cursor.moveToNext();
    }
    cursor.close();
    return lockedApps;
  }

  /**
   * Refills the caller's list with every note, ordered by NOTES_SEQ. The list is cleared before
   * the emptiness check, so an empty table leaves the caller with an empty list rather than stale
   * notes.
   */
  public void loadNotes(ArrayList<Note> notes) {
    String[] allColumns = {"NOTES_SEQ",
                           "NOTES_TITLE",
                           "NOTES_DATA" };
    String whereClause =  null;
    Cursor cursor = database.query(true, "TAB_NOTES", allColumns, whereClause,
            null, null, null, "NOTES_SEQ ASC", null );
    notes.clear();
    if (cursor.getCount() == 0) {
      cursor.close();
      return ;
    }
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      Note note = new Note();
      // NOTES_SEQ becomes the note's id. saveNote and deleteNote expect this same value back when
      // the note is edited or removed.
      int id = cursor.getInt(0);
      String title = cursor.getString(1);
      String description = cursor.getString(2);
      note.setId(id);
      note.setTitle(title);
      note.setDescription(description);
      notes.add(note);
      cursor.moveToNext();
    }
    cursor.close();
    return ;
  }

  /**
   * Appends every quote to the given list in QUOTES_SEQ order. Unlike loadNotes, it does not clear
   * the list first, so calling it twice on the same list holds each quote twice. An empty table
   * leaves the list untouched.
   */
  public void loadQuotes(ArrayList<Quote> quotes) {
    String[] allColumns = {"QUOTES_SEQ",
                           "QUOTES_AUTHOR",
                           "QUOTES_DATA" };
    String whereClause =  null;
    Cursor cursor = database.query(true, "TAB_QUOTES", allColumns, whereClause,
            null, null, null, "QUOTES_SEQ ASC", null );

    if (cursor.getCount() == 0) {
      cursor.close();
      return ;
    }
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      Quote quote = new Quote();
      // The stored QUOTES_SEQ becomes the quote's id. On a freshly seeded database these ids run
      // from 1 to 200.
      quote.setId(cursor.getInt(0));
      quote.setAuthor(cursor.getString(1));
      quote.setContent(cursor.getString(2));
      quotes.add(quote);
      cursor.moveToNext();
    }
    cursor.close();
    return ;
  }

  /**
   * Loads the App info from Database.
   */
  public List<FolderItem> loadAppInfos(Context context) {
    // Rebuilds the home screen as a list of FolderItem in ICON_NO order. Each folder tile gets its
    // entries from loadFolderApps as children, while icon tiles carry their package and activity
    // directly. The method returns null, not an empty list, when TAB_APP_INFO has no rows.
    String[] allColumns = {"ICON_NO",
                           "APP_NAME",
                           "PACKAGE_NAME",
                           "COL_ACTIVITY_NAME",
                           "TILE_TYPE",
                           "FOLDER_ID" };
    String whereClause =  null;
    // DISTINCT collapses rows that are equal in all six columns. Rows written by saveAppInfos
    // never collide this way, because each one has its own ICON_NO.
    Cursor cursor = database.query(true, "TAB_APP_INFO", allColumns, whereClause,
            null, null, null, "ICON_NO ASC", null );

    if (cursor.getCount() == 0) {
      cursor.close();
      return null;
    }

    List<FolderItem> items = new ArrayList<FolderItem>();
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      int id = cursor.getInt(0);
      String appName = cursor.getString(1);
      String packageName = cursor.getString(2);
      String activityName = cursor.getString(3);
      String tileType = cursor.getString(4);
      String folderId = cursor.getString(5);
      // A row whose TILE_TYPE matches neither folderKey nor iconKey leaves info null, and that
      // null is still added to the list. This keeps each later element at the index equal to its
      // ICON_NO. A NULL TILE_TYPE column makes the equals call below throw.
      FolderItem info = null;

      if (tileType.equals(AppState.folderKey)) {
        // This runs one extra query per folder tile, keyed by the folder id. loadFolderApps
        // returns null for a folder with no entries, so a folder item's children can be null.
        List<FolderItem> folderApps= loadFolderApps(context,folderId);
        // Folder items get "" for package and activity, mirroring the empty columns that addFolder
        // writes for folder tiles.
        info = new FolderItem(id,appName,"","",tileType,folderId,folderApps);
      }
      else if (tileType.equals(AppState.iconKey)) {
        info = new FolderItem(id,appName,packageName,activityName,tileType,null,null);
      }
      items.add(info);
      cursor.moveToNext();
    }
    cursor.close();
    return items;

  }

  /**
   * Loads one folder's entries ordered by SEQ_NO. Each one becomes an icon-type FolderItem that
   * carries the folder id and has no children. The method returns null when the folder has no
   * rows.
   */
  private List<FolderItem> loadFolderApps(Context context, String folderId) {
    String[] allColumns = {"SEQ_NO",
                           "APP_NAME",
                           "PACKAGE_NAME",
                           "COL_ACTIVITY_NAME"};
    String whereClause =  "FOLDER_ID= ?";
    Cursor cursor = database.query(true, "TAB_APP_FOLDER", allColumns, whereClause,
            new String[]{String.valueOf(folderId)}, null, null, "SEQ_NO ASC", null );

    if (cursor.getCount() == 0) {
      cursor.close();
      return null;
    }

    List<FolderItem> items = new ArrayList<FolderItem>();
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      int seq = cursor.getInt(0);
      String appName = cursor.getString(1);
      String packageName = cursor.getString(2);
      String activityName = cursor.getString(3);
      // Each entry's SEQ_NO becomes its id, so ids inside a folder are positions within that
      // folder, not ICON_NO values.
      FolderItem info = new FolderItem(seq,appName,packageName,activityName,AppState.iconKey,folderId,null);
      items.add(info);
      cursor.moveToNext();
    }
    cursor.close();
    return items;

  }
  /**
   * Save the App info to Database.
   */
  public void saveAppInfos(List<FolderItem> items,Context context) {

    // Replaces the whole saved home layout: both the tile table and the folder-entry table are
    // emptied, then refilled from items. Clearing TAB_APP_FOLDER first is what lets each folder's
    // entries be inserted again below without duplicating older rows. No transaction wraps these
    // statements here, so an exception partway through leaves whatever the completed statements
    // produced.
    database.execSQL("delete from "+ "TAB_APP_INFO");
    database.execSQL("delete from "+ "TAB_APP_FOLDER");
    // All tiles go into one multi-row INSERT built as text. Each string value passes through
    // DatabaseUtils.sqlEscapeString, which wraps it in single quotes and doubles any quote inside,
    // so a label It's is written as 'It''s'.
    StringBuilder query = new StringBuilder();
    query.append("INSERT INTO TAB_APP_INFO(ICON_NO,APP_NAME,PACKAGE_NAME, COL_ACTIVITY_NAME, TILE_TYPE,FOLDER_ID) VALUES ");
    for (int i = 0; i < items.size(); i++) {
      // ICON_NO is the list index i. That makes tile positions unique and contiguous from 0, and
      // it lets updateAppInfo use ICON_NO as an index into AppState.items. Columns follow the
      // FolderItem convention: label to APP_NAME, class name to PACKAGE_NAME, package name to
      // COL_ACTIVITY_NAME, subtitle to TILE_TYPE, and color to FOLDER_ID, with a null color stored
      // as "".
      query.append("(" + i + " , "
              + DatabaseUtils.sqlEscapeString(items.get(i).getLabel()) + " , "
              + DatabaseUtils.sqlEscapeString(items.get(i).getClassName()) + ", "
              + DatabaseUtils.sqlEscapeString(items.get(i).getPackageName()) + " , "
              + DatabaseUtils.sqlEscapeString(items.get(i).getSubtitle()) + " , "
              + DatabaseUtils.sqlEscapeString((items.get(i).getColor() != null)?items.get(i).getColor():"") +")");

      // Rows are separated by a comma and a newline, and the last row ends with a semicolon. For
      // two tiles the text reads VALUES (0 , ...),\n(1 , ...); . An empty items list leaves
      // nothing after VALUES, which SQLite rejects with an exception, so at least one tile is
      // required.
      if (i== items.size() - 1) {
        query.append(";");
      } else {
        query.append(",\n");
      }
      // Folder entries are written at once, while the tile statement is still being built, so they
      // reach the database before the tile rows do. saveFolderApps builds its own multi-row
      // INSERT, so a folder tile needs a non-null, non-empty children list.
      if (items.get(i).getSubtitle().equals(AppState.folderKey)) {
        saveFolderApps(items.get((i)).getChildren());
      }
    }

    database.execSQL(query.toString());
    // Once the tiles are stored, only the icon tiles are turned into AppInfo objects and handed to
    // RecentAppsStore.initRecentApps together with the context. Folder tiles and the apps inside
    // folders are not passed on.
    List<AppInfo> apps = new ArrayList<AppInfo>();
    for (FolderItem item : items) {
      if (item.getSubtitle().equals(AppState.iconKey)) {
        AppInfo app = new AppInfo();
        app.setLabel(item.getLabel());
        // The names cross over here: FolderItem's class name carries the package and its package
        // name carries the activity, matching the columns written above.
        app.setPackageName(item.getClassName());
        app.setActivityName(item.getPackageName());
        apps.add(app);
      }
    }
    RecentAppsStore.initRecentApps(apps, context);

  }

  /**
   * Appends a folder's entries, given as folder-package AppInfo objects, to TAB_APP_FOLDER in one
   * multi-row INSERT, without removing existing rows. Each item's title is written as FOLDER_ID,
   * its name as APP_NAME, its package as PACKAGE_NAME, its activity as COL_ACTIVITY_NAME, and its
   * index j as SEQ_NO.
   */
  public void saveFolderEntries(List<com.lw.nextgeneartion.launcher.folder.AppInfo> items) {
    StringBuilder query = new StringBuilder();
    StringBuilder appData = new StringBuilder();
    for (int j = 0; j < items.size(); j++) {

      String colorVal = DatabaseUtils.sqlEscapeString(items.get(j).getTitle());
      String labelVal = DatabaseUtils.sqlEscapeString(items.get(j).getName());
      String classNameVal = DatabaseUtils.sqlEscapeString(items.get(j).getPackageName());
      String packgNameVal = DatabaseUtils.sqlEscapeString(items.get(j).getActivityName());
      appData.append("(");
      appData.append(colorVal);
      appData.append(",");
      // SEQ_NO restarts at 0 on every call, so the list should hold a folder's complete, ordered
      // contents. A second batch for the same folder would repeat positions 0, 1 and so on.
      appData.append(j);
      appData.append(",");
      appData.append(labelVal);
      appData.append(",");
      appData.append(classNameVal);
      appData.append(",");
      appData.append(packgNameVal);
      appData.append(")");

      // The separator rule is the same as in saveAppInfos: comma and newline between rows,
      // semicolon after the last. An empty list leaves no rows after VALUES, and execSQL then
      // throws.
      if (j == (items.size() - 1 )) {
        appData.append(";");
      }
      else  {
        appData.append(",\n");
      }

    }

    // The column list must stay in the same order as the values appended above: folder id,
    // position, name, package, activity.
    query.append("INSERT INTO ")
            .append("TAB_APP_FOLDER")
            .append("(")
            .append("FOLDER_ID")
            .append(",")
            .append("SEQ_NO")
            .append(",")
            .append("APP_NAME")
            .append(",")
            .append("PACKAGE_NAME")
            .append(",")
            .append("COL_ACTIVITY_NAME")
            .append(") VALUES ").append(appData);
    database.execSQL(query.toString());
  }

  /**
   * Adds every given app to TAB_LOCKED_APPS in one multi-row INSERT and keeps the rows already
   * there. Replacing the whole set needs deleteLockedApps first. COL_LOCKED_APPS_SEQ is filled by
   * AUTOINCREMENT.
   */
  public void saveLockedApps(List<AppInfo> items) {
    StringBuilder query = new StringBuilder();
    StringBuilder appData = new StringBuilder();
    for (int j = 0; j < items.size(); j++) {
      String labelVal = DatabaseUtils.sqlEscapeString(items.get(j).getLabel());
      String classNameVal = DatabaseUtils.sqlEscapeString(items.get(j).getActivityName());
      String packgNameVal = DatabaseUtils.sqlEscapeString(items.get(j).getPackageName());
      appData.append("(");
      appData.append(labelVal);
      appData.append(",");
      // The values go in the order label, package, activity, matching the column list below. The
      // label lands in the COL_HIDDEN_APP_NAME column, which TAB_LOCKED_APPS also declares.
      appData.append(packgNameVal);
      appData.append(",");
      appData.append(classNameVal);
      appData.append(")");

      // An empty list leaves nothing after VALUES, so the statement fails; otherwise the last row
      // ends with a semicolon.
      if (j == (items.size() - 1 )) {
        appData.append(";");
      }
      else  {
        appData.append(",\n");
      }

    }

    // The column order here must match the value order above. loadLockedApps reads back only the
    // package and activity columns, not the label.
    query.append("INSERT INTO ")
            .append("TAB_LOCKED_APPS")
            .append("(")
            .append("COL_HIDDEN_APP_NAME")
            .append(",")
            .append("COL_ALL_APPS_PACKG")
            .append(",")
            .append("COL_ALL_APPS_ACTIVITY")
            .append(") VALUES ").append(appData);
    database.execSQL(query.toString());
  }

  /**
   * Adds every given app to TAB_HIDDEN_APPS in one multi-row INSERT and keeps the rows already
   * there. loadHiddenApps later returns these rows as activity##package keys. COL_HIDDEN_APPS_SEQ
   * is filled by AUTOINCREMENT.
   */
  public void saveHiddenApps(List<AppInfo> items) {
    StringBuilder query = new StringBuilder();
    StringBuilder appData = new StringBuilder();
    for (int j = 0; j < items.size(); j++) {
      String labelVal = DatabaseUtils.sqlEscapeString(items.get(j).getLabel());
      String classNameVal = DatabaseUtils.sqlEscapeString(items.get(j).getActivityName());
      String packgNameVal = DatabaseUtils.sqlEscapeString(items.get(j).getPackageName());
      appData.append("(");
      appData.append(labelVal);
      appData.append(",");
      // The values go label, package, activity, matching the column list built below.
      appData.append(packgNameVal);
      appData.append(",");
      appData.append(classNameVal);
      appData.append(")");

      // The same rule as the other batch inserts applies: at least one app is needed for the
      // statement to be valid SQL.
      if (j == (items.size() - 1 )) {
        appData.append(";");
      }
      else {
        appData.append(",\n");
      }

    }

    // The labels are stored in COL_HIDDEN_APP_NAME, but loadHiddenApps reads only the package and
    // activity columns.
    query.append("INSERT INTO ")
            .append("TAB_HIDDEN_APPS")
            .append("(")
            .append("COL_HIDDEN_APP_NAME")
            .append(",")
            .append("COL_HIDDEN_APPS_PACKG")
            .append(",")
            .append("COL_HIDDEN_APPS_ACTIVITY")
            .append(") VALUES ").append(appData);
    database.execSQL(query.toString());

  }

  /**
   * Writes one folder's entries, given as FolderItems, to TAB_APP_FOLDER. saveAppInfos calls it
   * once per folder tile after clearing that table. Each item's color is its folder id, its label
   * the name, its class name the package and its package name the activity. The index j becomes
   * SEQ_NO, so the entries reload in list order.
   */
  public void saveFolderApps(List<FolderItem> items) {
    StringBuilder query = new StringBuilder();
    StringBuilder appData = new StringBuilder();
    for (int j = 0; j < items.size(); j++) {

      String colorVal = DatabaseUtils.sqlEscapeString(items.get(j).getColor());
      String labelVal = DatabaseUtils.sqlEscapeString(items.get(j).getLabel());
      String classNameVal = DatabaseUtils.sqlEscapeString(items.get(j).getClassName());
      String packgNameVal = DatabaseUtils.sqlEscapeString(items.get(j).getPackageName());
      appData.append("(");
      appData.append(colorVal);
      appData.append(",");
      appData.append(j);
      appData.append(",");
      appData.append(labelVal);
      appData.append(",");
      appData.append(classNameVal);
      appData.append(",");
      appData.append(packgNameVal);
      appData.append(")");

      // Rows are joined with a comma and a newline and closed with a semicolon. An empty list
      // produces no rows and the statement fails.
      if (j == (items.size() - 1 )) {
        appData.append(";");
      }
      else  {
        appData.append(",\n");
      }

    }

    // The column order must match the value order above: folder id, position, name, package,
    // activity.
    query.append("INSERT INTO ")
            .append("TAB_APP_FOLDER")
            .append("(")
            .append("FOLDER_ID")
            .append(",")
            .append("SEQ_NO")
            .append(",")
            .append("APP_NAME")
            .append(",")
            .append("PACKAGE_NAME")
            .append(",")
            .append("COL_ACTIVITY_NAME")
            .append(") VALUES ").append(appData);
    database.execSQL(query.toString());
  }

  /**
   * A noteId of -1 inserts a new note, and SQLite assigns its NOTES_SEQ through AUTOINCREMENT.
   * That marker cannot clash with a real id, because those ids start at 1. Any other id updates
   * that row; if no row has it, nothing is stored at all.
   */
  public void saveNote( int noteId,String title,String description ) {
    ContentValues values = new ContentValues();

    if (noteId == -1) {
      values.put("NOTES_TITLE", title);
      values.put("NOTES_DATA", description);
      // database.insert returns the new row id, but it is not kept, so a caller that needs the id
      // reloads the notes with loadNotes.
      database.insert("TAB_NOTES", null, values);
    }
    else {
      values.put("NOTES_TITLE", title);
      values.put("NOTES_DATA", description);

      // noteId is an int, so it enters the WHERE text as plain digits.
      String where = "NOTES_SEQ=" + noteId;
      database.update("TAB_NOTES", values, where, null);
    }
  }

  /**
   * Creates the helper and obtains a writable handle. getWritableDatabase is where
   * SQLiteOpenHelper runs onCreate for a new file, or onUpgrade when the stored version is below
   * 152. A higher stored version reaches the default onDowngrade, which throws. Opening failures
   * propagate to the caller, and the method returns this for chaining.
   */
  public LauncherDataStore open() throws SQLException {
    helper = new DatabaseHelper(context);
    database = helper.getWritableDatabase();
    return this;
  }

  /**
   * Removes every hidden-app row. AUTOINCREMENT ids assigned afterwards continue past the old
   * ones.
   */
  public void deleteHiddenApps(){
    database.execSQL("delete from "+ "TAB_HIDDEN_APPS");
  }

  /**
   * Removes every locked-app row, typically before saveLockedApps writes a full replacement set.
   */
  public void deleteLockedApps(){
    database.execSQL("delete from "+ "TAB_LOCKED_APPS");
  }

  /**
   * Deletes every hidden-app row for packgName, whatever its activity, but only after a lookup
   * finds at least one such row. An unknown package leaves the table unchanged. Both statements
   * bind the package as an argument rather than splicing it into the SQL.
   */
  public void deleteHiddenApp(String packgName){
    String[] allColumns = {"COL_HIDDEN_APPS_PACKG", "COL_HIDDEN_APPS_ACTIVITY"};
    String whereClause = "COL_HIDDEN_APPS_PACKG" + "=?";
    Cursor cursor = database.query(true, "TAB_HIDDEN_APPS", allColumns, whereClause,
            new String[]{String.valueOf(packgName)}, null, null, null, null);
    String filePth = null;
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      // The loop keeps the last matched package value. Any non-null value means at least one row
      // matched, which is the only thing the check below needs.
      filePth = cursor.getString(0);
      cursor.moveToNext();
    }
    if (filePth != null)
      database.execSQL("delete from " + "TAB_HIDDEN_APPS" + " where" + " " + "COL_HIDDEN_APPS_PACKG" + " = ?",
              new Object[]{String.valueOf(packgName)});
    cursor.close();
  }

  /**
   * Removes locked-app rows using the same lookup-then-delete steps as deleteHiddenApp. Rows are
   * matched on the package alone, so every activity of that package is unlocked at once.
   */
  public void deleteLockedApp(String packgName,String classNameVal){
    String[] allColumns = {"COL_ALL_APPS_PACKG", "COL_ALL_APPS_ACTIVITY"};
    String whereClause = "COL_ALL_APPS_PACKG" + "=?";
    Cursor cursor = database.query(true, "TAB_LOCKED_APPS", allColumns, whereClause,
            new String[]{String.valueOf(packgName)}, null, null, null, null);
    String filePth = null;
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      filePth = cursor.getString(0);
      cursor.moveToNext();
    }
    if (filePth != null)
      database.execSQL("delete from " + "TAB_LOCKED_APPS" + " where" + " " + "COL_ALL_APPS_PACKG" + " = ?",
              new Object[]{String.valueOf(packgName)});
    cursor.close();
  }



  /**
   * Nested as a static class, so the helper holds no reference to the outer store. It opens the
   * database file named below and manages its schema version.
   */
  private static class DatabaseHelper extends SQLiteOpenHelper {


    DatabaseHelper( Context context ) {
      // The version number is compared with the one stored in the file. Raising it triggers
      // onUpgrade, which here discards all data. The null factory selects the default cursor
      // factory.
      super(context, "com_lw_nextgeneartion_launcher.db", null, 152);
    }

    /**
     * Runs only when the database file has no schema yet. It creates eight tables and then seeds
     * default rows.
     */
    @Override
    public void onCreate( SQLiteDatabase database ) {

      // Everything, including the seed inserts, sits inside one try block. The first failing
      // statement skips all later ones, and its exception is only printed. onCreate therefore
      // returns normally, and the helper records the version as created even if later tables or
      // seed rows are missing.
      try {
        Log.i("create sql tables: ", "create");
        // Declared types such as VARCHAR2(200) give these columns TEXT affinity in SQLite, and the
        // length is not enforced, so longer strings are stored in full. TAB_APP_INFO has no key;
        // unique ICON_NO values come only from saveAppInfos rewriting the whole table.
        database.execSQL("CREATE TABLE [TAB_APP_INFO] ([ICON_NO] Integer,[APP_NAME] VARCHAR2(200), [PACKAGE_NAME] VARCHAR2(200), [COL_ACTIVITY_NAME] VARCHAR2(400),[TILE_TYPE] VARCHAR2(200),[FOLDER_ID] VARCHAR2(200));");
        // COL_HIDDEN_APPS_SEQ is an AUTOINCREMENT key filled by SQLite. The save methods never
        // supply it, and the load methods never read it.
        database.execSQL("CREATE TABLE [TAB_HIDDEN_APPS] ([COL_HIDDEN_APPS_SEQ] INTEGER PRIMARY KEY AUTOINCREMENT, [COL_HIDDEN_APP_NAME] VARCHAR2(200),[COL_HIDDEN_APPS_PACKG] VARCHAR2(200),[COL_HIDDEN_APPS_ACTIVITY] VARCHAR2(200));");
        // TAB_APP_FOLDER is tied to tiles only by matching FOLDER_ID text. There is no foreign
        // key, so deleting or rewriting a tile does not remove its entries unless deleteFolder or
        // saveAppInfos does it.
        database.execSQL("CREATE TABLE [TAB_APP_FOLDER]([FOLDER_ID] VARCHAR2(200),[SEQ_NO] INTEGER, [APP_NAME] VARCHAR2(200), [PACKAGE_NAME] VARCHAR2(200), [COL_ACTIVITY_NAME] VARCHAR2(400));");
        database.execSQL("CREATE TABLE [TAB_LOCKED_APPS] ([COL_LOCKED_APPS_SEQ] INTEGER PRIMARY KEY AUTOINCREMENT, [COL_HIDDEN_APP_NAME] VARCHAR2(200),[COL_ALL_APPS_PACKG] VARCHAR2(200),[COL_ALL_APPS_ACTIVITY] VARCHAR2(200));");
        database.execSQL("CREATE TABLE [TAB_WALLPAPER]([SEQ_NO] INTEGER PRIMARY KEY AUTOINCREMENT,[WALLPAPER_NO] INTEGER,[IS_WALLPAPER_LOCKED] VARCHAR2(200) );");
        // NOTES_SEQ is an AUTOINCREMENT primary key. Its values start at 1, which keeps them apart
        // from the -1 that saveNote treats as a new note.
        database.execSQL("CREATE TABLE [TAB_NOTES] ([NOTES_SEQ] INTEGER PRIMARY KEY AUTOINCREMENT, [NOTES_TITLE] VARCHAR2(200), [NOTES_DATA] VARCHAR2(400) );");
        // QUOTES_SEQ is a plain Integer with no key or AUTOINCREMENT. Quote ids therefore come
        // entirely from the numbers written by seedDefaultData.
        database.execSQL("CREATE TABLE [TAB_QUOTES] ([QUOTES_SEQ] Integer,[QUOTES_AUTHOR] VARCHAR2(200), [QUOTES_DATA] VARCHAR2(400));");
        database.execSQL("CREATE TABLE [TAB_WIDGET] ([SEQ_NO] Integer,[COL_WIDGET_ID] VARCHAR2(400),[COL_WIDGET_CLASS] VARCHAR2(400),[COL_WIDGET_PACKAGE] VARCHAR2(400));");
        // Seeding runs inside onCreate, so it happens once for a new database and again after
        // every upgrade, because onUpgrade ends by calling onCreate.
        seedDefaultData(database);

      }catch(Exception sqlEx) {
        System.out.println(sqlEx.getMessage());
      }
    }
    /**
     * Any version change drops every table, including saved layouts, folders, hidden and locked
     * lists, and notes. It then recreates the schema with fresh seed data, and nothing is
     * migrated. oldVersion and newVersion are not consulted, so the same path runs for every step.
     */
    @Override
    public void onUpgrade( SQLiteDatabase database, int oldVersion, int newVersion ) {
      database.execSQL("DROP TABLE IF EXISTS " + "TAB_APP_INFO");
      database.execSQL("DROP TABLE IF EXISTS " + "TAB_HIDDEN_APPS");
      database.execSQL("DROP TABLE IF EXISTS " + "TAB_APP_FOLDER");
      database.execSQL("DROP TABLE IF EXISTS " + "TAB_WALLPAPER");
      database.execSQL("DROP TABLE IF EXISTS " + "TAB_NOTES");
      database.execSQL("DROP TABLE IF EXISTS " + "TAB_QUOTES");
      database.execSQL("DROP TABLE IF EXISTS " + "TAB_LOCKED_APPS");
      database.execSQL("DROP TABLE IF EXISTS " + "TAB_WIDGET");
      // TAB_THEME is dropped here even though onCreate does not create it. IF EXISTS makes the
      // statement succeed when the table is absent.
      database.execSQL("DROP TABLE IF EXISTS " + "TAB_THEME");
      // Recreating through onCreate means that a failure during the rebuild is caught and printed
      // there, the same way as on first creation.
      onCreate(database);
    }

    /**
     * Fills TAB_WALLPAPER with 40 rows and TAB_QUOTES with 200 rows, each through its own execSQL
     * call. It runs only from onCreate, while the helper's creation transaction is open.
     */
    private void seedDefaultData(SQLiteDatabase database) {

      // WALLPAPER_NO counts from 1, and every row starts with IS_WALLPAPER_LOCKED set to the text
      // 'NO'. SEQ_NO is left for AUTOINCREMENT, so on a freshly created table it runs 1 to 40
      // alongside WALLPAPER_NO.
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 1,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 2,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 3,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 4,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 5,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 6,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 7,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 8,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 9,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 10,'NO');");

      // Wallpaper numbers continue without gaps from 11, keeping WALLPAPER_NO unique although the
      // table does not enforce it.
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 11,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 12,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 13,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 14,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 15,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 16,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 17,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 18,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 19,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 20,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 21,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 22,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 23,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 24,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 25,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 26,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 27,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 28,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 29,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 30,'NO');");

      // The last block ends at 40, the total number of wallpaper rows seeded.
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 31,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 32,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 33,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 34,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 35,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 36,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 37,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 38,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 39,'NO');");
      database.execSQL("insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 40,'NO');");

      // Quotes carry explicit QUOTES_SEQ numbers because the column has no AUTOINCREMENT.
      // loadQuotes sorts by these numbers and uses them as ids, so a new quote needs the next
      // unused number, 201, written in by hand.
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(1,'Albert Einstein','I am thankful to all who said no to me. It is because of them that I’m doing it myself.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(2,'A. P. J. Abdul Kalam','We should not give up and we should not allow the problem to defeat us.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(3,'William Shakespeare','Love all, trust a few, do wrong to none.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(4,'Swami Vivekananda','You cannot believe in God until you believe in yourself.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(5,'Oscar Wilde','Anyone who lives within their means suffers from a lack of imagination.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(6,'Aristotle','It is during our darkest moments that we must focus to see the light.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(7,'Napoleon Hill','Our only limitations are those we set up in our own minds.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(8,'Abraham Lincoln','All that I am, or hope to be, I owe to my angel mother.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(9,'Plato','Human behavior flows from three main sources: desire, emotion, and knowledge.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(10,'Buddha','Health is the greatest gift, contentment the greatest wealth, faithfulness the best relationship.');");

      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(11,'Thomas Edison','Your worth consists in what you are and not in what you have.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(12,'Nelson Mandela','Education is the most powerful weapon which you can use to change the world.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(13,'Albert Einstein','Look deep into nature, and then you will understand everything better.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(14,'Henry Ford','Failure is simply the opportunity to begin again, this time more intelligently.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(15,'Martin Luther King Jr','Forgiveness is not an occasional act; it is a constant attitude.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(16,'A. P. J. Abdul Kalam','Let us sacrifice our today so that our children can have a better tomorrow.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(17,'William Shakespeare','A fool thinks himself to be wise, but a wise man knows himself to be a fool.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(18,'Napoleon Hill','Effort only fully releases its reward after a person refuses to quit.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(19,'Swami Vivekananda','Arise! Awake! and stop not until the goal is reached.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(20,'Abraham Lincoln','Most folks are as happy as they make up their minds to be.');");

      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(21,'Buddha','Do not dwell in the past, do not dream of the future, concentrate the mind on the present moment.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(22,'Nelson Mandela','After climbing a great hill, one only finds that there are many more hills to climb.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(23,'Albert Einstein','Life is like riding a bicycle. To keep your balance, you must keep moving.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(24,'Aristotle','It is the mark of an educated mind to be able to entertain a thought without accepting it.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(25,'Mother Teresa','God doesn’t require us to succeed, he only requires that you try.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(26,'Henry Ford','Thinking is the hardest work there is, which is probably the reason why so few engage in it.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(27,'Plato','Opinion is the medium between knowledge and ignorance.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(28,'Oscar Wilde','Always forgive your enemies; nothing annoys them so much.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(29,'Napoleon Hill','The starting point of all achievement is desire');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(30,'Abraham Lincoln','I am a slow walker, but I never walk back.');");

      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(31,'Thomas Edison','Just because something does not do what you planned it to do does not mean it is useless');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(32,'Nelson Mandela','As long as poverty, injustice and gross inequality persist in our world, none of us can truly rest.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(33,'William Shakespeare','God has given you one face, and you make yourself another.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(34,'Albert Einstein','Try not to become a man of success, but rather try to become a man of value.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(35,'Henry Ford','Obstacles are those frightful things you see when you take your eyes off your goal.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(36,'Martin Luther King Jr','We must accept finite disappointment but never lose infinite hope.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(37,'A. P. J. Abdul Kalam','You have to dream before your dreams can come true.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(38,'Swami Vivekananda','In one word, this ideal is that you are divine.');");
      // Each text sits inside a single-quoted SQL literal, so a plain ASCII apostrophe would end
      // the literal early and break the statement. Entries like this one use a backtick in its
      // place, others use a typographic ’, and a real apostrophe would have to be doubled as ''.
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(39,'Napoleon Hill','If you can`t do great things, do small things in a great way.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(40,'Abraham Lincoln','Be sure you put your feet in the right place, then stand firm.');");

      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(41,'Buddha','You will not be punished for your anger, you will be punished by your anger.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(42,'Nelson Mandela','There is no passion to be found playing small - in settling for a life that is less than the one you are capable of living.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(43,'Albert Einstein','Pure mathematics is, in its way, the poetry of logical ideas.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(44,'Aristotle','Education is an ornament in prosperity and a refuge in adversity.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(45,'Thomas Edison','Our greatest weakness lies in giving up. The most certain way to succeed is always to try just one more time.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(46,'Henry Ford','Most people spend more time and energy going around problems than in trying to solve them.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(47,'Oscar Wilde','You can never be overdressed or overeducated.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(48,'Plato','Love is a serious mental disease.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(49,'Mother Teresa','Do not wait for leaders; do it alone, person to person.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(50,'A. P. J. Abdul Kalam','To become unique the challenge is to fight the hardest battle which anyone can imagine until you reach your destination.');");

      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(51,'William Shakespeare','Suspicion always haunts the guilty mind.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(52,'Napoleon Hill','The man who does more than he is paid for will soon be paid for more than he does.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(53,'Swami Vivekananda','Where can we go to find God if we cannot see Him in our own hearts and in every living being.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(54,'Abraham Lincoln','Give me six hours to chop down a tree and I will spend the first four sharpening the axe.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(55,'Buddha','Those who are free of resentful thoughts surely find peace.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(56,'Thomas Edison','If we did all the things we are capable of, we would literally astound ourselves.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(57,'Nelson Mandela','There is nothing like returning to a place that remains unchanged to find the ways in which you yourself have altered.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(58,'Albert Einstein','Anyone who has never made a mistake has never tried anything new.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(59,'Aristotle','Wishing to be friends is quick work, but friendship is a slow ripening fruit.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(60,'Oscar Wilde','Every saint has a past, and every sinner has a future.');");

      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(61,'Henry Ford','There is no man living that can not do more than he thinks he can.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(62,'Plato','No evil can happen to a good man, either in life or after death.');");
      // The ’ in this text is a typographic character rather than the ASCII quote, so it needs no
      // escaping inside the literal.
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(63,'Martin Luther King Jr','You don’t need to see the whole staircase, just take the first step.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(64,'William Shakespeare','We know what we are, but know not what we may be.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(65,'Mahatma Gandhi','You must be the change you wish to see in the world.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(66,'Albert Einstein','If you want to live a happy life, tie it to a goal, not to people or things.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(67,'Mother Teresa','I alone cannot change the world, but I can cast a stone across the water to create many ripples.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(68,'Walt Whitman','Keep your face always toward the sunshine and shadows will fall behind you.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(69,'Thomas Edison','Many of life`s failures are people who did not realize how close they were to success when they gave up.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(70,'A. P. J. Abdul Kalam','If you want to shine like a sun, first burn like a sun.');");

      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(71,'Mahatma Gandhi','In a gentle way, you can shake the world.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(72,'Stephen King','The scariest moment is always just before you start.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(73,'Oscar Wilde','Experience is simply the name we give our mistakes.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(74,'Napoleon Hill','If you do not conquer self, you will be conquered by self.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(75,'Jim Rohn','You cannot change your destination overnight, but you can change your direction overnight.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(76,'Aristotle','The worst form of inequality is to try to make unequal things equal.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(77,'Napoleon Hill','Don`t wait. The time will never be just right.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(78,'William Shakespeare','There is nothing either good or bad but thinking makes it so.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(79,'Robert Frost','Education is the ability to listen to almost anything without losing your temper or your self-confidence.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(80,'Nelson Mandela','Live life as though nobody is watching, and express yourself as though everyone is listening.');");

      // The table has no key on QUOTES_SEQ, so a repeated number would be stored without error.
      // Both rows would then be returned with the same id.
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(81,'Buddha','Just as a candle cannot burn without fire, men cannot live without a spiritual life.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(82,'Bruce Lee','The most dangerous person is the one who listens, thinks and observes.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(83,'Steve Jobs','The only way to do great work is to love what you do. If you have not found it yet, keep looking.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(84,'Elon Musk','When something is important enough, you do it even if the odds are not in your favor.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(85,'Albert Einstein','The measure of intelligence is the ability to change.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(86,'Plato','Honesty is for the most part less profitable than dishonesty.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(87,'Napoleon Hill','It is literally true that you can succeed best and quickest by helping others to succeed.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(88,'Martin Luther King Jr','Nothing in the world is more dangerous than sincere ignorance and conscientious stupidity.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(89,'Benjamin Franklin','By failing to prepare, you are preparing to fail.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(90,'Steve Jobs','If you really look closely, most overnight successes took a long time.');");

      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(91,'Napoleon Hill','Whatever the mind of man can conceive and believe, it can achieve.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(92,'Oscar Wilde','The only thing to do with good advice is to pass it on. It is never of any use to oneself.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(93,'Mother Teresa','If you judge people, you have no time to love them.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(94,'Thomas Edison','Opportunity is missed by most people because it is dressed in overalls and looks like work.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(95,'Albert Einstein','A ship is always safe at shore but that is not what it’s built for.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(96,'Martin Luther King Jr','Intelligence plus character, that is the goal of true education.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(97,'Robert Frost','Don`t ever take a fence down until you know why it was put up.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(98,'Elon Musk','It’s OK to have your eggs in one basket as long as you control what happens to that basket.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(99,'Walt Whitman','Re-examine all that you have been told, dismiss that which insults your soul.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(100,'Benjamin Franklin','Either write something worth reading or do something worth writing.');");

      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(101,'A. P. J. Abdul Kalam','One best book is equal to a hundred good friends, but one good friend is equal to a library.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(102,'William Shakespeare','Ignorance is the curse of God; knowledge is the wing wherewith we fly to heaven.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(103,'Swami Vivekananda','Truth can be stated in a thousand different ways, yet each one can be true.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(104,'Abraham Lincoln','Character is like a tree and reputation like a shadow. The shadow is what we think of it; the tree is the real thing.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(105,'Buddha','If you light a lamp for somebody, it will also brighten your path.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(106,'Nelson Mandela','One of the most difficult things is not to change society but to change yourself.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(107,'Aristotle','The energy of the mind is the essence of life.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(108,'Henry Ford','Whether you think you can, or you think you can not you are right.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(109,'Plato','Wise men speak because they have something to say; Fools because they have to say something.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(110,'Thomas Edison','Just because something doesn’t do what you planned it to do doesn’t mean it’s useless.');");

      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(111,'Oscar Wilde','To live is the rarest thing in the world. Most people exist, that is all.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(112,'Martin Luther King Jr','He who is devoid of the power to forgive is devoid of the power to love.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(113,'Mahatma Gandhi','A man is but a product of his thoughts. What he thinks he becomes.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(114,'Mother Teresa','Be faithful in small things because it is in them that your strength lies.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(115,'Walt Whitman','If you want me again look for me under your boot-soles.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(116,'Stephen King','Monsters are real, and ghosts are real too. They live inside us, and sometimes, they win.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(117,'Jim Rohn','The more you care, the stronger you can be.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(118,'Robert Frost','Never be bullied into silence. Never allow yourself to be made a victim. Accept no one’s definition of your life; define yourself.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(119,'Benjamin Franklin','Tell me and I forget, teach me and I may remember, involve me and I learn.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(120,'Elon Musk','The first step is to establish that something is possible; then probability will occur.');");

      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(121,'A. P. J. Abdul Kalam','Life is a difficult game. You can win it only by retaining your birthright to be a person.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(122,'William Shakespeare','Some are born great, some achieve greatness, and some have greatness thrust upon them.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(123,'Swami Vivekananda','The more we come out and do good to others, the more our hearts will be purified, and God will be in them.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(124,'Abraham Lincoln','If there is anything that a man can do well, I say let him do it. Give him a chance.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(125,'Buddha','To be angry is to let others’ mistakes punish yourself.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(126,'Nelson Mandela','As we are liberated from our own fear, our presence automatically liberates others.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(127,'Aristotle','Pleasure in the job puts perfection in the work.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(128,'Henry Ford','Anyone who stops learning is old, whether at twenty or eighty. Anyone who keeps learning stays young.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(129,'Plato','He who is not a good servant will not be a good master.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(130,'Thomas Edison','When you have exhausted all possibilities, remember this: you have not.');");

      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(131,'Oscar Wilde','I am so clever that sometimes I do not understand a single word of what I am saying.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(132,'Martin Luther King Jr','Love is the only force capable of transforming an enemy into friend.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(133,'Mahatma Gandhi','I will not let anyone walk through my mind with their dirty feet.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(134,'Mother Teresa','Spread love everywhere you go. Let no one ever come to you without leaving happier.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(135,'Walt Whitman','Battles are lost in the same spirit in which they are won.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(136,'Stephen King','Good books do not give up all their secrets at once.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(137,'Jim Rohn','If you don’t like how things are, change it! You’re not a tree.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(138,'Robert Frost','If we could not laugh we would all go insane.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(139,'Benjamin Franklin','In wine there is wisdom, in beer there is Freedom, in water there is bacteria.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(140,'Albert Einstein','All religions, arts and sciences are branches of the same tree.');");

      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(141,'A. P. J. Abdul Kalam','We have no ability to be equal to all have opportunities equal to their ability lane.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(142,'William Shakespeare','Things done well and with a care, exempt themselves from fear.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(143,'Swami Vivekananda','All the powers in the universe are already ours. It is we who have put our hands before our eyes and cry that it is dark.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(144,'Abraham Lincoln','Books serve to show a man that those original thoughts of his are not very new at all.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(145,'Buddha','One moment can change a day, one day can change a life and one life can change the world.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(146,'Nelson Mandela','Everyone can rise above their circumstances and achieve success if they are dedicated to and passionate about what they do.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(147,'Aristotle','Men create gods after their own image, not only with regard to their form but with regard to their mode of life.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(148,'Henry Ford','The only real mistake is the one from which we learn nothing.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(149,'Plato','There are two things a person should never be angry at, what they can help, and what they cannot.');");
      // Each insert is a separate statement. One malformed quote stops seeding at that point
      // through the catch in onCreate, and the later quotes are left out.
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(150,'Thomas Edison','Genius is one percent inspiration and ninety-nine percent perspiration.');");

      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(151,'Oscar Wilde','Never love anyone who treats you like you are ordinary.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(152,'Martin Luther King Jr','It is not enough to say we must not wage war. It is necessary to love peace and sacrifice for it.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(153,'Mahatma Gandhi','Happiness is when what you think, what you say, and what you do are in harmony.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(154,'Mother Teresa','Not all of us can do great things. But we can do small things with great love.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(155,'Walt Whitman','The real war will never get in the books.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(156,'Stephen King','We lie best when we lie to ourselves.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(157,'Jim Rohn','Discipline has within it the potential for creating future miracles.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(158,'Robert Frost','Home is the place where, when you have to go there, they have to take you in.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(159,'Benjamin Franklin','Never ruin an apology with an excuse.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(160,'Albert Einstein','he important thing is to not stop questioning. Curiosity has its own reason for existing.');");

      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(161,'A. P. J. Abdul Kalam','Man needs difficulties because to enjoy the success that they need to.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(162,'William Shakespeare','The empty vessel makes the loudest sound.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(163,'Swami Vivekananda','External nature is only internal nature writ large.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(164,'Abraham Lincoln','The leading rule for the lawyer, as for the man of every calling, is diligence.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(165,'Buddha','To keep the body in good health is a duty; otherwise, we shall not be able to keep our mind strong and clear.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(166,'Nelson Mandela','To be free is not merely to cast off one’s chains, but to live in a way that respects and enhances the freedom of others.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(167,'Aristotle','There was never a genius without a tincture of madness.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(168,'Henry Ford','You can’t build a reputation on what you are going to do.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(169,'Plato','Knowledge without justice ought to be called cunning rather than wisdom.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(170,'Thomas Edison','I have not failed. I’ve just found 10,000 ways that won’t work.');");

      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(171,'Oscar Wilde','The books that the world calls immoral are books that show the world its own shame.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(172,'Martin Luther King Jr','A man who won’t die for something is not fit to live.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(173,'Mahatma Gandhi','The weak can never forgive. Forgiveness is an attribute of the strong.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(174,'Mother Teresa','The hunger for love is much more difficult to remove than the hunger for bread.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(175,'Walt Whitman','I swear to you, there are divine things more beautiful than words can tell.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(176,'Stephen King','When all else fails, give up and go to the library.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(177,'Jim Rohn','Life is not just the passing of time. Life is the collection of experiences and their intensity.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(178,'Robert Frost','Do not ever take a fence down until you know why it was put up.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(179,'Benjamin Franklin','Well done is better than well said.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(180,'Albert Einstein','Life is like riding a bicycle. To keep your balance you must keep moving.');");

      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(181,'A. P. J. Abdul Kalam','Excellence is a continuous process and not an accident.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(182,'Swami Vivekananda','When an idea exclusively occupies the mind, it is transformed into an actual physical or mental state.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(183,'Abraham Lincoln','You have to do your own growing no matter how tall your grandfather was.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(184,'Buddha','Your purpose in life is to find your purpose and give your whole heart and soul to it.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(185,'Albert Einstein','Imagination is more important than knowledge. Knowledge is limited. Imagination encircles the world.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(186,'Aristotle','The greatest virtues are those which are most useful to other persons.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(187,'Henry Ford','Don’t find fault, find a remedy; anybody can complain.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(188,'Plato','Poetry is nearer to vital truth than history.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(189,'Martin Luther King Jr','We must accept finite disappointment, but never lose infinite hope.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(190,'Mahatma Gandhi','Live as if you were to die tomorrow. Learn as if you were to live forever.');");

      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(191,'Mother Teresa','The most terrible poverty is loneliness, and the feeling of being unloved.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(192,'Walt Whitman','My words itch at your ears till you understand them.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(193,'Stephen King','Only enemies speak the truth; friends and lovers lie endlessly, caught in the web of duty.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(194,'Napoleon Hill','If you can not do great things, do small things in a great way.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(195,'Jim Rohn','Happiness is not something you postpone for the future; it is something you design for the present.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(196,'Robert Frost','I am not confused. I am just well mixed.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(197,'Benjamin Franklin','Instead of cursing the darkness, light a candle.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(198,'Elon Musk','I think it is possible for ordinary people to choose to be extraordinary.');");
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(199,'Nelson Mandela','May your choices reflect your hopes, not your fears.');");
      // This is the final seed row, so loadQuotes returns 200 quotes on a freshly created
      // database, provided every insert above succeeded.
      database.execSQL("insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(200,'William Shakespeare','My words fly up, my thoughts remain below; Words without thoughts never to heaven go.');");
    }

  }

}
