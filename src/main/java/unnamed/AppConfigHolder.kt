/*
 * Reads AppConfigModel's bean on every access, so a reassigned bean shows at once.
 */
package unnamed

object AppConfigHolder {
    val config: AppConfigBean
        get() = AppConfigModel.mAppConfigBean
}
