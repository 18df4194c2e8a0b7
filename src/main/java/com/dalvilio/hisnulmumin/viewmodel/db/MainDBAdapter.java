/*
 * Wraps one SQLite database reached through MainDBHelper and turns its rows into AuthorContent,
 * TableOfContent and BooksContent objects. A caller builds the adapter, calls createDatabase and
 * then open before any query, because every query and update reads the mDb field, which only open
 * assigns; close releases the helper and clears mDb again. The page list methods walk a cursor row
 * by row over the same nine contents columns. Several of them also store the lowest and highest id
 * of their result in BooksContent through the static setFirst and setLast. Bookmark and note flags
 * are read as integers and written back as 1 or 0 with update calls on the contents table.
 */
package com.dalvilio.hisnulmumin.viewmodel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.dalvilio.hisnulmumin.viewmodel.db.data.AuthorContent;
import com.dalvilio.hisnulmumin.viewmodel.db.data.BooksContent;
import com.dalvilio.hisnulmumin.viewmodel.db.data.TableOfContent;
import com.google.firebase.crash.FirebaseCrash;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainDBAdapter {

    protected static final String TAG = MainDBAdapter.class.getSimpleName();
    /**
     * Projection used by the distinct searches and getAllPagesContentCursor; it must keep every
     * column name that the BooksContent row readers look up with getColumnIndex.
     */
    private static final String[] COLS = new String[] { "id", "title", "content", "footnote", "notes", "bookmarked", "title_id","category_id", "section_id"};
    private final Context mContext;
    /**
     * Null until open succeeds and again after close; the query and update methods dereference it
     * directly, so they depend on open having run.
     */
    private SQLiteDatabase mDb;
    private MainDBHelper mDbHelper;
    /**
     * One ContentValues instance is reused by every update method; each clears it first, so a key
     * put by an earlier call is not written again by the next one.
     */
    private ContentValues values = new ContentValues();
    /**
     * One cursor slot shared by most query methods; each reassigns it and closes it before
     * returning, so no cursor is kept between calls.
     */
    private Cursor c;

    /**
     * Constructor - takes the context to allow the database to be opened/created
     *
     * @param ctx       the Context within which to work
     */

    public MainDBAdapter(Context ctx) {
        this.mContext = ctx;
        // Only the helper is built here; no database is opened until createDatabase and open are
        // called.
        mDbHelper = new MainDBHelper(mContext);
    }

    /**
     * Create a new database if one does not already exist.
     *
     * @return this (self reference, allowing this to be chained in an initialisation call)
     * @throws Error The database could not be created.
     */
    public MainDBAdapter createDatabase() throws SQLException
    {
        try
        {
            // An IOException from the helper is reported and turned into an unchecked Error below,
            // which a caller's catch of Exception will not intercept.
            mDbHelper.createDataBase();
        }
        catch (IOException mIOException)
        {
            FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
            FirebaseCrash.report(mIOException);
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    /**
     * Open the database for reading if it is not open yet. If it cannot be opened, report and rethrow the exception.
     *
     * @return this (self reference, allowing this to be chained in an initialisation call)
     * @throws SQLException if the database could not be opened
     */
    public MainDBAdapter open() throws SQLException {

        try
        {
            // The null check makes repeated open calls reuse one handle; once close has cleared
            // mDb, the next open acquires a new one.
            if (mDb == null && mDbHelper != null) {
                mDb = mDbHelper.getReadableDatabase();
            }
        }
        catch (SQLException mSQLException)
        {
            FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
            FirebaseCrash.report(mSQLException);
            // Rethrown after reporting, so the caller still sees the failure while mDb stays null.
            throw mSQLException;
        }
        return this;
    }

    public void close() {
        if(mDb!= null) {
            // Closing the helper closes the database it handed out, and clearing mDb lets a later
            // open fetch a fresh handle instead of reusing the closed one.
            mDbHelper.close();
            mDb = null;
        }
    }

    /**
     * Returns the integer in the value column of properties row 1, or 0 when that row is absent.
     */
    public int getLocalDBNumber(){

        int version = 0;
        String selectQuery = "SELECT  * FROM properties WHERE id=1";
        c = mDb.rawQuery(selectQuery,null);

        try
        {
            if (c.moveToFirst()) {
                version = c.getInt(c.getColumnIndex("value"));
            }
        }
        finally
        {
            if (c !=null){
                c.close();
            }
        }
        return version;
    }

    /**
     * Same lookup as getLocalDBNumber but for properties row 2; a missing row also yields 0.
     */
    public int getLocalDBVersion() {

        int version = 0;
        String selectQuery = "SELECT  * FROM properties WHERE id=2";
        c = mDb.rawQuery(selectQuery, null);

        try
        {
            if (c.moveToFirst()) {

                version = c.getInt(c.getColumnIndex("value"));
            }
        }
        finally
        {
            if (c !=null){
                c.close();
            }
        }

        return version;
    }

    /**
     * Builds one AuthorContent per about_author row from its id, section and name columns, in the
     * order SQLite returns them; an empty table gives an empty list.
     */
    public List<AuthorContent> getAuthorContentList() {

        List<AuthorContent> contactList = new ArrayList<>();
        contactList.clear();

        c =mDb.query("about_author", null, null, null, null, null, null);

        if (c.moveToFirst()) { do {
            int id = c.getInt(c.getColumnIndex("id"));
            String section = c.getString(c.getColumnIndex("section"));
            String title = c.getString(c.getColumnIndex("name"));

            AuthorContent listItems = new AuthorContent(id, section, title);
            contactList.add(listItems);
        } while (c.moveToNext());
        }

        c.close();

        return contactList;
    }

    /**
     * Reads the whole category table into TableOfContent items without filter or order;
     * getTableOfContentSubList is the form filtered by section.
     */
    public List<TableOfContent> getTableOfContentList() {

        List<TableOfContent> contactList = new ArrayList<>();
        contactList.clear();

        c =mDb.query("category", null, null, null, null, null, null);

        if (c.moveToFirst()) { do {
            int id = c.getInt(c.getColumnIndex("id"));
            String section = c.getString(c.getColumnIndex("section"));
            String title = c.getString(c.getColumnIndex("name"));

            TableOfContent listItems = new TableOfContent(id, section, title);
            contactList.add(listItems);
        } while (c.moveToNext());
        }

        c.close();

        return contactList;
    }

    /**
     * Returns every contents row whose id equals row, normally zero or one entry, and leaves
     * BooksContent's first and last values untouched.
     */
    public ArrayList<BooksContent> getSpecificRow(int row) {

        ArrayList<BooksContent> contactList = new ArrayList<>();
        contactList.clear();

        String query = "SELECT * FROM contents WHERE id=" + row;
        c = mDb.rawQuery(query, null);

        if (c.moveToFirst()) { do {
            int id = c.getInt(c.getColumnIndex("id"));
            String title = c.getString(c.getColumnIndex("title"));
            String content = c.getString(c.getColumnIndex("content"));
            String footnote = c.getString(c.getColumnIndex("footnote"));
            int note = c.getInt(c.getColumnIndex("notes"));
            int bookmark = c.getInt(c.getColumnIndex("bookmarked"));
            int title_id = c.getInt(c.getColumnIndex("title_id"));
            int category_id = c.getInt(c.getColumnIndex("category_id"));
            String section_id = c.getString(c.getColumnIndex("section_id"));

            BooksContent listItems = new BooksContent(id, title, content, footnote, note, bookmark, title_id, category_id, section_id);
            contactList.add(listItems);
        } while (c.moveToNext());
        }
        c.close();

        return contactList;
    }

    /**
     * Same id lookup as getSpecificRow, but the filter rides in the table-name argument of query,
     * so the statement reads SELECT * FROM contents WHERE id=row ORDER BY id desc; it also records
     * first and last.
     */
    public ArrayList<BooksContent> getSpecificRow2(int row, int usageType) {
        // c is a field, so it is reset here so that the finally block cannot close a cursor left
        // from an earlier call if the query itself throws.
        c = null;
        ArrayList<BooksContent> contactList = new ArrayList<>();

        try
        {
            c = mDb.query("contents WHERE id="+ row, null, null, null, null, null, "id desc");

            if (c.moveToFirst()) {
                do {

                        int id = c.getInt(c.getColumnIndex("id"));
                        String title = c.getString(c.getColumnIndex("title"));
                        String content = c.getString(c.getColumnIndex("content"));
                        String footnote = c.getString(c.getColumnIndex("footnote"));
                        int note = c.getInt(c.getColumnIndex("notes"));
                        int bookmark = c.getInt(c.getColumnIndex("bookmarked"));
                        int title_id = c.getInt(c.getColumnIndex("title_id"));
                        int category_id = c.getInt(c.getColumnIndex("category_id"));
                        String section_id = c.getString(c.getColumnIndex("section_id"));

                        BooksContent listItems = new BooksContent(id, title, content, footnote, note, bookmark, title_id, category_id, section_id);
                        contactList.add(listItems);
                } while (c.moveToNext());
            }

            // Rows arrive in descending id order, so the last element holds the lowest id and
            // becomes first, and element 0 holds the highest and becomes last; for ids 7, 5, 2
            // first is 2 and last is 7. With one row both get the same id.
            BooksContent.setFirst(contactList.get(contactList.size() - 1).getID());
            BooksContent.setLast(contactList.get(0).getID());
        }
        finally
        {
            if (c !=null){
                c.close();
            }
        }

        return contactList;
    }

    /**
     * A category above 0 limits the pages to that category_id, while 0 or a negative value returns
     * every page; for 3 the statement reads FROM contents WHERE category_id=3 ORDER BY id desc.
     */
    public ArrayList<BooksContent> showPagesContentByCategory(int category) {
        c = null;
        ArrayList<BooksContent> contactList = new ArrayList<>();

        try
        {
            if(category>0)
            {
                c = mDb.query("contents WHERE category_id="+ category, null, null, null, null, null, "id desc");
            }
            else {
                c = mDb.query("contents", null, null, null, null, null, "id desc");
            }

            if (c.moveToFirst()) {
                do {

                    int id = c.getInt(c.getColumnIndex("id"));
                    String title = c.getString(c.getColumnIndex("title"));
                    String content = c.getString(c.getColumnIndex("content"));
                    String footnote = c.getString(c.getColumnIndex("footnote"));
                    int note = c.getInt(c.getColumnIndex("notes"));
                    int bookmark = c.getInt(c.getColumnIndex("bookmarked"));
                    int title_id = c.getInt(c.getColumnIndex("title_id"));
                    int category_id = c.getInt(c.getColumnIndex("category_id"));
                    String section_id = c.getString(c.getColumnIndex("section_id"));

                    BooksContent listItems = new BooksContent(id, title, content, footnote, note, bookmark, title_id, category_id, section_id);
                    contactList.add(listItems);
                } while (c.moveToNext());
            }
            // Same descending rule as getSpecificRow2: first gets the smallest id of these pages
            // and last the largest.
            BooksContent.setFirst(contactList.get(contactList.size() - 1).getID());
            BooksContent.setLast(contactList.get(0).getID());
        }
        finally
        {
            if (c !=null){
                c.close();
            }
        }

        return contactList;
    }

    /**
     * The section id is compared as text and passed as a bound argument, whereas the numeric
     * filters elsewhere in this class are concatenated into the SQL.
     */
    public ArrayList<BooksContent> showPagesContentBySection(String category) {
        c = null;
        ArrayList<BooksContent> contactList = new ArrayList<>();

        try
        {
            // Newest id first, so the first and last assignment below follows the same rule as the
            // other descending queries.
            c = mDb.query("contents", null, "section_id=?", new String[] {String.valueOf(category)}, null, null, "id desc");

            if (c.moveToFirst()) {
                do {

                    int id = c.getInt(c.getColumnIndex("id"));
                    String title = c.getString(c.getColumnIndex("title"));
                    String content = c.getString(c.getColumnIndex("content"));
                    String footnote = c.getString(c.getColumnIndex("footnote"));
                    int note = c.getInt(c.getColumnIndex("notes"));
                    int bookmark = c.getInt(c.getColumnIndex("bookmarked"));
                    int title_id = c.getInt(c.getColumnIndex("title_id"));
                    int category_id = c.getInt(c.getColumnIndex("category_id"));
                    String section_id = c.getString(c.getColumnIndex("section_id"));

                    BooksContent listItems = new BooksContent(id, title, content, footnote, note, bookmark, title_id, category_id, section_id);
                    contactList.add(listItems);
                } while (c.moveToNext());
            }
            BooksContent.setFirst(contactList.get(contactList.size() - 1).getID());
            BooksContent.setLast(contactList.get(0).getID());
        }
        finally
        {
            if (c !=null){
                c.close();
            }
        }

        return contactList;
    }

    /**
     * Returns only pages with bookmarked=1, newest id first.
     */
    public ArrayList<BooksContent> getAllFavouritePages() {
        c = null;
        ArrayList<BooksContent> contactList = new ArrayList<>();

        try
        {
            c = mDb.query("contents WHERE bookmarked=1", null, null, null, null, null, "id desc");

            if (c.moveToFirst()) {
                do {

                    int id = c.getInt(c.getColumnIndex("id"));
                    String title = c.getString(c.getColumnIndex("title"));
                    String content = c.getString(c.getColumnIndex("content"));
                    String footnote = c.getString(c.getColumnIndex("footnote"));
                    int note = c.getInt(c.getColumnIndex("notes"));
                    int bookmark = c.getInt(c.getColumnIndex("bookmarked"));
                    int title_id = c.getInt(c.getColumnIndex("title_id"));
                    int category_id = c.getInt(c.getColumnIndex("category_id"));
                    String section_id = c.getString(c.getColumnIndex("section_id"));

                    BooksContent listItems = new BooksContent(id, title, content, footnote, note, bookmark, title_id, category_id, section_id);
                    contactList.add(listItems);
                } while (c.moveToNext());
            }
            // If no page is bookmarked the list is empty and is returned as it is.
            if (!contactList.isEmpty()) {
                BooksContent.setFirst(contactList.get(contactList.size() - 1).getID());
                BooksContent.setLast(contactList.get(0).getID());
            }
        }
        finally
        {
            if (c !=null){
                c.close();
            }
        }

        return contactList;
    }

    /**
     * Wraps criteria in % on both sides and binds it three times, so a row matches when title,
     * content or footnote contains it anywhere; for "dua" the pattern is "%dua%". A % or _ inside
     * criteria still acts as a LIKE wildcard, and the leading true requests DISTINCT rows over
     * COLS.
     */
    public ArrayList<BooksContent> searchPagesGeneralOriginal(String criteria) {

        ArrayList<BooksContent> contactList = new ArrayList<>();
        contactList.clear();

        String queryString = "";
        queryString += "title LIKE ? OR " ;
        queryString += "content LIKE ? OR " ;
        queryString += "footnote LIKE ?" ;
        String pattern = "%" + criteria + "%";

        c = mDb.query(true, "contents", COLS, queryString, new String[] {pattern, pattern, pattern}, null, null, null, null);

        if (c.moveToFirst()) { do {

            int id = c.getInt(c.getColumnIndex("id"));
            String title = c.getString(c.getColumnIndex("title"));
            String content = c.getString(c.getColumnIndex("content"));
            String footnote = c.getString(c.getColumnIndex("footnote"));
            int note = c.getInt(c.getColumnIndex("notes"));
            int bookmark = c.getInt(c.getColumnIndex("bookmarked"));
            int title_id = c.getInt(c.getColumnIndex("title_id"));
            int category_id = c.getInt(c.getColumnIndex("category_id"));
            String section_id = c.getString(c.getColumnIndex("section_id"));

            BooksContent listItems = new BooksContent(id, title, content, footnote, note, bookmark, title_id, category_id, section_id);
            contactList.add(listItems);
        } while (c.moveToNext());
        }
        c.close();

        return contactList;
    }

    /**
     * Returns the bookmarked value of the row with this id, or 0 when no row has it, so a missing
     * row reads the same as an unbookmarked one.
     */
    public int getSpecificRowValueOfFavouriteColumn(int id) {
        int fav = 0;
        String selectQuery = "SELECT  * FROM contents WHERE id=" + id;
        c = mDb.rawQuery(selectQuery,null);

        try
        {
            if (c.moveToFirst()) {
                fav = c.getInt(c.getColumnIndex("bookmarked"));
            }
        }
        finally
        {
            if (c !=null){
                c.close();
            }
        }

        return fav;
    }

    /**
     * Same as getSpecificRowValueOfFavouriteColumn but reads the notes column.
     */
    public int getSpecificRowValueOfNoteColumn(int id) {
        int fav = 0;
        String selectQuery = "SELECT  * FROM contents WHERE id=" + id;
        c = mDb.rawQuery(selectQuery, null);

        try
        {
            if (c.moveToFirst()) {
                fav = c.getInt(c.getColumnIndex("notes"));
            }
        }
        finally
        {
            if (c !=null){
                c.close();
            }
        }

        return fav;
    }

    /**
     * Sets notes to 1 on the page with this id; an id with no matching row changes nothing.
     */
    public void addItemToNotes(int id){

        values.clear();
        values.put("notes", 1);
        mDb.update("contents", values, "id=" + id , null);
        System.out.println("addNoteItemID = " + id);
    }

    /**
     * Writes 0 to notes, undoing addItemToNotes for this id.
     */
    public void removeItemFromNotes(int id){

        values.clear();
        values.put("notes", 0);
        mDb.update("contents", values, "id=" + id , null);
        System.out.println("removeNoteItemID = " + id);
    }

    /**
     * Sets bookmarked to 1 on the page with this id; getBookmarkCount and getAllFavouritePages
     * then include it.
     */
    public void addItemToFavourite(int id){

        values.clear();
        values.put("bookmarked", 1);
        mDb.update("contents", values, "id=" + id, null);
    }

    /**
     * Writes 0 to bookmarked, removing the page from the favourite queries.
     */
    public void removeItemFromFavourite(int id){

        values.clear();
        values.put("bookmarked", 0);
        mDb.update("contents", values, "id=" + id, null);

        System.out.println("removeItemID = " + id);
    }

    /**
     * Counts bookmarked pages by loading every matching row and taking the cursor size;
     * getBookmarkedCount1 reaches the same number with count(*).
     */
    public int getBookmarkCount() {
        int rowCount = 0;
        String selectQuery = "SELECT  * FROM contents WHERE bookmarked=1";

        Cursor cursor = mDb.rawQuery(selectQuery, null);
        rowCount = cursor.getCount();
        cursor.close();
        // return row count
        return rowCount;
    }

    /**
     * The parameter is an id in text form, parsed with Integer.valueOf; it shadows the field,
     * which is why the field is reached as this.values. A non-numeric string throws
     * NumberFormatException, the catch returns, and because setTransactionSuccessful was not
     * reached, endTransaction in finally rolls the update back.
     */
    public void updateFavouriteColumn(String values) {

        mDb.beginTransaction();

        try {
            this.values.clear();
            this.values.put("bookmarked", 1);
            mDb.update("contents", this.values, "id=" + Integer.valueOf(values), null);
            mDb.setTransactionSuccessful();
        }
        //Catch and ignore.
        catch (Exception e){return;}
        finally {
            mDb.endTransaction();
        }
    }

    /**
     * Matches rows whose title, content or footnote is LIKE the caller's string, or where any of
     * them contains a fixed literal. The caller's string is bound without added % signs, so "abc"
     * matches only a column equal to abc (ASCII case ignored) unless the caller supplies
     * wildcards. Any exception returns the rows collected so far.
     */
    public ArrayList<BooksContent> searchPagesGeneralTest(String category) {

        ArrayList<BooksContent> contactList = new ArrayList<>();

        Cursor cursorTest = null;

        try {
            String newQueryString = "";
            newQueryString += "title LIKE ? OR ";
            newQueryString += "content LIKE ? OR ";
            newQueryString += "footnote LIKE ?";
            String searchArg = String.valueOf(category);

            String otherCategory = "عليه";

            String parameters = "";
            parameters += "title LIKE '%" + otherCategory + "%' OR ";
            parameters += "content LIKE '%" + otherCategory + "%' OR ";
            parameters += "footnote LIKE '%" + otherCategory + "%'";

            // Both groups are parenthesised and joined by OR; all three placeholders sit in the
            // first group, so the bound arguments line up with title, content and footnote in that
            // order.
            String query = "SELECT * FROM contents WHERE (" + newQueryString +") OR (" + parameters + ")";

            cursorTest = mDb.rawQuery(query, new String[] {searchArg, searchArg, searchArg});
            if (cursorTest.moveToFirst()) {
                do {
                    int id = cursorTest.getInt(cursorTest.getColumnIndex("id"));
                    String title = cursorTest.getString(cursorTest.getColumnIndex("title"));
                    String content = cursorTest.getString(cursorTest.getColumnIndex("content"));
                    String footnote = cursorTest.getString(cursorTest.getColumnIndex("footnote"));
                    int note = cursorTest.getInt(cursorTest.getColumnIndex("notes"));
                    int bookmark = cursorTest.getInt(cursorTest.getColumnIndex("bookmarked"));
                    int title_id = cursorTest.getInt(cursorTest.getColumnIndex("title_id"));
                    int category_id = cursorTest.getInt(cursorTest.getColumnIndex("category_id"));
                    String section_id = cursorTest.getString(cursorTest.getColumnIndex("section_id"));

                    BooksContent listItems = new BooksContent(id, title, content, footnote, note, bookmark, title_id, category_id, section_id);
                    contactList.add(listItems);

                } while (cursorTest.moveToNext());
            }

        } catch (Exception e) {
            return contactList;
        } finally {
            // The isClosed check stops a second close on a cursor that is already closed.
            if (cursorTest != null && !cursorTest.isClosed()) {
                cursorTest.close();
            }
        }

        return contactList;
    }

    /**
     * Returns a WHERE clause text with searchTerm pasted into %...% LIKE patterns over title,
     * content and footnote; searchType 0 and 1 build the same string, and any other value returns
     * null. For "x" the text starts with title LIKE '%x%' OR.
     */
    public String getSearchType(String searchTerm, int searchType) {

        String queryString = "";
        String newQueryString = null;

        switch(searchType) {
            case 0://partial match
            {
                queryString += "title LIKE '%" + searchTerm + "%' OR ";
                queryString += "content LIKE '%" + searchTerm + "%' OR ";
                queryString += "footnote LIKE '%" + searchTerm + "%'";
                newQueryString = queryString;
                break;
            }

            case 1:
            {
                queryString += "title LIKE '%" + searchTerm + "%' OR ";
                queryString += "content LIKE '%" + searchTerm + "%' OR ";
                queryString += "footnote LIKE '%" + searchTerm + "%'";

                newQueryString = queryString;
                break;
            }
        }

        return newQueryString;
    }

    /**
     * Repeats searchPagesGeneralTest step for step, with the same statement, bindings and result.
     */
    public ArrayList<BooksContent> searchPagesGeneralTest1(String category) {

        ArrayList<BooksContent> contactList = new ArrayList<>();

        Cursor cursorTest = null;

        try {
            String newQueryString = "";
            newQueryString += "title LIKE ? OR ";
            newQueryString += "content LIKE ? OR ";
            newQueryString += "footnote LIKE ?";
            String searchArg = String.valueOf(category);

            String otherCategory = "عليه";

            String parameters = "";
            parameters += "title LIKE '%" + otherCategory + "%' OR ";
            parameters += "content LIKE '%" + otherCategory + "%' OR ";
            parameters += "footnote LIKE '%" + otherCategory + "%'";

            String query = "SELECT * FROM contents WHERE (" + newQueryString +") OR (" + parameters + ")";

            cursorTest = mDb.rawQuery(query, new String[] {searchArg, searchArg, searchArg});
            if (cursorTest.moveToFirst()) {
                do {
                    int id = cursorTest.getInt(cursorTest.getColumnIndex("id"));
                    String title = cursorTest.getString(cursorTest.getColumnIndex("title"));
                    String content = cursorTest.getString(cursorTest.getColumnIndex("content"));
                    String footnote = cursorTest.getString(cursorTest.getColumnIndex("footnote"));
                    int note = cursorTest.getInt(cursorTest.getColumnIndex("notes"));
                    int bookmark = cursorTest.getInt(cursorTest.getColumnIndex("bookmarked"));
                    int title_id = cursorTest.getInt(cursorTest.getColumnIndex("title_id"));
                    int category_id = cursorTest.getInt(cursorTest.getColumnIndex("category_id"));
                    String section_id = cursorTest.getString(cursorTest.getColumnIndex("section_id"));

                    BooksContent listItems = new BooksContent(id, title, content, footnote, note, bookmark, title_id, category_id, section_id);
                    contactList.add(listItems);

                } while (cursorTest.moveToNext());
            }

        } catch (Exception e) {
            return contactList;
        } finally {
            if (cursorTest != null && !cursorTest.isClosed()) {
                cursorTest.close();
            }
        }

        return contactList;
    }

    /**
     * The ten-argument query overload, whose last argument is a CancellationSignal passed here as
     * null, exists from API 16, hence the Jelly Bean annotation. Only footnote is searched, with
     * criteria wrapped in %, so "x" becomes "%x%".
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public ArrayList<BooksContent> searchPagesGeneral(String criteria) {

        ArrayList<BooksContent> contactList = new ArrayList<>();
        contactList.clear();

        String queryString = "footnote LIKE ?";
        String[] args = new String[] {"%" + criteria + "%" };

        c = mDb.query(true, "contents", COLS, queryString, args, null, null, null, null, null);

        if (c.moveToFirst()) { do {

            int id = c.getInt(c.getColumnIndex("id"));
            String title = c.getString(c.getColumnIndex("title"));
            String content = c.getString(c.getColumnIndex("content"));
            String footnote = c.getString(c.getColumnIndex("footnote"));
            int note = c.getInt(c.getColumnIndex("notes"));
            int bookmark = c.getInt(c.getColumnIndex("bookmarked"));
            int title_id = c.getInt(c.getColumnIndex("title_id"));
            int category_id = c.getInt(c.getColumnIndex("category_id"));
            String section_id = c.getString(c.getColumnIndex("section_id"));

            BooksContent listItems = new BooksContent(id, title, content, footnote, note, bookmark, title_id, category_id, section_id);
            contactList.add(listItems);
        } while (c.moveToNext());
        }
        c.close();

        return contactList;
    }

    /**
     * Reads category rows in ascending id order into BooksContent through its three-argument
     * constructor with id, section and name.
     */
    public ArrayList<BooksContent> getAllCategoriesList() {
        c = null;
        ArrayList<BooksContent> contactList = new ArrayList<>();
        contactList.clear();

        try
        {
            c = mDb.query("category", new String[]{"id", "section", "name"}, null, null, null, null, "id asc");

            if (c.moveToFirst()) {
                do {

                    int id = c.getInt(c.getColumnIndex("id"));
                    String section = c.getString(c.getColumnIndex("section"));
                    String title = c.getString(c.getColumnIndex("name"));

                    BooksContent listItems = new BooksContent(id, section, title);
                    contactList.add(listItems);
                } while (c.moveToNext());
            }
            // This query sorts "id asc", so the first element has the lowest id and is stored as
            // first, and last receives the highest, as with the descending queries.
            BooksContent.setFirst(contactList.get(0).getID());
            BooksContent.setLast(contactList.get(contactList.size() - 1).getID());
        }
        finally
        {
            if (c !=null){
                c.close();
            }
        }

        return contactList;
    }

    /**
     * Returns category rows whose section equals criteria; the number is concatenated into the
     * table argument, giving SELECT * FROM category WHERE section=criteria.
     */
    public List<TableOfContent> getTableOfContentSubList(int criteria) {

        List<TableOfContent> contactList = new ArrayList<>();
        contactList.clear();

        c =mDb.query("category WHERE section=" + criteria, null, null, null, null, null, null);

        if (c.moveToFirst()) { do {
            int id = c.getInt(c.getColumnIndex("id"));
            String section = c.getString(c.getColumnIndex("section"));
            String title = c.getString(c.getColumnIndex("name"));

            TableOfContent listItems = new TableOfContent(id, section, title);
            contactList.add(listItems);
        } while (c.moveToNext());
        }

        c.close();

        return contactList;
    }

    /**
     * Returns every page in ascending id order, using an explicit projection with the same nine
     * columns as COLS.
     */
    public ArrayList<BooksContent> getAllPagesContentList() {
        c = null;
        ArrayList<BooksContent> contactList = new ArrayList<>();
        contactList.clear();

        try
        {
            c =mDb.query("contents", new String[] {"id", "title", "content", "footnote", "notes", "bookmarked", "title_id", "category_id", "section_id"}, null, null, null, null, "id asc");

            if (c.moveToFirst()) { do {

                int id = c.getInt(c.getColumnIndex("id"));
                String title = c.getString(c.getColumnIndex("title"));
                String content = c.getString(c.getColumnIndex("content"));
                String footnote = c.getString(c.getColumnIndex("footnote"));
                int note = c.getInt(c.getColumnIndex("notes"));
                int bookmark = c.getInt(c.getColumnIndex("bookmarked"));
                int title_id = c.getInt(c.getColumnIndex("title_id"));
                int category_id = c.getInt(c.getColumnIndex("category_id"));
                String section_id = c.getString(c.getColumnIndex("section_id"));

                BooksContent listItems = new BooksContent(id, title, content, footnote, note, bookmark, title_id, category_id, section_id);
                contactList.add(listItems);
            } while (c.moveToNext());
            }
            // Ordered "id asc", so first receives the lowest id (the first element) and last the
            // highest, as with the descending queries; an empty table throws here.
            BooksContent.setFirst(contactList.get(0).getID());
            BooksContent.setLast(contactList.get(contactList.size() - 1).getID());
        }
        finally
        {
            if (c !=null){
                c.close();
            }
        }


        return contactList;
    }

    /**
     * Returns the same rows as getAllPagesContentList but ordered id desc and built in one
     * constructor call; the cursor is closed before the list is returned.
     */
    public List<BooksContent> getAllPagesContentCursor() {
        c = null;
        List<BooksContent> listItem = new ArrayList<BooksContent>();

        try
        {
            c = mDb.query("contents", COLS, null, null, null, null, "id desc");

            if(c.moveToFirst()){
                do {
                    BooksContent list = new BooksContent(c.getInt(c.getColumnIndex("id")), c.getString(c.getColumnIndex("title")),
                            c.getString(c.getColumnIndex("content")), c.getString(c.getColumnIndex("footnote")), c.getInt(c.getColumnIndex("notes")),
                            c.getInt(c.getColumnIndex("bookmarked")), c.getInt(c.getColumnIndex("title_id")),
                            c.getInt(c.getColumnIndex("category_id")), c.getString(c.getColumnIndex("section_id")));

                    listItem.add(list);

                } while (c.moveToNext());
            }

            // Descending order again: the last element has the smallest id and becomes first, and
            // element 0 becomes last.
            BooksContent.setFirst(listItem.get(listItem.size()-1).getID());
            BooksContent.setLast(listItem.get(0).getID());
        }
        finally
        {
            if (c !=null){
                c.close();
            }
        }

        return listItem;
    }

    /**
     * Returns all pages of one category_id in the order SQLite yields them, with no ORDER BY;
     * unlike the other page lists it leaves BooksContent's first and last values unchanged.
     */
    public ArrayList<BooksContent> getTitlesByCategory(int category_id) {

        ArrayList<BooksContent> contactList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM contents WHERE category_id=" + category_id;

        c = mDb.rawQuery(selectQuery, null);

        try
        {
            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndex("id"));
                    String title = c.getString(c.getColumnIndex("title"));
                    String content = c.getString(c.getColumnIndex("content"));
                    String footnote = c.getString(c.getColumnIndex("footnote"));
                    int note = c.getInt(c.getColumnIndex("notes"));
                    int bookmark = c.getInt(c.getColumnIndex("bookmarked"));
                    int title_id = c.getInt(c.getColumnIndex("title_id"));
                    // Named category because the parameter already uses the name category_id.
                    int category = c.getInt(c.getColumnIndex("category_id"));
                    String section_id = c.getString(c.getColumnIndex("section_id"));

                    BooksContent listItems = new BooksContent(id, title, content, footnote, note, bookmark, title_id, category, section_id);
                    contactList.add(listItems);
                } while (c.moveToNext());
            }
        }
        finally
        {
            if (c !=null){
            c.close();
            }
        }

        return contactList;
    }

    /**
     * count(*) returns a single row whose column 0 holds the number of bookmarked pages; 0 stays
     * the result if no row is read.
     */
    public int getBookmarkedCount1(){
        int rowCount = 0;
        String selectQuery = "SELECT count(*) FROM contents WHERE bookmarked = 1";

        Cursor cursor = mDb.rawQuery(selectQuery, null);
        // A count(*) query always returns one row; the count lives in its column 0.
        if (cursor.moveToFirst()) rowCount = cursor.getInt(0);
        cursor.close();
        return rowCount;
    }

    /**
     * Returns the column named by criteria for every contents row as strings, in cursor order,
     * sized to the row count; "title" gives all titles.
     */
    public String[] getItems(String criteria) {

        String[] items;
        String selectQuery = "SELECT * FROM contents";
        // Opens and closes the database itself, so mDb is null afterwards and a caller that had
        // opened the adapter must call open again before other queries.
        open();
        Cursor cursor = mDb.rawQuery(selectQuery, null);
        items = new String[cursor.getCount()];
        int i = 0;
            if (cursor.moveToFirst()) {
                do {
                    String item = cursor.getString(cursor.getColumnIndex(criteria));
                    items[i] = item;
                    i++;
                } while (cursor.moveToNext());
            }
        cursor.close();
        close();
        return items;
    }

    /**
     * Counts category rows whose section contains both searchIn and search as substrings; with "a"
     * and "b", a section holding both letters in any order is counted.
     */
    public int getSearchCount(String searchIn, String search) {

        String selectQuery = "SELECT count(*) FROM category WHERE section LIKE '%" + searchIn + "%'";
        String selectQuery1 = "Select count(*) from category where section like ? and section like ?";

        int rowCount = 0;

        Cursor cursor = mDb.rawQuery(selectQuery1, new String[] {"%" + searchIn + "%", "%" + search + "%"});
        // As with getBookmarkedCount1, the count is read from column 0 of the one result row.
        if (cursor.moveToFirst()) rowCount = cursor.getInt(0);
        cursor.close();
        return rowCount;
    }

    /**
     * Marks each id in values as bookmarked inside one transaction, pasting every id into the
     * WHERE text; an empty array commits without changes.
     */
    public void updateFavouriteColumn1(String[] values) {
        mDb.beginTransaction();

        try {
            for(int i = 0; i < values.length; i++) {
                this.values.clear();
                this.values.put("bookmarked", 1);
                mDb.update("contents", this.values, "id=" + values[i], null);
            }
            // Reached only after every update has run, so an exception in any of them logs it,
            // skips this line, and endTransaction rolls back the whole batch, including the
            // earlier updates.
            mDb.setTransactionSuccessful();
        }catch (Exception ex){
            FirebaseCrash.logcat(Log.ERROR, TAG, "Exception caught");
            FirebaseCrash.report(ex);
        }finally {
            mDb.endTransaction();
        }
    }

}
