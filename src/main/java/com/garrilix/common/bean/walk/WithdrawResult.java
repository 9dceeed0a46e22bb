package com.garrilix.common.bean.walk;

/** A finished withdrawal, as the server's "withdraw/result" endpoint gives it. */
public class WithdrawResult {
    private boolean is_big;
    private String waiter_url;
    private int payType;
    private String withdraw_tips1;
    private String withdraw_tips2;
    private String money;
    private String detx_btn_text;
    private boolean showCalendarRemind;

    public boolean isIs_big() {
        return is_big;
    }

    public String getWaiter_url() {
        return waiter_url;
    }

    public int getPayType() {
        return payType;
    }

    public String getWithdraw_tips1() {
        return withdraw_tips1;
    }

    public String getWithdraw_tips2() {
        return withdraw_tips2;
    }

    public String getMoney() {
        return money;
    }

    public String getDetx_btn_text() {
        return detx_btn_text;
    }

    public boolean isShowCalendarRemind() {
        return showCalendarRemind;
    }
}
