/*
 * Gives greenDAO access to the UPLOADED_FILE table through one UploadedFileDao bound to this
 * session. The constructor clones the shared DaoConfig, so the identity scope chosen for this
 * session stays separate from other sessions.
 */
package com.prirevio.filepicker.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig uploadedFileDaoConfig;

    private final UploadedFileDao uploadedFileDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // The clone lets each session hold its own identity scope of the requested type.
        uploadedFileDaoConfig = daoConfigMap.get(UploadedFileDao.class).clone();
        uploadedFileDaoConfig.initIdentityScope(type);
        uploadedFileDao = new UploadedFileDao(uploadedFileDaoConfig, this);
        registerDao(UploadedFile.class, uploadedFileDao);
    }

    public void clear() {
        // Empties only this session's entity cache; the database rows are untouched.
        uploadedFileDaoConfig.clearIdentityScope();
    }

    public UploadedFileDao getUploadedFileDao() {
        return uploadedFileDao;
    }
}
