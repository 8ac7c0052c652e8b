// Stand-in for tpsharelogin's StateListener (result of a QQ/WeChat/Weibo share or login).
package co.lujun.tpsharelogin.listener;

public interface StateListener<T> {
    void onComplete(T t);

    void onError(String err);

    void onCancel();
}
