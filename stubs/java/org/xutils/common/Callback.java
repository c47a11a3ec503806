package org.xutils.common;

/**
 * Stand-in for xUtils3's callback types, as this app's request callbacks implement them.
 * CommonCallback extends Callback so the nested CancelledException is visible by its bare name.
 */
public interface Callback {

    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    class CancelledException extends RuntimeException {
    }
}
