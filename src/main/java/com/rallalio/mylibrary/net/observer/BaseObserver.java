package com.rallalio.mylibrary.net.observer;

import com.rallalio.mylibrary.bean.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands the data of an answer with code 200 to onSuccess; any other code's message, or the
 * error's, goes to onFail.
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {
    public abstract void onSuccess(T t);

    public abstract void onFail(String msg);

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.code == 200) {
            onSuccess(response.data);
        } else {
            onFail(response.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        onFail(e.getMessage());
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }
}
