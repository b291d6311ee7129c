package app.api

import android.content.Context

/** Where the session token survives restarts: pref "token" in telmetia_prefs. */
class TokenStore(context: Context) {
    val prefs = context.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)!!
}
