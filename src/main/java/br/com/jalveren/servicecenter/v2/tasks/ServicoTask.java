/*
 * Forwards each AsyncTask stage to the given JalveRenCallbackTask: preExecute and postExecute run
 * on the UI thread, and background runs on a worker thread with the execute() arguments. It also
 * keeps the Context it was given.
 */
package br.com.jalveren.servicecenter.v2.tasks;

import android.content.Context;
import android.os.AsyncTask;

public class ServicoTask extends AsyncTask<Object, Object, Object> {

    private JalveRenCallbackTask callbackTask;
    private Context context;

    public ServicoTask(Context pContext, JalveRenCallbackTask callbackTask) {
        this.context = pContext;
        this.callbackTask = callbackTask;
    }

    @Override
    protected void onPreExecute() {
        callbackTask.preExecute();
    }

    @Override
    protected Object doInBackground(Object... objects) {
        return callbackTask.background(objects);
    }

    @Override
    protected void onPostExecute(Object object) {
        callbackTask.postExecute(object);
    }
}
