/*
 * Returns the user id as the int stored under "user_id", so a missing id reads "0".
 */
package unnamed

/** The signed-in user. */
class UserManager {
    fun getUserId(): String = SpUtils.getInt("user_id").toString()

    companion object {
        private val instance = UserManager()

        fun getInstance() = instance
    }
}
