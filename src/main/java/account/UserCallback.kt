/*
 * When the user request succeeds, replaces the stored user under "obverio_user" with the fresh
 * body; a success with no body leaves the stored user untouched.
 */
package account

import com.orhanobut.hawk.Hawk
import ir.obverio.models.ObverioUser
import ir.obverio.network.ApiCallback
import retrofit2.Response

/**
 * The signed-in user fetched again: stored under "obverio_user", where the screens read it.
 */
class UserCallback : ApiCallback<ObverioUser>() {
    override fun onSuccess(body: ObverioUser?, response: Response<ObverioUser>?) {
        if (body != null) Hawk.put("obverio_user", body)
    }
}
