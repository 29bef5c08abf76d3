package app.network;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PayApi {


    @FormUrlEncoded
    @POST("login/v2/getUserInfo.do")
    Call<ResponseBody> getUserInfo(@FieldMap Map<String, String> info);


    @FormUrlEncoded
    @POST("iapGc/v2/getProductID.do")
    Call<ResponseBody> getProductId(@FieldMap Map<String, String> info);


    @FormUrlEncoded
    @POST("odc/chekIsp.do")
    Call<ResponseBody> checkIsp(@FieldMap Map<String, String> info);

    @FormUrlEncoded
    @POST("iapGc/v2/setReceipt.do")
    Call<ResponseBody> setReceipt(@FieldMap Map<String, String> info);

    @FormUrlEncoded
    @POST("gpcc/v2/googleplay_change.do")
    Call<ResponseBody> changePlan(@FieldMap Map<String, String> info);


    @FormUrlEncoded
    @POST("login/userPassportLogin.do")
    Call<ResponseBody> passportLogin(@FieldMap Map<String, String> info);


    @FormUrlEncoded
    @POST("iapGc/v2/googlePayFeedBack.do")
    Call<ResponseBody> sendFeedback(@FieldMap Map<String, String> info);

    @FormUrlEncoded
    @POST("sdkcv/getEvent.do")
    Call<ResponseBody> getEvent(@FieldMap Map<String, String> info);

    @FormUrlEncoded
    @POST("iapGc/v2/initPayToGameGooglePay.do")
    Call<ResponseBody> initPay(@FieldMap Map<String, String> info);


    @FormUrlEncoded
    @POST("switchSDK/index_all.do")
    Call<ResponseBody> switchSdk(@FieldMap Map<String, String> info);


    @FormUrlEncoded
    @POST("login/v2/widthToken.do")
    Call<ResponseBody> widthToken(@FieldMap Map<String, String> info);


    @GET
    Call<ResponseBody> fetchUrl(@Url String url);
}
