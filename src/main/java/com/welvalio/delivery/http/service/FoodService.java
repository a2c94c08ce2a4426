/*
 * Retrofit service describing the delivery app's server API as one method per endpoint; Retrofit
 * builds the implementation and each method returns an unexecuted Call. Every endpoint is a POST.
 * All but uploadImage send form-url-encoded fields, while uploadImage sends a single multipart
 * part. Each response is wrapped in ResultBean, whose code is judged by HttpResultHandler
 * elsewhere, with the payload type given per method. The four list endpoints take an int page and
 * return a CommListBean page. Every method except sendSmsCode, uploadImage and getReasonList
 * carries a sign field.
 */
package com.welvalio.delivery.http.service;

import com.welvalio.delivery.entity.AdBean;
import com.welvalio.delivery.entity.BalanceBean;
import com.welvalio.delivery.entity.BankBean;
import com.welvalio.delivery.entity.CommListBean;
import com.welvalio.delivery.entity.LoginResultBean;
import com.welvalio.delivery.entity.MineBean;
import com.welvalio.delivery.entity.OrderBean;
import com.welvalio.delivery.entity.ReasonBean;
import com.welvalio.delivery.entity.ResultBean;
import com.welvalio.delivery.http.UrlConfigs;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FoodService {


    /**
     * 获取手机验证码
     *
     * @param phone
     * @param type
     * @return
     */
    @POST(UrlConfigs.SEND_SMS_URL)
    @FormUrlEncoded
    Call<ResultBean<Object>> sendSmsCode(@Field("phone") String phone, @Field("type") String type, @Field("terminal") String terminal);


    /**
     * 注册
     */
    @FormUrlEncoded
    @POST(UrlConfigs.REG_URL)
    Call<ResultBean<LoginResultBean>> toReg(@Field("phone") String phone, @Field("mobile_code") String mobile_code, @Field("sign") String sign);


    /**
     * 登録
     */
    @FormUrlEncoded
    @POST(UrlConfigs.LOGIN_URL)
    Call<ResultBean<LoginResultBean>> toLogin(@Field("phone") String phone, @Field("mobile_code") String mobile_code, @Field("sign") String sign);


    /**
     * 个人信息提交
     */
    @FormUrlEncoded
    @POST(UrlConfigs.SUBMIT_URL)
    Call<ResultBean<Object>> toSubmit(@Field("id") String id, @Field("name") String name, @Field("id_card") String idcard, @Field("card_positive") String card_positive, @Field("card_negative") String card_negative, @Field("your_region") String your_region, @Field("sign") String sign);


    /**
     * 获取配送员信息
     */
    @FormUrlEncoded
    @POST(UrlConfigs.GET_USER_INFO_URL)
    Call<ResultBean<LoginResultBean>> getUserInfo(@Field("id") String id, @Field("sign") String sign);


    /**
     * 获取我的信息
     */
    @FormUrlEncoded
    @POST(UrlConfigs.MINE_URL)
    Call<ResultBean<MineBean>> getMine(@Field("dist_id") String id, @Field("sign") String sign);


    /**
     * 上传图片
     */
    @Multipart
    @POST(UrlConfigs.UPLOAD_IMAGE_URL)
    Call<ResultBean<String>> uploadImage(@Part MultipartBody.Part file);


    /**
     * 获取任务列表
     */
    @FormUrlEncoded
    @POST(UrlConfigs.TASK_LIST_URL)
    Call<ResultBean<CommListBean<OrderBean>>> getTaskList(@Field("dist_id") String userid, @Field("page") int page, @Field("sign") String sign);


    /**
     * 获取异常任务列表
     */
    @FormUrlEncoded
    @POST(UrlConfigs.TASK_YICHANG_URL)
    Call<ResultBean<CommListBean<OrderBean>>> getYCTaskList(@Field("dist_id") String userid, @Field("page") int page, @Field("sign") String sign);


    /**
     * 获取任务详情
     */
    @FormUrlEncoded
    @POST(UrlConfigs.ORDER_DETAIL_URL)
    Call<ResultBean<OrderBean>> getOrderDetail(@Field("dist_id") String userid, @Field("coding") String coding, @Field("dining") String dining, @Field("status") String status, @Field("sign") String sign);


    /**
     * 异常订单选项
     */
    @FormUrlEncoded
    @POST(UrlConfigs.GET_REASON_URL)
    Call<ResultBean<List<ReasonBean>>> getReasonList(@Field("type") String status);


    /**
     * 异常订单提交
     */
    @FormUrlEncoded
    @POST(UrlConfigs.ADD_YICHANG_URL)
    Call<ResultBean<Object>> yichangOrder(@Field("dist_id") String userid, @Field("coding") String coding, @Field("dining") String dining, @Field("reason") String reason, @Field("sign") String sign);


    /**
     * 点击送达
     */
    @FormUrlEncoded
    @POST(UrlConfigs.ORDER_COMPLETE_URL)
    Call<ResultBean<Object>> completeOrder(@Field("dist_id") String userid, @Field("coding") String coding, @Field("dining") String dining, @Field("sign") String sign);


    /**
     * 添加银行卡
     */
    @FormUrlEncoded
    @POST(UrlConfigs.ADD_BANK_URL)
    Call<ResultBean<Object>> addBank(@Field("b_userid") String b_userid, @Field("b_bank") String b_bank, @Field("b_name") String b_name, @Field("b_account") String b_account, @Field("b_type") String b_type, @Field("sign") String sign);


    /**
     * 删除银行卡
     */
    @FormUrlEncoded
    @POST(UrlConfigs.DELETE_BANK_URL)
    Call<ResultBean<Object>> deleteBank(@Field("b_id") String bankId, @Field("sign") String sign);


    /**
     * 编辑银行卡
     */
    @FormUrlEncoded
    @POST(UrlConfigs.EDIT_BANK_URL)
    Call<ResultBean<Object>> editBank(@Field("b_id") String b_id, @Field("b_bank") String b_bank, @Field("b_name") String b_name, @Field("b_account") String b_account, @Field("sign") String sign);

    /**
     * 银行卡列表
     */
    @FormUrlEncoded
    @POST(UrlConfigs.GET_BANK_LIST_URL)
    Call<ResultBean<CommListBean<BankBean>>> getBankList(@Field("id") String id, @Field("type") String type, @Field("page") int page, @Field("sign") String sign);


    /**
     * 余额信息
     */
    @FormUrlEncoded
    @POST(UrlConfigs.GET_BANK_INFO)
    Call<ResultBean<BalanceBean>> getBalanceInfo(@Field("b_id") String id, @Field("sign") String sign);


    /**
     * 余额列表
     */
    @FormUrlEncoded
    @POST(UrlConfigs.GET_BALANCE_LIST_URL)
    Call<ResultBean<CommListBean<BalanceBean>>> getBalanceList(@Field("user_id") String id, @Field("type") String type, @Field("page") int page, @Field("commission") String commission, @Field("sign") String sign);


    /**
     * 提交提现
     */
    @FormUrlEncoded
    @POST(UrlConfigs.POST_CASH_URL)
    Call<ResultBean<Object>> addPostCash(@Field("bank") String post, @Field("price") String price, @Field("casher") String id, @Field("type") String type, @Field("sign") String sign);


    /**
     * 关于我们
     */
    @FormUrlEncoded
    @POST(UrlConfigs.GETABLOU_URL)
    Call<ResultBean<AdBean>> getAbout(@Field("type") String type, @Field("sign") String sign);


}
