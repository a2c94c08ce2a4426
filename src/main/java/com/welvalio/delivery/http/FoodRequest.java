/*
 * Static helpers that each build one request to FoodService and hand it to HttpManager, which
 * reports the outcome to the given BaseResultCallBack. A typical helper reads the logged-in user
 * id from SpUserUtils, copies its values into a new LinkedHashMap under parameter names, hashes
 * them through getSign, and passes the same values plus the sign to the matching FoodService
 * method obtained from ApiFactory. sendSmsCode, uploadImage and getReason send no sign. No helper
 * keeps state between calls.
 */
package com.welvalio.delivery.http;

import com.me.commlib.http.ApiFactory;
import com.me.commlib.http.BaseResultCallBack;
import com.me.commlib.http.HttpManager;
import com.me.commlib.utils.Md5Utils;
import com.welvalio.delivery.entity.AdBean;
import com.welvalio.delivery.entity.BalanceBean;
import com.welvalio.delivery.entity.BankBean;
import com.welvalio.delivery.entity.CommListBean;
import com.welvalio.delivery.entity.LoginResultBean;
import com.welvalio.delivery.entity.MineBean;
import com.welvalio.delivery.entity.OrderBean;
import com.welvalio.delivery.entity.ReasonBean;
import com.welvalio.delivery.entity.ResultBean;
import com.welvalio.delivery.http.service.FoodService;
import com.welvalio.delivery.utils.SpUserUtils;

