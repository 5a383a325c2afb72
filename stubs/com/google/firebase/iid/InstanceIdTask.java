// Stand-in for Firebase instance id (com.google.firebase:firebase-iid), which needs Google's servers.
package com.google.firebase.iid;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * The finished instance id request: it succeeded with its result, and each listener added is told
 * on the main thread, as Firebase's own tasks do. (The served play-services-tasks' own completed
 * task needs play-services-basement, which is not served.)
 */
final class InstanceIdTask extends Task<InstanceIdResult> {

    private final InstanceIdResult result;
    private final Handler main = new Handler(Looper.getMainLooper());

    InstanceIdTask(InstanceIdResult result) {
        this.result = result;
    }

    @Override public boolean isComplete() { return true; }
    @Override public boolean isSuccessful() { return true; }
    @Override public boolean isCanceled() { return false; }
    @Override public InstanceIdResult getResult() { return result; }
    @Override public <X extends Throwable> InstanceIdResult getResult(Class<X> type) { return result; }
    @Override public Exception getException() { return null; }

    @Override
    public Task<InstanceIdResult> addOnCompleteListener(OnCompleteListener<InstanceIdResult> listener) {
        main.post(() -> listener.onComplete(this));
        return this;
    }

    @Override
    public Task<InstanceIdResult> addOnSuccessListener(OnSuccessListener<? super InstanceIdResult> listener) {
        main.post(() -> listener.onSuccess(result));
        return this;
    }

    @Override
    public Task<InstanceIdResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super InstanceIdResult> listener) {
        executor.execute(() -> listener.onSuccess(result));
        return this;
    }

    @Override
    public Task<InstanceIdResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super InstanceIdResult> listener) {
        return addOnSuccessListener(listener);
    }

    @Override
    public Task<InstanceIdResult> addOnFailureListener(OnFailureListener listener) { return this; }
    @Override
    public Task<InstanceIdResult> addOnFailureListener(Executor executor, OnFailureListener listener) { return this; }
    @Override
    public Task<InstanceIdResult> addOnFailureListener(Activity activity, OnFailureListener listener) { return this; }
}
