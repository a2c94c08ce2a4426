/*
 * Holds one order record as plain text fields plus two nested lists, and lets Android pass it
 * between components as a Parcel. FoodRequest's task list, exception list and detail calls return
 * it. Fields fall into groups by prefix (dt_, o_, o_rece_, p_) and are reached only through
 * getters and setters. writeToParcel and the Parcel constructor must walk the fields in the same
 * sequence, which is not the declaration order: the two lists come after count, the GoodsBean list
 * first, and o_leave_comments goes last.
 */
package com.welvalio.delivery.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable so an instance can be put into an Intent or Bundle and rebuilt by CREATOR on the
 * receiving side; every field, including both lists, travels.
 */
public class OrderBean implements Parcelable {
    /**
     * Nested ArrBean entries; parcelled after o_product_arr even though declared first, so keep
     * that position in both writeToParcel and the Parcel constructor.
     */
    private List<ArrBean> arr;
    /**
     * The seven dt_ fields are the first values written to the parcel, in declared order; every
     * value here, including times and status, is a String, so comparisons or date handling need
     * parsing first.
     */
    private String dt_id;
    private String dt_order_id;
    private String dt_dist_id;
    private String dt_cttime;
    private String dt_status;
    private String dt_reason;
    private String dt_uptime;

    private String o_id;
    private String o_userid;
    /**
     * A money amount kept as text; parse it before any arithmetic, and expect null when it was
     * never set.
     */
    private String o_total_cost;
    private String o_coupon;
    private String o_code;
    private String o_order_time;
    private String o_dining_time;
    private String o_pay;

    private String o_rece_coding;
    private String o_rece_company;
    private String o_rece_address;
    private String o_rece_name;
    private String o_rece_phone;
    private String o_rece_type;

    private String p_id;
    private String p_coding;
    private String p_district;
    private String p_street;
    /**
     * Spelled p_addesss, and its getter and setter share that spelling; renaming one without the
     * others leaves mismatched accessors.
     */
    private String p_addesss;
    private String p_time;
    private String p_name;

    /**
     * count is text too; it is the last string written before the two lists in the parcel layout.
     */
    private String count;
    /**
     * GoodsBean entries, rebuilt with GoodsBean.CREATOR when read from a parcel.
     */
    private List<GoodsBean> o_product_arr;
    /**
     * Declared last and written last to the parcel, after both lists.
     */
    private String o_leave_comments;

    public String getO_leave_comments() {
        return o_leave_comments;
    }

    public void setO_leave_comments(String o_leave_comments) {
        this.o_leave_comments = o_leave_comments;
    }

    public List<ArrBean> getArr() {
        return arr;
    }

    public void setArr(List<ArrBean> arr) {
        this.arr = arr;
    }

    public String getDt_id() {
        return dt_id;
    }

    public void setDt_id(String dt_id) {
        this.dt_id = dt_id;
    }

    public String getDt_order_id() {
        return dt_order_id;
    }

    public void setDt_order_id(String dt_order_id) {
        this.dt_order_id = dt_order_id;
    }

    public String getDt_dist_id() {
        return dt_dist_id;
    }

    public void setDt_dist_id(String dt_dist_id) {
        this.dt_dist_id = dt_dist_id;
    }

    public String getDt_cttime() {
        return dt_cttime;
    }

    public void setDt_cttime(String dt_cttime) {
        this.dt_cttime = dt_cttime;
    }

    public String getDt_status() {
        return dt_status;
    }

    public void setDt_status(String dt_status) {
        this.dt_status = dt_status;
    }

    public String getDt_reason() {
        return dt_reason;
    }

    public void setDt_reason(String dt_reason) {
        this.dt_reason = dt_reason;
    }

    public String getDt_uptime() {
        return dt_uptime;
    }

    public void setDt_uptime(String dt_uptime) {
        this.dt_uptime = dt_uptime;
    }

    public String getO_id() {
        return o_id;
    }

    public void setO_id(String o_id) {
        this.o_id = o_id;
    }

    public String getO_userid() {
        return o_userid;
    }

    public void setO_userid(String o_userid) {
        this.o_userid = o_userid;
    }

    public String getO_total_cost() {
        return o_total_cost;
    }

    public void setO_total_cost(String o_total_cost) {
        this.o_total_cost = o_total_cost;
    }

    public String getO_coupon() {
        return o_coupon;
    }

    public void setO_coupon(String o_coupon) {
        this.o_coupon = o_coupon;
    }

    public String getO_code() {
        return o_code;
    }

    public void setO_code(String o_code) {
        this.o_code = o_code;
    }

    public String getO_order_time() {
        return o_order_time;
    }

    public void setO_order_time(String o_order_time) {
        this.o_order_time = o_order_time;
    }

    public String getO_dining_time() {
        return o_dining_time;
    }

    public void setO_dining_time(String o_dining_time) {
        this.o_dining_time = o_dining_time;
    }

    public String getO_pay() {
        return o_pay;
    }

    public void setO_pay(String o_pay) {
        this.o_pay = o_pay;
    }

    public String getO_rece_coding() {
        return o_rece_coding;
    }

    public void setO_rece_coding(String o_rece_coding) {
        this.o_rece_coding = o_rece_coding;
    }

    public String getO_rece_company() {
        return o_rece_company;
    }

    public void setO_rece_company(String o_rece_company) {
        this.o_rece_company = o_rece_company;
    }

