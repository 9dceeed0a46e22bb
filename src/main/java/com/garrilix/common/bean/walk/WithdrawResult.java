/*
 * Read-only holder of a finished withdrawal's flags, pay type, amount, tips and button text. The
 * getters keep the server's key names, and absent values read as false, 0 or null.
 */
package com.garrilix.common.bean.walk;

/** A finished withdrawal, as the server's "withdraw/result" endpoint gives it. */
public class WithdrawResult {
    private boolean is_big, showCalendarRemind;
    private int payType;
    private String waiter_url, withdraw_tips1, withdraw_tips2, money, detx_btn_text;

    /**
     * Named after the is_big key, hence the doubled "Is".
     */
    public boolean isIs_big() { return is_big; }
    public boolean isShowCalendarRemind() { return showCalendarRemind; }
    public int getPayType() { return payType; }
    public String getWaiter_url() { return waiter_url; }
    public String getWithdraw_tips1() { return withdraw_tips1; }
    public String getWithdraw_tips2() { return withdraw_tips2; }
    public String getMoney() { return money; }
    public String getDetx_btn_text() { return detx_btn_text; }
}