import java.io.File;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class FoodRequest {

    /**
     * The sign hashes values sorted by key: api_secret, mobile_code, phone; so for phone P and
     * code C the hashed text is the secret, then C, then P.
     */
    public static void toLogin(String phone, String mobile_code, BaseResultCallBack<ResultBean<LoginResultBean>> baseResultCallBack) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("mobile_code", mobile_code);
        String sign = getSign(params);
        // The same phone and mobile_code go both into the hash and into the service call; changing
        // one side alone makes the sign describe values different from those sent.
        Call<ResultBean<LoginResultBean>> call = ApiFactory.getApiService(FoodService.class).toLogin(phone, mobile_code, sign);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    public static void toReg(String phone, String mobile_code, BaseResultCallBack<ResultBean<LoginResultBean>> baseResultCallBack) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("mobile_code", mobile_code);
        String sign = getSign(params);
        Call<ResultBean<LoginResultBean>> call = ApiFactory.getApiService(FoodService.class).toReg(phone, mobile_code, sign);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    public static void sendSmsCode(String phone, String type, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        // No map or sign here; the literal "3" is passed as the third service argument, the same
        // constant several other helpers send as type.
        Call<ResultBean<Object>> call = ApiFactory.getApiService(FoodService.class).sendSmsCode(phone, type, "3");
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    public static void getUserInfo(BaseResultCallBack<ResultBean<LoginResultBean>> baseResultCallBack) {
        // The user id is read at call time, so it reflects whatever SpUserUtils holds then; this
        // helper signs it under the key id, while the order helpers use dist_id.
        String userId = SpUserUtils.getUserId();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", userId);
        String sign = getSign(params);
        Call<ResultBean<LoginResultBean>> call = ApiFactory.getApiService(FoodService.class).getUserInfo(userId, sign);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    public static void getBalance(Integer page, String commission, BaseResultCallBack<ResultBean<CommListBean<BalanceBean>>> baseResultCallBack) {
        String userId = SpUserUtils.getUserId();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", userId);
        // page + "" turns the Integer into text for the hash; a null page would hash the text null
        // while the service receives a null Integer.
        params.put("page", page + "");
        params.put("type", "3");
        params.put("commission", commission);
        // Keys sort as api_secret, commission, page, type, user_id, so page 1 with commission 0
        // hashes the secret, then 0, 1, 3 and the user id, joined without separators.
        String sign = getSign(params);
        Call<ResultBean<CommListBean<BalanceBean>>> call = ApiFactory.getApiService(FoodService.class).getBalanceList(userId, "3", page, commission, sign);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    public static void getBankList(Integer page, BaseResultCallBack<ResultBean<CommListBean<BankBean>>> baseResultCallBack) {
        String userId = SpUserUtils.getUserId();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Same signing as getBalance, but the user id goes under id and there is no commission
        // value.
        params.put("id", userId);
        params.put("page", page + "");
        params.put("type", "3");
        String sign = getSign(params);
        Call<ResultBean<CommListBean<BankBean>>> call = ApiFactory.getApiService(FoodService.class).getBankList(userId, "3", page, sign);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    //添加银行卡
    public static void addBankCard(String b_bank, String b_name, String b_account, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        String userId = SpUserUtils.getUserId();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("b_userid", userId);
        params.put("b_bank", b_bank);
        params.put("b_name", b_name);
        params.put("b_account", b_account);
        params.put("b_type", "3");
        // Sorted keys are api_secret, b_account, b_bank, b_name, b_type, b_userid, so the account
        // value follows the secret even though the service call lists the user id first.
        String sign = getSign(params);
        Call<ResultBean<Object>> call = ApiFactory.getApiService(FoodService.class).addBank(userId, b_bank, b_name, b_account, "3", sign);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    //删除银行卡
    public static void deleteBankCard(String b_id, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        // Only the card id is signed and sent; no user id is attached.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("b_id", b_id);
        String sign = getSign(params);
        Call<ResultBean<Object>> call = ApiFactory.getApiService(FoodService.class).deleteBank(b_id, sign);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    public static void editBankCard(String b_id, String b_bank, String b_name, String b_account, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        // Like deleteBankCard, the card is identified by b_id alone, with no user id or b_type.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("b_id", b_id);
        params.put("b_bank", b_bank);
        params.put("b_name", b_name);
        params.put("b_account", b_account);
        String sign = getSign(params);
        Call<ResultBean<Object>> call = ApiFactory.getApiService(FoodService.class).editBank(b_id, b_bank, b_name, b_account, sign);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * 提现请求
     */
    public static void addPostCash(String bank, String price, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        String userId = SpUserUtils.getUserId();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("bank", bank);
        params.put("price", price);
        params.put("casher", userId);
        params.put("type", "3");
        // Sorted keys put casher between bank and price, so the hashed order is secret, bank, user
        // id, price, 3, unlike the argument order of the call.
        String sign = getSign(params);
        Call<ResultBean<Object>> call = ApiFactory.getApiService(FoodService.class).addPostCash(bank, price, userId, "3", sign);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * 上传照片
     */
    public static void uploadImage(File file, BaseResultCallBack<ResultBean<String>> baseResultCallBack) {
        // The part is labelled image/jpg whatever the file holds; OkHttp reads the file when the
        // body is written, so a missing file shows up when the call runs, not here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        // The form field is named image and carries the file's own name; this upload is not
        // signed.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
        Call<ResultBean<String>> call = ApiFactory.getApiService(FoodService.class).uploadImage(filePart);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * 提交资料
     */
    public static void toSubmit(String name, String id_card, String card_positive, String card_negative, String your_region, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        String userId = SpUserUtils.getUserId();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", userId);
        params.put("name", name);
        params.put("id_card", id_card);
        params.put("card_positive", card_positive);
        params.put("card_negative", card_negative);
        params.put("your_region", your_region);
        // Hashed order is api_secret, card_negative, card_positive, id, id_card, name,
        // your_region.
        String sign = getSign(params);
        Call<ResultBean<Object>> call = ApiFactory.getApiService(FoodService.class).toSubmit(userId, name, id_card, card_positive, card_negative, your_region, sign);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * 获取订单待处理列表
     */
    public static void getTaskList(Integer page, BaseResultCallBack<ResultBean<CommListBean<OrderBean>>> baseResultCallBack) {
        String userId = SpUserUtils.getUserId();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Order lists are keyed by dist_id, holding the same stored user id; in the hash, page
        // follows dist_id.
        params.put("dist_id", userId);
        params.put("page", page + "");
        String sign = getSign(params);
        Call<ResultBean<CommListBean<OrderBean>>> call = ApiFactory.getApiService(FoodService.class).getTaskList(userId, page, sign);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * 获取订单异常列表
     */
    public static void getYCTaskList(Integer page, BaseResultCallBack<ResultBean<CommListBean<OrderBean>>> baseResultCallBack) {
        String userId = SpUserUtils.getUserId();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("dist_id", userId);
        params.put("page", page + "");
        // Signs the same dist_id and page as getTaskList; only the service method differs.
        String sign = getSign(params);
        Call<ResultBean<CommListBean<OrderBean>>> call = ApiFactory.getApiService(FoodService.class).getYCTaskList(userId, page, sign);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * 获取详情
     */
    public static void getOrderDetail(String coding, String dining, String status, BaseResultCallBack<ResultBean<OrderBean>> baseResultCallBack) {
        String userId = SpUserUtils.getUserId();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("dist_id", userId);
        params.put("coding", coding);
        params.put("dining", dining);
        params.put("status", status);
        // Hashed order is api_secret, coding, dining, dist_id, status.
        String sign = getSign(params);
        Call<ResultBean<OrderBean>> call = ApiFactory.getApiService(FoodService.class).getOrderDetail(userId, coding, dining, status, sign);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * 完成配送
     */
    public static void completeOrder(String coding, String dining, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        String userId = SpUserUtils.getUserId();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("dist_id", userId);
        params.put("coding", coding);
        params.put("dining", dining);
        // Same keys as getOrderDetail, minus status.
        String sign = getSign(params);
        Call<ResultBean<Object>> call = ApiFactory.getApiService(FoodService.class).completeOrder(userId, coding, dining, sign);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * 申请异常订单
     */
    public static void yichangOrder(String coding, String dining, String reason, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        String userId = SpUserUtils.getUserId();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("dist_id", userId);
        params.put("coding", coding);
        params.put("dining", dining);
        params.put("reason", reason);
        // reason sorts after dist_id, so it is the last value hashed.
        String sign = getSign(params);
        Call<ResultBean<Object>> call = ApiFactory.getApiService(FoodService.class).yichangOrder(userId, coding, dining, reason, sign);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * 获取原因列表
     */
    public static void getReason(String type, BaseResultCallBack<ResultBean<List<ReasonBean>>> baseResultCallBack) {
        // Unsigned: type goes straight to the service.
        Call<ResultBean<List<ReasonBean>>> call = ApiFactory.getApiService(FoodService.class).getReasonList(type);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * 获取关于我们
     */
    public static void getAbout(String type, BaseResultCallBack<ResultBean<AdBean>> baseResultCallBack) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("type", type);
        // Only type and the secret are hashed; no user id is involved.
        String sign = getSign(params);
        Call<ResultBean<AdBean>> call = ApiFactory.getApiService(FoodService.class).getAbout(type, sign);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * 获取我的
     */
    public static void getMine(BaseResultCallBack<ResultBean<MineBean>> baseResultCallBack) {
        String userId = SpUserUtils.getUserId();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("dist_id", userId);
        // dist_id is the only signed value besides the secret.
        String sign = getSign(params);
        Call<ResultBean<MineBean>> call = ApiFactory.getApiService(FoodService.class).getMine(userId, sign);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    // MD5 of the parameter values joined in key order, secret included
    private static String getSign(LinkedHashMap<String, String> params) {
        // Adds api_secret to the caller's map, so that map is altered; since it is never empty
        // afterwards, sortMapByKey never returns null here.
        params.put("api_secret", "YOUR_API_SECRET");
        Map<String, String> maps = sortMapByKey(params);
        StringBuffer stringBuffer = new StringBuffer();
        // Only values are appended, with no keys or separators; a null value appends the text
        // null.
        for (Map.Entry<String, String> entry : maps.entrySet()){
            stringBuffer.append(entry.getValue());
        }
        return Md5Utils.md5Decode(stringBuffer.toString());
    }

    public static Map<String, String> sortMapByKey(Map<String, String> map) {
        // Null or empty input yields null instead of an empty map, so callers other than getSign
        // must check for it.
        if (map == null || map.isEmpty()) {
            return null;
        }
        //通过传入比较器对key值进行字符串顺序排列
        TreeMap<String, String> sortMap = new TreeMap<>(new MapKeyComparator());
        // A new TreeMap is filled, so the input map keeps its own order while the copy holds
        // entries sorted by key.
        sortMap.putAll(map);
        return sortMap;
    }

    /**
     * Plain String.compareTo, the order a TreeMap uses by default: by UTF-16 code unit, so
     * uppercase sorts before lowercase, e.g. Z before a.
     */
    static class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }
}
