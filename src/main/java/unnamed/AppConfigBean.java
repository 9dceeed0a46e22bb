package unnamed;

/** The app's remote config, as the server's "config" endpoint gives it. */
public class AppConfigBean {
    private String rta_money;
    private boolean rta_is_tx;
    private boolean is_show_zfb_sign_in;
    private AdCddn ad_cddn_list;

    public String getRta_money() {
        return rta_money;
    }

    public void setRta_money(String rta_money) {
        this.rta_money = rta_money;
    }

    public boolean isRta_is_tx() {
        return rta_is_tx;
    }

    public void setRta_is_tx(boolean rta_is_tx) {
        this.rta_is_tx = rta_is_tx;
    }

    public boolean isIs_show_zfb_sign_in() {
        return is_show_zfb_sign_in;
    }

    public void setIs_show_zfb_sign_in(boolean is_show_zfb_sign_in) {
        this.is_show_zfb_sign_in = is_show_zfb_sign_in;
    }

    public AdCddn getAd_cddn_list() {
        return ad_cddn_list;
    }

    /** Ad modes: gold doubling (cddn_ad_jbjljgtcfb), its not-clicked path (cddn_ad_jbjljgtc), the lottery's return ad (cddn_ad_ccxjdjymfhcdy). */
    public static class AdCddn {
        public int cddn_ad_jbjljgtcfb;
        public int cddn_ad_jbjljgtc;
        public Integer cddn_ad_ccxjdjymfhcdy;
    }
}
