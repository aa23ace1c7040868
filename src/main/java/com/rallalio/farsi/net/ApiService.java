package com.rallalio.farsi.net;

import com.rallalio.farsi.bean.AdEntity;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.BaseResponse;
import com.rallalio.mylibrary.bean.CustomerServiceResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.OrderResponse;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.bean.UserInfoResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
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

    @GET("api/translate")
    Observable<BaseResponse<String>> translate(@Query("text") String text);
}
