/*
 * Maps HotSearchKeyInfo objects to the HOT_SEARCH_KEY_INFO table for greenDAO. It has static SQL
 * to create and drop the table. It binds entity fields to statement parameters 1–3 and reads them
 * back from cursor columns offset+0 to offset+2 in the same order as Properties. It writes the
 * generated row id into the entity after insert. Nulls go both ways: a null field stays unbound
 * and is stored as NULL, and a NULL column becomes a null field.
 */
package com.lornedex.dajiabang.greendb;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lornedex.dajiabang.app.hotSell.model.HotSearchKeyInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HOT_SEARCH_KEY_INFO".
*/
public class HotSearchKeyInfoDao extends AbstractDao<HotSearchKeyInfo, Long> {

    public static final String TABLENAME = "HOT_SEARCH_KEY_INFO";

    /**
     * Properties of entity HotSearchKeyInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal (0–2) matches the bind index minus one and the cursor offset. The key column
         * is the SQLite row id "_id", so inserting with a null keyId lets the database assign one.
         */
        public final static Property KeyId = new Property(0, Long.class, "keyId", true, "_id");
        public final static Property Style = new Property(1, Integer.class, "style", false, "STYLE");
        public final static Property Keyword = new Property(2, String.class, "keyword", false, "KEYWORD");
    }


    public HotSearchKeyInfoDao(DaoConfig config) {
        super(config);
    }
    
    public HotSearchKeyInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the table is created only when absent. Without it, calling this
        // on an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOT_SEARCH_KEY_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: keyId
                "\"STYLE\" INTEGER," + // 1: style
                "\"KEYWORD\" TEXT);"); // 2: keyword
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOT_SEARCH_KEY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HotSearchKeyInfo entity) {
        // Statements are reused across entities and null fields are skipped below. Clearing first
        // makes a skipped parameter NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindLong(1, keyId);
        }
 
        Integer style = entity.getStyle();
        if (style != null) {
            // The Integer style is widened to long for binding and read back with getInt, so
            // values round-trip within int range.
            stmt.bindLong(2, style);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(3, keyword);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HotSearchKeyInfo entity) {
        stmt.clearBindings();
 
        Long keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindLong(1, keyId);
        }
 
        Integer style = entity.getStyle();
        if (style != null) {
            stmt.bindLong(2, style);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(3, keyword);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start mid-row: with offset 3, the key is read from
        // column 3, style from 4, and keyword from 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HotSearchKeyInfo readEntity(Cursor cursor, int offset) {
        HotSearchKeyInfo entity = new HotSearchKeyInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // keyId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // style
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // keyword
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HotSearchKeyInfo entity, int offset) {
        entity.setKeyId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStyle(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setKeyword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HotSearchKeyInfo entity, long rowId) {
        // Copies the assigned row id into the entity, so it carries its key right after insert.
        // For example, a row id of 42 sets keyId to 42.
        entity.setKeyId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HotSearchKeyInfo entity) {
        if(entity != null) {
            return entity.getKeyId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HotSearchKeyInfo entity) {
        // Unlike getKey, this dereferences the entity, so callers must pass a non-null entity.
        return entity.getKeyId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
