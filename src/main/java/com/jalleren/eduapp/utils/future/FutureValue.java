package com.jalleren.eduapp.utils.future;

/**
 * A generic class which takes its value from a supplier when run
 * and lets other threads wait for that value
 */
public class FutureValue<T> implements Waitable<T>, Runnable {
    /**
     * Null means "not supplied yet"; await loops until this becomes non-null.
     */
    private T value;
    private Supplier<T> supplier;
    private Object lock;

    /**
     * constructor, used to create instance
     *
     * @param supplier supplier
     */
    public FutureValue(Supplier<T> supplier) {
        this.supplier = supplier;
        lock = new Object();
    }

    /**
     * wait in current thread until run() has stored a non-null value
     *
     * @return the supplied value
     */
    @Override
    public T await() throws InterruptedException {
        synchronized (lock) {
            // Loop guards against spurious wakeups and against await starting after notify already
            // fired.
            while (value == null) {
                lock.wait();
            }
            return value;
        }
    }

    @Override
    public void run() {
        // The value is stored outside the lock, then notifyAll is called inside it; every waiter
        // is woken by notifyAll.
        this.value = supplier.supply();
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
