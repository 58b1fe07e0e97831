/*
 * Runs a JalveRenCallbackTask on AsyncTask: preExecute and postExecute run on the UI thread, and
 * background runs on a worker thread with the execute() arguments, its result going to
 * postExecute. The callback must be non-null.
 */
package br.com.jalveren.servicecenter.v2.tasks;

import android.os.AsyncTask;

public class BaseTask extends AsyncTask<Object, Object, Object> {

    private JalveRenCallbackTask callback;

    public BaseTask(JalveRenCallbackTask callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.preExecute();
    }

    @Override
    protected Object doInBackground(Object... objetos) {
        return callback.background(objetos);
    }

    @Override
    protected void onPostExecute(Object pObject) {
        callback.postExecute(pObject);
    }
}
