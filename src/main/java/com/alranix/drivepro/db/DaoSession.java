/*
 * Builds one greenDAO session on the transfer database from the DaoMaster's shared config map.
 * Each DAO config is cloned and given its own identity scope. A DAO is then built on each clone
 * and registered under its entity class, so AbstractDaoSession's generic entity calls reach it.
 */
package com.alranix.drivepro.db;

import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session on the transfer database, holding one DAO per record table.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downloadInfoDaoConfig;
    private final DaoConfig uploadInfoDaoConfig;

    private final DownloadInfoDao downloadInfoDao;
    private final UploadInfoDao uploadInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone gives this session its own identity cache, apart from the master's config and
        // other sessions. The map must hold DownloadInfoDao, which DaoMaster's constructor
        // registers.
        downloadInfoDaoConfig = daoConfigMap.get(DownloadInfoDao.class).clone();
        downloadInfoDaoConfig.initIdentityScope(type);

        uploadInfoDaoConfig = daoConfigMap.get(UploadInfoDao.class).clone();
        uploadInfoDaoConfig.initIdentityScope(type);

        downloadInfoDao = new DownloadInfoDao(downloadInfoDaoConfig, this);
        uploadInfoDao = new UploadInfoDao(uploadInfoDaoConfig, this);

        registerDao(DownloadInfo.class, downloadInfoDao);
        registerDao(UploadInfo.class, uploadInfoDao);
    }

    /**
     * Empties both identity caches, so later loads build entities from rows again instead of
     * returning ones already held.
     */
    public void clear() {
        downloadInfoDaoConfig.clearIdentityScope();
        uploadInfoDaoConfig.clearIdentityScope();
    }

    public DownloadInfoDao getDownloadInfoDao() {
        return downloadInfoDao;
    }

    public UploadInfoDao getUploadInfoDao() {
        return uploadInfoDao;
    }
}
