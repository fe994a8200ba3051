/*
 * Maps UploadedFile entities to the two-column UPLOADED_FILE table for greenDAO. createTable and
 * dropTable manage the schema, bindValues copies entity fields into statements, and readEntity
 * rebuilds entities from cursor rows. The table has no primary key, so every key method returns
 * null or false.
 */
package com.prirevio.filepicker.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UploadedFileDao extends AbstractDao<UploadedFile, Void> {

    public static final String TABLENAME = "UPLOADED_FILE";

    public static class Properties {
        /**
         * The ordinals 0 and 1 match the column order used by createTable, bindValues and
         * readEntity.
         */
        public final static Property Path = new Property(0, String.class, "path", false, "PATH");
        public final static Property PassportId = new Property(1, String.class, "passportId", false, "PASSPORT_ID");
    }

    public UploadedFileDao(DaoConfig config) {
        super(config);
    }
    
    public UploadedFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does not throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOADED_FILE\" (" +
                "\"PATH\" TEXT," + // 0: path
                "\"PASSPORT_ID\" TEXT);"); // 1: passportId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOADED_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadedFile entity) {
        // Clearing first means a field that is null on this entity is left unbound, and is stored
        // as SQL NULL instead of keeping the previous entity's value. Bind indexes are 1-based, so
        // 1 is PATH and 2 is PASSPORT_ID.
        stmt.clearBindings();
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(1, path);
        }
 
        String passportId = entity.getPassportId();
        if (passportId != null) {
            stmt.bindString(2, passportId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadedFile entity) {
        stmt.clearBindings();
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(1, path);
        }
 
        String passportId = entity.getPassportId();
        if (passportId != null) {
            stmt.bindString(2, passportId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public UploadedFile readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity starts. offset + 0 is PATH and offset + 1
        // is PASSPORT_ID, and the isNull checks keep SQL NULL as Java null.
        UploadedFile entity = new UploadedFile(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // path
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // passportId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UploadedFile entity, int offset) {
        entity.setPath(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPassportId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(UploadedFile entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(UploadedFile entity) {
        return null;
    }

    @Override
    public boolean hasKey(UploadedFile entity) {
        return false;
    }
    
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements for this entity type.
        return true;
    }
}
