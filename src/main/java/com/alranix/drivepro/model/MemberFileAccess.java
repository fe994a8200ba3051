/*
 * Holds per-member file permissions as ten booleans read through is-getters; only create has a
 * setter. Three constructors cover three cases: nothing granted, download, copy and share chosen
 * one by one, or one value applied across most flags at once.
 */
package com.alranix.drivepro.model;

public class MemberFileAccess {
    private boolean copy;
    private boolean create;
    private boolean delete;
    private boolean download;
    private boolean favorite;
    private boolean move;
    private boolean preview;
    private boolean rename;
    private boolean share;
    private boolean upload;

    /**
     * Every flag starts false.
     */
    public MemberFileAccess() {
    }

    public boolean isCopy() {
        return copy;
    }

    public boolean isCreate() {
        return create;
    }

    public boolean isDelete() {
        return delete;
    }

    public boolean isDownload() {
        return download;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isMove() {
        return move;
    }

    public boolean isPreview() {
        return preview;
    }

    public boolean isRename() {
        return rename;
    }

    public boolean isShare() {
        return share;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setCreate(boolean create) {
        this.create = create;
    }

    /**
     * Only download, copy and share are set here; every other flag stays false.
     */
    public MemberFileAccess(boolean download, boolean copy, boolean share) {
        this.download = download;
        this.copy = copy;
        this.share = share;
    }

    /**
     * Applies the one value to create, upload, share, download, delete, rename, move, copy and
     * favorite; preview is not assigned, so it keeps false.
     */
    public MemberFileAccess(boolean access) {
        create = access;
        upload = access;
        share = access;
        download = access;
        delete = access;
        rename = access;
        move = access;
        copy = access;
        favorite = access;
    }
}
