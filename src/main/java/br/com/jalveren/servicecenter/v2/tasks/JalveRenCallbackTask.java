/*
 * Hooks called in order: preExecute, background, then postExecute with background's result.
 */
package br.com.jalveren.servicecenter.v2.tasks;

public interface JalveRenCallbackTask<T> {

    void preExecute();

    T background(Object... objetos);

    void postExecute(T object);
}
