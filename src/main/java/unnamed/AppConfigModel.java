package unnamed;

/** Holds the config loaded at start; AppConfigHolder reads the same bean. */
public class AppConfigModel {
    public static AppConfigBean mAppConfigBean = new AppConfigBean();
}
