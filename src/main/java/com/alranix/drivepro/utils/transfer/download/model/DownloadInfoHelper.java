/*
 * Wraps the GreenDao DownloadInfoDao in static calls that insert, update, delete and query
 * download records. Each call returns a boolean, or a list that is never null. Inserts and updates
 * return false only on null input or a full disk (SQLiteFullException); other exceptions reach the
 * caller. List queries return only the current user's rows, newest modifyTime first.
 */
package com.alranix.drivepro.utils.transfer.download.model;

import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import com.alranix.drivepro.db.DownloadInfoDao;
import com.alranix.drivepro.db.GreenDaoHelper;

import java.util.ArrayList;
import java.util.List;

import app.session.AccountManager;

public class DownloadInfoHelper {

    public static boolean addData(DownloadInfo downloadTaskInfo) {
        if (downloadTaskInfo == null) {
            return false;
        }

        try {
            // Plain insert; unlike insertOrReplace, it does not replace a row that has the same
            // taskId.
            GreenDaoHelper.getInstance().getDownloadInfoDao().insert(downloadTaskInfo);
            return true;
        } catch (SQLiteFullException e) {
            //磁盘已满，无法生成数据库
            return false;
        }
    }

    public static boolean addDatas(List<DownloadInfo> list) {
        // An empty list passes this check, unlike in batchDelete and deleteByTaskIds, which reject
        // it.
        if (list == null) {
            return false;
        }
        try {
            // insertInTx writes the whole list in one transaction.
            GreenDaoHelper.getInstance().getDownloadInfoDao().insertInTx(list);
            return true;
        } catch (SQLiteFullException e) {
            //磁盘已满，无法生成数据库
            return false;
        }
    }

    public static boolean deleteAll() {
        // Removes the rows of every user, not only the current one.
        GreenDaoHelper.getInstance().getDownloadInfoDao().deleteAll();
        return true;
    }

    // 删除指定数据
    public static boolean deleteByTaskId(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return false;
        }
        // taskId is the table key, so this removes at most one row.
        GreenDaoHelper.getInstance().getDownloadInfoDao().deleteByKey(taskId);
        return true;
    }

    public static boolean batchDelete(List<DownloadInfo> list) {
        if (list == null || list.size() < 1) {
            return false;
        }
        GreenDaoHelper.getInstance().getDownloadInfoDao().deleteInTx(list);
        return true;
    }


    public static boolean deleteByTaskIds(List<String> list) {
        if (list == null || list.size() < 1) {
            return false;
        }
        GreenDaoHelper.getInstance().getDownloadInfoDao().deleteByKeyInTx(list);
        return true;
    }

    public static DownloadInfo getByTaskId(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return null;
        }
        // Matches on taskId without the user filter, so a record belonging to any user can be
        // returned.
        List<DownloadInfo> list = GreenDaoHelper.getInstance().getDownloadInfoDao().queryBuilder().where(DownloadInfoDao.Properties.TaskId.eq(taskId)).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public static List<DownloadInfo> getAllData() {
        // Keeps only rows whose passportId matches the signed-in user.
        List<DownloadInfo> list = GreenDaoHelper.getInstance().getDownloadInfoDao().queryBuilder()
                .where(DownloadInfoDao.Properties.PassportId.eq(AccountManager.getInstance().getUserId()))
                .orderDesc(DownloadInfoDao.Properties.ModifyTime)
                .list();
        if (list == null) {
            return new ArrayList<>();
        } else {
            return list;
        }
    }

    //获取所有未上传完成的数据
    public static List<DownloadInfo> getNeedUploadDatas() {
        // Returns this user's records whose transferState is one of the eight listed codes, newest
        // modifyTime first.
        List<DownloadInfo> list = GreenDaoHelper.getInstance().getDownloadInfoDao()
                .queryBuilder()
                .where(DownloadInfoDao.Properties.PassportId.eq(AccountManager.getInstance().getUserId()),
                        DownloadInfoDao.Properties.TransferState.in(
                                1,
                                2,
                                10,
                                5,
                                4,
                                3,
                                6,
                                7))
                .orderDesc(DownloadInfoDao.Properties.ModifyTime)
                .list();


        if (list == null) {
            return new ArrayList<>();
        } else {
            return list;
        }
    }

    public static boolean insertOrReplace(DownloadInfo downloadTaskInfo){
    /*****************************************************************************
     * 将传入对象插入表中。如果表已具有相同的键值对象，则将替换现有对象。
     ****************************************************************************/
        if (downloadTaskInfo == null || TextUtils.isEmpty(downloadTaskInfo.getTaskId())) return false;
        // A null record or an empty taskId returns false before the call, since the key is needed
        // to find the row to replace.
        try {
            GreenDaoHelper.getInstance().getDownloadInfoDao().insertOrReplace(downloadTaskInfo);
            return true;
        } catch (SQLiteFullException e) {
            //磁盘已满，无法生成数据库
            return false;
        }
    }

    //批量更新传输状态
    public static boolean batchUpdateState(List<DownloadInfo> downloadList) {
        if (downloadList == null) {
            return false;
        }

        try {
            // updateInTx matches each record by key and writes all its fields, not only
            // transferState, in one transaction.
            GreenDaoHelper.getInstance().getDownloadInfoDao().updateInTx(downloadList);
            return true;
        } catch (SQLiteFullException e) {
            //磁盘已满，无法生成数据库
            return false;
        }
    }

}
