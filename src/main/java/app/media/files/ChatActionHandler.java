/*
 * A single-method callback that file jobs such as SaveCallback call with the result's path and a
 * second value.
 */
package app.media.files;

/**
 * Told when a file job is done: path is where the file now is (or the uploaded URL), second is
 * the job's extra value (a file name or thumbnail URL), null when it has none.
 */
public interface ChatActionHandler {
    void onFileReady(String path, String second);
}
