/*
 * Static helpers over the greenDAO UploadInfo table, all reaching the DAO through the
 * GreenDaoHelper singleton. The write methods report their outcome as a boolean. Null or empty
 * input returns false without touching the database. Insert and update calls also return false
 * when SQLite throws SQLiteFullException, while the delete calls catch nothing. Both queries keep
 * only rows whose PassportId matches AccountManager's current user id, ordered newest ModifyTime
 * first.
 */
package com.alranix.drivepro.utils.transfer.upload.model;

import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import com.alranix.drivepro.db.GreenDaoHelper;
import com.alranix.drivepro.db.UploadInfoDao;

import java.util.ArrayList;
import java.util.List;

import app.session.AccountManager;

public class UploadInfoHelper {

    public static boolean addData(UploadInfo uploadInfo) {
        if (uploadInfo == null) return false;
        try {
            GreenDaoHelper.getInstance().getUploadInfoDao().insert(uploadInfo);
            return true;
        } catch (SQLiteFullException exception) {
            return false;
        }
    }

    public static boolean addDatas(List<UploadInfo> uploadInfoList) {
        if (uploadInfoList == null) return false;
        try {
            GreenDaoHelper.getInstance().getUploadInfoDao().insertInTx(uploadInfoList);
            return true;
        } catch (SQLiteFullException exception) {
            return false;
        }
    }

    public static boolean insertOrReplace(UploadInfo uploadInfo) {
        // A missing task id is rejected because taskId is the row key here; deleteByTaskId passes
        // it straight to deleteByKey.
        if (uploadInfo == null || TextUtils.isEmpty(uploadInfo.getTaskId())) return false;
        try {
            GreenDaoHelper.getInstance().getUploadInfoDao().insertOrReplace(uploadInfo);
            return true;
        } catch (SQLiteFullException exception) {
            return false;
        }
    }

    /**
     * Clears rows of every user, not just the current one, and reports true unconditionally.
     */
    public static boolean deleteAll() {
        GreenDaoHelper.getInstance().getUploadInfoDao().deleteAll();
        return true;
    }

    public static boolean deleteByTaskId(String taskId) {
        if (TextUtils.isEmpty(taskId)) return false;
        GreenDaoHelper.getInstance().getUploadInfoDao().deleteByKey(taskId);
        return true;
    }

    public static boolean deleteByTaskIds(List<String> taskIds) {
        // An empty list returns false before the DAO is reached, so callers can tell "nothing to
        // delete" apart from a delete that ran.
        if (taskIds == null || taskIds.size() < 1) return false;
        GreenDaoHelper.getInstance().getUploadInfoDao().deleteByKeyInTx(taskIds);
        return true;
    }

    public static List<UploadInfo> getAllData() {
        List<UploadInfo> data = GreenDaoHelper.getInstance()
                .getUploadInfoDao()
                .queryBuilder()
                .where(UploadInfoDao.Properties.PassportId.eq(AccountManager.getInstance().getUserId()))
                .orderDesc(UploadInfoDao.Properties.ModifyTime)
                .list();
        // Guarantees callers a non-null list even when the query yields nothing.
        return data == null ? new ArrayList<>() : data;
    }

    /**
     * Same user filter and ordering as getAllData, narrowed to rows whose TransferState is one of
     * the seven listed values.
     */
    public static List<UploadInfo> getNeedUploadDatas() {
        // transfer states of tasks that still have to be uploaded
        List<UploadInfo> data = GreenDaoHelper.getInstance()
                .getUploadInfoDao()
                .queryBuilder()
                .where(UploadInfoDao.Properties.PassportId.eq(AccountManager.getInstance().getUserId()),
                        UploadInfoDao.Properties.TransferState.in(1, 2, 5, 4, 3, 6, 7))
                .orderDesc(UploadInfoDao.Properties.ModifyTime)
                .list();
        return data == null ? new ArrayList<>() : data;
    }

    /**
     * greenDAO's update writes every column of each entity, not only the state, and does it in one
     * transaction keyed by each entity's key.
     */
    public static boolean batchUpdateState(List<UploadInfo> uploadInfoList) {
        if (uploadInfoList == null) return false;
        try {
            GreenDaoHelper.getInstance().getUploadInfoDao().updateInTx(uploadInfoList);
            return true;
        } catch (SQLiteFullException exception) {
            return false;
        }
    }

    /**
     * Deletes the given entities by their keys in one transaction; an empty list returns false.
     */
    public static boolean batchDelete(List<UploadInfo> uploadInfoList) {
        if (uploadInfoList == null || uploadInfoList.size() < 1) return false;
        GreenDaoHelper.getInstance().getUploadInfoDao().deleteInTx(uploadInfoList);
        return true;
    }
}
