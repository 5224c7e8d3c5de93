/*
 * Transformer applied through compose so the source runs on the RxJava io pool and onNext, onError
 * and onComplete arrive on the Android main thread.
 */
package com.zennotro.doctor.https;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 线程切换：请求在 io 线程执行，结果回到主线程。
 */
public class RxScheduler {

    public static <T> ObservableTransformer<T, T> Obs_io_main() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
