package event;

import directory.DirectoryInfo;

/**
 * EventBus message between the local picker and the pages that choose an upload target: a code
 * (1001, 1002, ...) with the directory it concerns. type and code hold the same code; info and
 * payload the same directory.
 */
public class FileEvent {
    public final int type;
    public final int code;
    public final DirectoryInfo info;
    public final DirectoryInfo payload;

    public FileEvent(int code) {
        this(code, null);
    }

    public FileEvent(int code, DirectoryInfo info) {
        this.type = code;
        this.code = code;
        this.info = info;
        this.payload = info;
    }
}
