/*
 * Stores user-built card groups in one SQLite table and turns rows into CustomerCardsGroupBean
 * objects and back. Writes copy the bean's four strings into columns. Updates and deletes find
 * rows by group name. Reads walk a cursor and build one bean per row with the four-argument
 * constructor. The same constant names both the database file and its table. Insert and update
 * open and close the writable database on each call, so every call stands alone.
 */
package com.evvenix.yxzg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evvenix.yxzg.bean.CustomerCardsGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义卡组的数据表
 */

public class CustomerCardsGroupDataHelper extends SQLiteOpenHelper {
    public static final String SPLIT = ",";
    /**
     * Used both as the database file name passed to super and as the table name in every SQL
     * string.
     */
    private static final String DB_NAME = "custom_cards_group";
    private static final int DB_VERSION = 1; //第一个版本，随着需求改变，依次叠加版本号。
    private static final String ID = "id";
    private static final String CATEGORY_ID = "category_id";
    private static final String GROUP_NAME = "group_name";
    private static final String HERO_CARDS = "hero_cards";
    private static final String NORMAL_CARDS = "normal_cards";

    /**
     * No database is opened here; the file is created, and onCreate runs, on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public CustomerCardsGroupDataHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds: CREATE TABLE custom_cards_group(id int primary key, category_id varchar,
        // group_name varchar, hero_cards varchar, normal_cards varchar). group_name has no UNIQUE
        // constraint, so name-based calls below can match several rows.
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(DB_NAME).append("(")
                .append(ID).append(" int primary key, ")
                .append(CATEGORY_ID).append(" varchar, ")
                .append(GROUP_NAME).append(" varchar, ")
                .append(HERO_CARDS).append(" varchar, ")
                .append(NORMAL_CARDS).append(" varchar")
                .append(")");
        db.execSQL(sb.toString());
    }

    /**
     * Runs only after DB_VERSION is raised above an installed version; the body makes no schema
     * change, so any new column must be added here as well.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 新建自定义卡组
     *
     * @param bean 卡组bean
     * @return 新行的id，失败返回-1
     */
    public long insert(CustomerCardsGroupBean bean) {
        // The id column is not set, and the bean's two flags are not stored; a null bean field is
        // written as SQL NULL.
        ContentValues values = new ContentValues();
        values.put(GROUP_NAME, bean.getGroup_name());
        values.put(CATEGORY_ID, bean.getCategory_id());
        values.put(HERO_CARDS, bean.getHero_cards());
        values.put(NORMAL_CARDS, bean.getNormal_cards());
        SQLiteDatabase db = getWritableDatabase();
        long rowId = db.insert(DB_NAME, null, values);
        // Closed after each insert; the next call reopens it through getWritableDatabase.
        db.close();
        return rowId;
    }

    /**
     * 更新卡组
     *
     * @param bean      新更新的卡组
     * @param groupName 在数据库中的卡组原名称
     * @return 受影响的行数
     */
    public long update(CustomerCardsGroupBean bean, String groupName) {
        ContentValues values = new ContentValues();
        values.put(GROUP_NAME, bean.getGroup_name());
        values.put(CATEGORY_ID, bean.getCategory_id());
        values.put(HERO_CARDS, bean.getHero_cards());
        values.put(NORMAL_CARDS, bean.getNormal_cards());

        SQLiteDatabase db = getWritableDatabase();
        // Matches on the old name, so renaming works by passing the previous name. Every row with
        // that name is overwritten, and 0 comes back when none match.
        long rows = db.update(DB_NAME, values, "group_name=?", new String[]{groupName});
        db.close();
        return rows;
    }

