/*
 * Background task that copies the first given file onto the second and then, on the UI thread,
 * runs the callback only if the copy succeeded. doInBackground calls copyFiles, which turns an
 * IOException into false. onPostExecute passes that result to notifyCallback, so the callback must
 * be set before the task finishes.
 */
package br.com.jalsavex.util.file;

import android.os.AsyncTask;

import br.com.jalsavex.util.Callback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopyTask extends AsyncTask<File, Long, Boolean> {

    private Callback callback;

    /**
     * Streams are closed whether the copy ends normally or read, write or opening dst throws.
     */
    private void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = null;
        try {
            // Opening dst creates the file or replaces its content.
            out = new FileOutputStream(dst);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }

    protected Boolean copyFiles(File... files) {

        try {
            // Needs at least two files, source then destination; any further ones are ignored.
            copyFile(files[0], files[1]);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    protected void onProgress(Long... progress) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    protected void notifyCallback(Boolean result) {
        // A null or false result, or no callback, leaves nothing to run.
        if (result != null && result && callback != null) {
            callback.execute();
        }
    }

    @Override
    protected Boolean doInBackground(File... files) {
        return copyFiles(files);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        notifyCallback(result);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(Long... progress) {
        onProgress(progress);
    }
}
