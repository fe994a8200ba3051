package vlog;

/**
 * Passed along with a VLog upload request, to hear how it ended.
 */
public interface VlogUploadListener {
}
