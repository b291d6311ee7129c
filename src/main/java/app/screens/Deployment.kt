package app.screens

import android.content.Context
import com.meltalia.telmetia.R

/** Where the backend is: the app's cloud_base setting (res/values/config.xml). */
object Deployment {
    var cloudBase: String? = null
        private set

    /** Reads the setting once; each start (the root, the receivers) calls it before the API. */
    fun load(context: Context) {
        if (cloudBase == null) cloudBase = context.getString(R.string.cloud_base)
    }
}