    public String getO_rece_address() {
        return o_rece_address;
    }

    public void setO_rece_address(String o_rece_address) {
        this.o_rece_address = o_rece_address;
    }

    public String getO_rece_name() {
        return o_rece_name;
    }

    public void setO_rece_name(String o_rece_name) {
        this.o_rece_name = o_rece_name;
    }

    public String getO_rece_phone() {
        return o_rece_phone;
    }

    public void setO_rece_phone(String o_rece_phone) {
        this.o_rece_phone = o_rece_phone;
    }

    public String getO_rece_type() {
        return o_rece_type;
    }

    public void setO_rece_type(String o_rece_type) {
        this.o_rece_type = o_rece_type;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getP_coding() {
        return p_coding;
    }

    public void setP_coding(String p_coding) {
        this.p_coding = p_coding;
    }

    public String getP_district() {
        return p_district;
    }

    public void setP_district(String p_district) {
        this.p_district = p_district;
    }

    public String getP_street() {
        return p_street;
    }

    public void setP_street(String p_street) {
        this.p_street = p_street;
    }

    public String getP_addesss() {
        return p_addesss;
    }

    public void setP_addesss(String p_addesss) {
        this.p_addesss = p_addesss;
    }

    public String getP_time() {
        return p_time;
    }

    public void setP_time(String p_time) {
        this.p_time = p_time;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<GoodsBean> getO_product_arr() {
        return o_product_arr;
    }

    public void setO_product_arr(List<GoodsBean> o_product_arr) {
        this.o_product_arr = o_product_arr;
    }

    /**
     * Needed explicitly because the Parcel constructor exists, which removes Java's implicit
     * no-arg constructor; all fields start null.
     */
    public OrderBean() {
    }

    @Override
    public int describeContents() {
        // Zero because the contents are only strings and lists of parcelables, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written one after another with no keys, so position alone tells the reader
        // which field a value belongs to; a new field must go at the same position here and in
        // OrderBean(Parcel).
        dest.writeString(this.dt_id);
        dest.writeString(this.dt_order_id);
        dest.writeString(this.dt_dist_id);
        dest.writeString(this.dt_cttime);
        dest.writeString(this.dt_status);
        dest.writeString(this.dt_reason);
        dest.writeString(this.dt_uptime);
        dest.writeString(this.o_id);
        dest.writeString(this.o_userid);
        dest.writeString(this.o_total_cost);
        dest.writeString(this.o_coupon);
        dest.writeString(this.o_code);
        dest.writeString(this.o_order_time);
        dest.writeString(this.o_dining_time);
        dest.writeString(this.o_pay);
        dest.writeString(this.o_rece_coding);
        dest.writeString(this.o_rece_company);
        dest.writeString(this.o_rece_address);
        dest.writeString(this.o_rece_name);
        dest.writeString(this.o_rece_phone);
        dest.writeString(this.o_rece_type);
        dest.writeString(this.p_id);
        dest.writeString(this.p_coding);
        dest.writeString(this.p_district);
        dest.writeString(this.p_street);
        dest.writeString(this.p_addesss);
        dest.writeString(this.p_time);
        dest.writeString(this.p_name);
        dest.writeString(this.count);
        // writeTypedList stores a null list as a marker that createTypedArrayList turns back into
        // null, so an unset list comes back as null rather than empty.
        dest.writeTypedList(this.o_product_arr);
        dest.writeTypedList(this.arr);
        dest.writeString(this.o_leave_comments);
    }

    /**
     * Reads back exactly the sequence writeToParcel wrote; if one read is added, dropped or moved,
     * every later field receives its neighbour's value.
     */
    protected OrderBean(Parcel in) {
        this.dt_id = in.readString();
        this.dt_order_id = in.readString();
        this.dt_dist_id = in.readString();
        this.dt_cttime = in.readString();
        this.dt_status = in.readString();
        this.dt_reason = in.readString();
        this.dt_uptime = in.readString();
        this.o_id = in.readString();
        this.o_userid = in.readString();
        this.o_total_cost = in.readString();
        this.o_coupon = in.readString();
        this.o_code = in.readString();
        this.o_order_time = in.readString();
        this.o_dining_time = in.readString();
        this.o_pay = in.readString();
        this.o_rece_coding = in.readString();
        this.o_rece_company = in.readString();
        this.o_rece_address = in.readString();
        this.o_rece_name = in.readString();
        this.o_rece_phone = in.readString();
        this.o_rece_type = in.readString();
        this.p_id = in.readString();
        this.p_coding = in.readString();
        this.p_district = in.readString();
        this.p_street = in.readString();
        this.p_addesss = in.readString();
        this.p_time = in.readString();
        this.p_name = in.readString();
        this.count = in.readString();
        // Each list must be read with the creator of its element type, GoodsBean then ArrBean,
        // matching the write order.
        this.o_product_arr = in.createTypedArrayList(GoodsBean.CREATOR);
        this.arr = in.createTypedArrayList(ArrBean.CREATOR);
        this.o_leave_comments = in.readString();
    }

    /**
     * Android looks up this public static CREATOR by name when unparcelling, so it must keep that
     * name and type.
     */
    public static final Parcelable.Creator<OrderBean> CREATOR = new Parcelable.Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, as Parcelable.Creator
            // expects.
            return new OrderBean[size];
        }
    };
}
