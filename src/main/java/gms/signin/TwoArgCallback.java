package gms.signin;

/**
 * Generic callback taking two values of independent types, returning nothing.
 */
public interface TwoArgCallback<T, U> {
    void accept(T first, U second);
}