    /**
     * 根据卡组名称删除卡组
     *
     * @param groupName 卡组名
     */
    public void deleteByGroupName(String groupName) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row with this name; a name with no row deletes nothing and raises no
        // error.
        db.delete(DB_NAME, GROUP_NAME + "= ?", new String[]{groupName});
    }

    /**
     * 返回所有的自定义卡组
     *
     * @return 卡组列表
     */
    public List<CustomerCardsGroupBean> queryAll() {
        // Stays null only if the cursor is null; an empty table gives an empty list.
        List<CustomerCardsGroupBean> list = null;
        SQLiteDatabase db = getReadableDatabase();
        // Null columns and no selection return every column of every row, in the order SQLite
        // yields them.
        Cursor cursor = db.query(DB_NAME, null, null, null, null, null, null);
        if (cursor != null) {
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                // The column index is looked up by name on each row, so reads do not depend on
                // column order.
                String groupName = cursor.getString(cursor.getColumnIndex(GROUP_NAME));
                String categoryId = cursor.getString(cursor.getColumnIndex(CATEGORY_ID));
                String heroCards = cursor.getString(cursor.getColumnIndex(HERO_CARDS));
                String normalCards = cursor.getString(cursor.getColumnIndex(NORMAL_CARDS));
                CustomerCardsGroupBean bean = new CustomerCardsGroupBean(groupName, categoryId, heroCards, normalCards);
                list.add(bean);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 查询所有自定义卡组的名字
     *
     * @return 卡组名字列表
     */
    public List<String> queryAllName() {
        List<String> list = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(DB_NAME, new String[]{GROUP_NAME}, null, null, null, null, null);
        if (cursor != null) {
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                String groupName = cursor.getString(cursor.getColumnIndex(GROUP_NAME));
                list.add(groupName);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 根据categoryId查询自定义卡组
     *
     * @param categoryId id
     * @return 对应categoryId的所有卡组
     */
    public List<CustomerCardsGroupBean> queryByCategoryId(String categoryId) {
        List<CustomerCardsGroupBean> list = null;
        SQLiteDatabase db = getReadableDatabase();
        // The id is bound as a ? argument and compared as text. A null categoryId makes the bind
        // step throw IllegalArgumentException.
        Cursor cursor = db.rawQuery("select * from " + DB_NAME + " where " + CATEGORY_ID + " = ?", new String[]{categoryId});
        // Returns null here, but an empty list when no row matches.
        if (cursor == null) {
            return null;
        }
        list = new ArrayList<>();
        while (cursor.moveToNext()) {
            String groupName = cursor.getString(cursor.getColumnIndex(GROUP_NAME));
            String cId = cursor.getString(cursor.getColumnIndex(CATEGORY_ID));
            String heroCards = cursor.getString(cursor.getColumnIndex(HERO_CARDS));
            String normalCards = cursor.getString(cursor.getColumnIndex(NORMAL_CARDS));
            CustomerCardsGroupBean bean = new CustomerCardsGroupBean(groupName, cId, heroCards, normalCards);
            list.add(bean);
        }
        cursor.close();
        return list;
    }

    /**
     * 根据卡组名字查询自定义卡组
     *
     * @param groupName 卡组名字
     * @return 对应的自定义卡组
     */
    public CustomerCardsGroupBean queryByGroupName(String groupName) {
        CustomerCardsGroupBean bean = null;
        SQLiteDatabase db = getReadableDatabase();
        // A null groupName throws IllegalArgumentException at binding, as in queryByCategoryId.
        Cursor cursor = db.rawQuery("select * from " + DB_NAME + " where " + GROUP_NAME + " = ?", new String[]{groupName});
        // Only the first matching row is read; with duplicate names, which one comes first is not
        // fixed by any ORDER BY.
        if (cursor != null && cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(GROUP_NAME));
            String categoryId = cursor.getString(cursor.getColumnIndex(CATEGORY_ID));
            String heroCards = cursor.getString(cursor.getColumnIndex(HERO_CARDS));
            String normalCards = cursor.getString(cursor.getColumnIndex(NORMAL_CARDS));
            bean = new CustomerCardsGroupBean(name, categoryId, heroCards, normalCards);
        }
        if (cursor != null) {
            cursor.close();
        }
        // Null when no row has this name.
        return bean;
    }
}
