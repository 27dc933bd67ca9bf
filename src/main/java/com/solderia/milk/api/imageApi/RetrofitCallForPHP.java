package com.solderia.milk.api.imageApi;

/**
 * Base URL of the host that serves the .php endpoints; Utils.getRetrofitServiceForPHP builds its
 * client on it. SplashScreen's address dialog sets it together with RetrofitCall.BASE_URL.
 */
public class RetrofitCallForPHP {

    /**
     * Read when the PHP client is built; it may differ from RetrofitCall.BASE_URL.
     */
    public static String BASE_URL_PHP = "http://127.0.0.1:8080/api/";
}
