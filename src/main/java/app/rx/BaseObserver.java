package app.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for fire-and-forget chains: only onNext must be written. An error that no subclass
 * handles is printed rather than thrown, so the chain ends quietly.
 */
public abstract class BaseObserver<T> implements Observer<T> {
    protected Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
