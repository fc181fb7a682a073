/*
 * Callback with one method that takes a single result of type T.
 */
package app.core;

/**
 * 使用时继承此接口就可以使用lambda表达式
 */
public interface ResultCallback <T>{
    public void onResult(T result);

}
