/*
 * Wraps a single Retrofit service. api() builds it lazily on first use, with an OkHttp client
 * carrying HeaderInterceptor, Gson conversion and the RxJava2 call adapter, and keeps it in a
 * static field for every later call. Each public method picks an endpoint and passes its
 * Observable, with the caller's BaseObserver, to request, which subscribes on io and observes on
 * the main thread. Answers arrive wrapped in BaseResponse while the observer is typed on the
 * payload, so BaseObserver handles unwrapping and the split between success and failure.
 */
package com.rallalio.farsi.net;

import com.rallalio.farsi.bean.AdEntity;
import com.rallalio.mylibrary.BuildConfig;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.BaseResponse;
import com.rallalio.mylibrary.bean.CustomerServiceResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.OrderResponse;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.net.intercepter.HeaderInterceptor;
import com.rallalio.mylibrary.net.observer.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's requests, each run on the io scheduler with its answer delivered on the main
 * thread. The address is BuildConfig.API_HOST unless the system property api.host names another.
 */
public class HttpEngine {
    /**
     * The paths are relative and resolve against the base URL, which api() ends with a slash.
     */
    private interface ApiService {
        @GET("api/customer")
        Observable<BaseResponse<CustomerServiceResponse>> getCustomerService();

        @GET("api/agreement")
        Observable<BaseResponse<AgreeMentResponse>> getAgreementInfo();

        @GET("api/user/info")
        Observable<BaseResponse<UserInfoResponse>> getUserInfo();

        @FormUrlEncoded
        @POST("api/login")
        Observable<BaseResponse<LoginResponse>> login(@Field("phone") String phone, @Field("password") String password);

        @FormUrlEncoded
        @POST("api/login/qq")
        Observable<BaseResponse<LoginResponse>> qqLogin(@Field("openid") String openId, @Field("access_token") String accessToken);

        @GET("api/pay/config")
        Observable<BaseResponse<PayConfigResponse>> getPayConfig();

        @FormUrlEncoded
        @POST("api/pay/order")
        Observable<BaseResponse<OrderResponse>> createOrder(@Field("id") int id, @Field("pay_type") String payType);

        @GET("api/ad")
        Observable<BaseResponse<AdEntity>> getAd();

        /**
         * The text goes into the query string, which Retrofit URL-encodes.
         */
        @GET("api/translate")
        Observable<BaseResponse<String>> translate(@Query("text") String text);
    }

    private static ApiService apiService;

    /**
     * synchronized, so two threads arriving first cannot build two services. The trailing slash is
     * appended because Retrofit requires a base URL that ends in one.
     */
    private static synchronized ApiService api() {
        if (apiService == null) {
            // api.host is read only on this first build; changing it later has no effect on the
            // service.
            apiService = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.host", BuildConfig.API_HOST) + "/")
                    .client(new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(ApiService.class);
        }
        return apiService;
    }

    /**
     * subscribe returns nothing here, so callers get no handle to cancel a request; any disposal
     * is left to the observer.
     */
    private static <T> void request(Observable<BaseResponse<T>> observable, BaseObserver<T> observer) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public static void getCustomerService(BaseObserver<CustomerServiceResponse> observer) {
        request(api().getCustomerService(), observer);
    }

    public static void getAgreementInfo(BaseObserver<AgreeMentResponse> observer) {
        request(api().getAgreementInfo(), observer);
    }

    public static void getUserInfo(BaseObserver<UserInfoResponse> observer) {
        request(api().getUserInfo(), observer);
    }

    public static void login(String phone, String password, BaseObserver<LoginResponse> observer) {
        request(api().login(phone, password), observer);
    }

    public static void qqLogin(String openId, String accessToken, BaseObserver<LoginResponse> observer) {
        request(api().qqLogin(openId, accessToken), observer);
    }

    public static void getPayConfig(BaseObserver<PayConfigResponse> observer) {
        request(api().getPayConfig(), observer);
    }

    public static void createOrder(int id, String payType, BaseObserver<OrderResponse> observer) {
        request(api().createOrder(id, payType), observer);
    }

    public static void getAd(BaseObserver<AdEntity> observer) {
        request(api().getAd(), observer);
    }

    public static void translate(String text, BaseObserver<String> observer) {
        request(api().translate(text), observer);
    }
}
