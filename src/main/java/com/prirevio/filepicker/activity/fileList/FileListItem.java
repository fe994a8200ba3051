/*
 * An empty abstract class with no fields or methods.
 */
package com.prirevio.filepicker.activity.fileList;

public abstract class FileListItem {
}
