package app.net;

public interface Interceptor {
    /**
     * Interface fields are implicitly public static final, so this one instance is shared.
     */
    a2.r_2 DEFAULT = new a2.r_2();

    void intercept(a0_2 request, x_2 res);
}
