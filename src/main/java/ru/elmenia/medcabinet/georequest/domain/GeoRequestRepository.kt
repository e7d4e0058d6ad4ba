/*
 * Stores a user's region and locality choice and asks the server for regions and localities. A
 * choice goes to a private SharedPreferences file, or to GeoSelectManager's in-memory fields when
 * its isSessionOnly flag is set. getCity takes its region code from the same place. Each network
 * call builds a protocol request and passes it to doAction, which runs it in a RequestAsyncTask
 * tied to the host activity and hands the request back to a callback on success.
 */
package ru.elmenia.medcabinet.georequest.domain

import android.content.Context
import android.location.Location
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.loader.app.LoaderManager
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.medcabinet.R
import ru.elmenia.medframework.ImageController
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.protocol.WebGetAddrLocalityListRequest
import ru.elmenia.protocol.WebGetAddrLocalityListRequest.LocalityData
import ru.elmenia.protocol.WebGetAddrRegionsListRequest
import ru.elmenia.protocol.WebGetAddrRegionsListRequest.RegionData
import ru.elmenia.tasks.RequestAsyncTask

class GeoRequestRepository(
    private val host: AppCompatActivity,
    private val controller: SchedController,
    private val imageController: ImageController
) {

    private val sharedPreferences =
        host.getSharedPreferences(GEO_REQUEST_FILE_NAME, Context.MODE_PRIVATE)

    /**
     * Returns true when the flag has never been written.
     */
    fun isShowGeoLocation(): Boolean =
        sharedPreferences.getBoolean(IS_SHOW_GEO_IP, true)

    /**
     * Called with no argument, it stores false.
     */
    fun setShowGeoLocation(value: Boolean = false) {
        sharedPreferences.edit {
            putBoolean(IS_SHOW_GEO_IP, value)
        }
    }

    fun selectRegion(regionData: RegionData) {
        // In session-only mode nothing is persisted and the show-geolocation flag is left as it
        // is.
        if (GeoSelectManager.isSessionOnly) {
            GeoSelectManager.sessionRegion = regionData
        } else {
            // Persisting a region turns the geolocation flag off, and clearRegion turns it back
            // on.
            setShowGeoLocation(false)
            sharedPreferences.edit {
                putString(KEY_REGION_NAME, regionData.name)
                putString(KEY_REGION_ID, regionData.id)
                putString(KEY_REGION_CODE, regionData.code)
            }
        }
    }

    /**
     * Clears only the persisted region, leaving GeoSelectManager.sessionRegion and the saved
     * locality in place.
     */
    fun clearRegion() {
        setShowGeoLocation(true)
        sharedPreferences.edit {
            remove(KEY_REGION_NAME)
            remove(KEY_REGION_ID)
            remove(KEY_REGION_CODE)
        }
    }

    /**
     * Builds a new RegionData on every read from the preferences file, even in session-only mode.
     * Missing keys give empty strings, so an unset region has all three fields empty rather than
     * being null.
     */
    val savedRegion: RegionData
        get() = RegionData().apply {
            name = sharedPreferences.getString(KEY_REGION_NAME, "")
            id = sharedPreferences.getString(KEY_REGION_ID, "")
            code = sharedPreferences.getString(KEY_REGION_CODE, "")
        }

    /**
     * Unlike selectRegion, this never changes the show-geolocation flag.
     */
    fun selectLocality(localityData: LocalityData) {
        if (GeoSelectManager.isSessionOnly) {
            GeoSelectManager.sessionLocality = localityData
        } else {
            sharedPreferences.edit {
                putString(KEY_LOCALITY_CODE, localityData.code)
                putString(KEY_LOCALITY_NAME, localityData.name)
                putString(KEY_LOCALITY_TYPE, localityData.type)
                putString(KEY_LOCALITY_ADDRESS, localityData.address)
            }
        }
    }

    /**
     * Leaves GeoSelectManager.sessionLocality unchanged.
     */
    fun clearLocality() {
        sharedPreferences.edit {
            remove(KEY_LOCALITY_CODE)
            remove(KEY_LOCALITY_NAME)
            remove(KEY_LOCALITY_TYPE)
            remove(KEY_LOCALITY_ADDRESS)
        }
    }

    /**
     * Uses the same empty-string defaults as savedRegion and always reads the preferences file.
     */
    val savedLocality: LocalityData
        get() = LocalityData().apply {
            code = sharedPreferences.getString(KEY_LOCALITY_CODE, "")
            name = sharedPreferences.getString(KEY_LOCALITY_NAME, "")
            type = sharedPreferences.getString(KEY_LOCALITY_TYPE, "")
            address = sharedPreferences.getString(KEY_LOCALITY_ADDRESS, "")
        }

    /**
     * The callback gets the first region in the returned list, or null if the list is empty. The
     * progress indicator is shown.
     */
    fun getRegionByLocation(location: Location, callback: (RegionData?) -> Unit) {
        val request = WebGetAddrRegionsListRequest(controller, imageController).apply {
            lat = location.latitude
            lng = location.longitude
        }
        doAction(request) {
            callback(it.list.firstOrNull())
        }
    }

    fun getAllRegions(callback: (List<RegionData>) -> Unit) {
        val request = WebGetAddrRegionsListRequest(controller, imageController).apply {
            // No coordinates are set here; the whole returned list goes to the callback.
            nearest = 0
        }
        doAction(request) {
            callback(it.list)
        }
    }

    fun getCity(
        search: String,
        callback: (List<LocalityData>) -> Unit
    ) {
        val request = WebGetAddrLocalityListRequest(controller, imageController).apply {
            this.search = search
            // In session-only mode the code can be null if no session region was chosen. Otherwise
            // an unset saved region gives an empty string.
            this.regionCode = if (GeoSelectManager.isSessionOnly) {
                GeoSelectManager.sessionRegion?.code
            } else {
                savedRegion.code
            }
        }
        // The progress indicator is hidden for this search.
        doAction(request, false) {
            callback(it.list)
        }
    }

    /**
     * onSuccess runs only from onSuccessExecute and receives the same request object it was given,
     * so callers read results such as list from it.
     */
    fun <T : CustomProtocolRequest> doAction(
        request: T,
        withProgress: Boolean = true,
        onSuccess: (T) -> Unit
    ) {
        // A new anonymous task is built for each call so that it captures this request and
        // callback. It uses the host's loader manager, fragment manager and app object, with the
        // loading string as progress text.
        val getRequestTask: RequestAsyncTask<T> = object :
            RequestAsyncTask<T>(
                host,
                LoaderManager.getInstance(host),
                host.supportFragmentManager,
                host.getSchedApp(),
                host.getString(R.string.progress_loading)
            ) {

            override fun onSuccessExecute() {
                onSuccess.invoke(request)
            }

            override fun getActivityContext(): Context = host
        }
        // Progress shows by default and must be turned off before execute.
        if (!withProgress) {
            getRequestTask.setShowProgress(false)
        }
        getRequestTask.execute(request)
    }

    companion object {
        /**
         * Changing the file name or any key below makes values stored earlier unreachable.
         */
        private const val GEO_REQUEST_FILE_NAME = "geoRequestFileName"
        private const val IS_SHOW_GEO_IP = "isShowGeoIP"

        private const val KEY_REGION_NAME = "regionNameKey"
        private const val KEY_REGION_ID = "regionIdKey"
        private const val KEY_REGION_CODE = "regionCodeKey"

        private const val KEY_LOCALITY_CODE = "localityCodeKey"
        private const val KEY_LOCALITY_NAME = "localityNameKey"
        private const val KEY_LOCALITY_TYPE = "localityTypeKey"
        private const val KEY_LOCALITY_ADDRESS = "localityAddressKey"
    }

}
