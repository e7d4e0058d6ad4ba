/*
 * Drives a MapKit map of filials whose placemarks carry a FilialItem as userData and are grouped
 * into clusters. Tapping a placemark or cluster resets every view, restyles the tapped one as
 * selected and reports its filials through selectedFilials. Placemarks and clusters are kept in
 * local collections so unSelectAll can reach them. Location fixes go to onUserLocationUpdate, and
 * the first fix also centres the camera and adds a user marker. Add placemarks with addPlacemark,
 * then call initClusters.
 */
package ru.elmenia.medcabinet.georequest.presentation

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.location.FilteringMode
import com.yandex.mapkit.location.Location
import com.yandex.mapkit.location.LocationListener
import com.yandex.mapkit.location.LocationManager
import com.yandex.mapkit.location.LocationStatus
import com.yandex.mapkit.location.Purpose
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.Cluster
import com.yandex.mapkit.map.ClusterListener
import com.yandex.mapkit.map.ClusterTapListener
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.mapview.MapView
import com.yandex.runtime.ui_view.ViewProvider
import ru.elmenia.medcabinet.R
import ru.elmenia.protocol.FilialListRequest

class MapHelper constructor(
    private val mapView: MapView,
    private val selectedFilials: (List<FilialListRequest.FilialItem>) -> Unit,
    private val onUserLocationUpdate: (location: Location) -> Unit
) : ClusterListener, ClusterTapListener {

    companion object {
        private const val MINIMAL_TIME = 1000L //Минимальное время в ms, по прошествии этого времени будет послан запрос на обновление геолокации
        private const val MINIMAL_DISTANCE = 1.0 //Минимальное расстояние в метрах, после прохождения которого, будет послан запрос на обновление геолокации
        private const val USE_IN_BACKGROUND = false //Можно ли использовать геолокатор в фоновом режиме
        private const val DESIRED_ACCURACY =
            0.0 //Желаемая точность геолокатора (0 - максимально точный, больше - менее точный)

        private const val CLASTERIZE_ZOOM = 25

        /**
         * Every moveCamera call without an explicit zoom resets the zoom to this level, including
         * the first location fix and moving to a filial.
         */
        private const val DEFAULT_ZOOM = 18f
        /**
         * zoomIn and zoomOut shift the current zoom by this amount, so 15 becomes 16 or 14, and
         * they keep the current target.
         */
        private const val ZOOM_STEP = 1f
        private const val DEFAULT_ANIMATION_DURATION = 0.3f
        private const val DEFAULT_AZIMUTH = 0f
        private const val DEFAULT_TILT = 0f

        private const val CLASTERIZE_RADIUS_DISTANCE = 60.0
    }

    /**
     * This stays null until the first fix arrives, and that null check limits the camera jump and
     * the user marker to the first update. It is never reset here, so subscribing again does not
     * recentre the map.
     */
    var lastLocation : Location? = null

    private val context = mapView.context
    private val locationManager: LocationManager = MapKitFactory.getInstance().createLocationManager()
    private val myLocationListener: LocationListener = object : LocationListener {
        override fun onLocationUpdated(location: Location) {
            onUserLocationUpdate(location)

            if (lastLocation == null) {
                moveCamera(location.position)

                // The user marker goes into the plain map objects, not the clustered collection,
                // so it is never clustered and clearAll leaves it in place.
                mapView.map.mapObjects.addPlacemark(
                    location.position,
                    ViewProvider(UserLocationView(mapView.context)),
                    IconStyle().apply {
                        this.scale = 0.5f
                    }
                )
            }

            lastLocation = location
        }

        override fun onLocationStatusUpdated(locationStatus: LocationStatus) {
        }
    }
    private val tapListener = MapObjectTapListener { outgoingMapObject, _ ->
        if (outgoingMapObject is PlacemarkMapObject) {
            onItemClick(outgoingMapObject)
        }

        // Returning false leaves the tap unconsumed, so other tap listeners still receive it.
        false
    }
    private val placemarks = mutableListOf<PlacemarkMapObject>()
    private val clusters = mutableSetOf<Cluster>()
    private val clusterizedCollection =
        mapView.map.mapObjects.addClusterizedPlacemarkCollection(this)

    /**
     * Each new cluster is remembered, drawn unselected and given this helper as its tap listener.
     * That lets unSelectAll and onClusterTap reach it later.
     */
    override fun onClusterAdded(cluster: Cluster) {
        clusters.add(cluster)
        unselect(cluster)
        cluster.addClusterTapListener(this)
    }

    /**
     * Resets all views, marks the tapped cluster selected and reports the filials of its
     * placemarks. Placemarks whose userData is not a FilialItem are dropped. Returning true marks
     * the tap as handled.
     */
    override fun onClusterTap(cluster: Cluster): Boolean {
        unSelectAll()
        clusters.find { it == cluster }?.let { select(it) }
        selectedFilials.invoke(cluster.placemarks.mapNotNull { it.userData as? FilialListRequest.FilialItem })

        return true
    }

    fun subscribeToLocationUpdate() {
        mapView.map.mapObjects.addTapListener(tapListener)

        // Without fine or coarse permission, the method returns after the tap listener is already
        // added. Taps still work, but no location updates are requested.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        locationManager.subscribeForLocationUpdates(
            DESIRED_ACCURACY,
            MINIMAL_TIME,
            MINIMAL_DISTANCE,
            USE_IN_BACKGROUND,
            FilteringMode.OFF,
            Purpose.GENERAL,
            myLocationListener
        )
    }

    /**
     * Removes both the location listener and the tap listener that subscribeToLocationUpdate
     * added.
     */
    fun unSubscribeToLocationUpdate() {
        locationManager.unsubscribe(myLocationListener)
        mapView.map.mapObjects.removeTapListener(tapListener)
    }

    fun zoomIn() {
        moveCamera(mapView.map.cameraPosition.target, mapView.map.cameraPosition.zoom + ZOOM_STEP)
    }

    fun zoomOut() {
        moveCamera(mapView.map.cameraPosition.target, mapView.map.cameraPosition.zoom - ZOOM_STEP)
    }

    fun moveCamera(point: Point, zoom: Float = DEFAULT_ZOOM) {
        mapView.map.move(
            CameraPosition(point, zoom, DEFAULT_AZIMUTH, DEFAULT_TILT),
            Animation(Animation.Type.LINEAR, DEFAULT_ANIMATION_DURATION),
            null
        )
    }

    /**
     * Looks for the placemark whose userData equals the filial and does nothing if none matches.
     * With select set, the other views are reset first, and select reports the filial back through
     * selectedFilials.
     */
    fun moveCamera(filialEntity: FilialListRequest.FilialItem, select: Boolean = true) {
        placemarks.find { it.userData is FilialListRequest.FilialItem && it.userData == filialEntity }
            ?.let { it ->
                moveCamera(it.geometry)
                if (select) {
                    unSelectAll()
                    select(it)
                }
            }
    }

    /**
     * The point is copied into a new Point before it is added. userData may be null, and such
     * placemarks are never reported when selected.
     */
    fun addPlacemark(point: Point, userData: FilialListRequest.FilialItem? = null) {
        placemarks.add(
            clusterizedCollection.addPlacemark(
                Point(
                    point.latitude,
                    point.longitude
                ),
                ViewProvider(
                    View(mapView.context).apply {
                        background = AppCompatResources.getDrawable(
                            context,
                            R.drawable.ic_map_placemark_default
                        )
                    })
            ).also {
                it.userData = userData
            }
        )
    }

    /**
     * Groups the placemarks already in the collection, so call it after the addPlacemark calls.
     */
    fun initClusters() {
        clusterizedCollection.clusterPlacemarks(CLASTERIZE_RADIUS_DISTANCE, CLASTERIZE_ZOOM)
    }

    /**
     * Every view is reset first so that only the tapped placemark appears selected. A placemark
     * not in the list is ignored.
     */
    private fun onItemClick(mapObject: PlacemarkMapObject) {
        unSelectAll()
        placemarks.find { it == mapObject }?.let { select(it) }
    }

    private fun select(placemark: PlacemarkMapObject) {
        placemark.setView(
            ViewProvider(
                View(context).apply {
                    background = AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_map_placemark_selected
                    )
                }
            )
        )
        // A placemark added without userData is drawn as selected but is not reported.
        placemark.userData?.let {
            selectedFilials.invoke(listOf(it as FilialListRequest.FilialItem))
        }
    }

    private fun unSelect(placemark: PlacemarkMapObject) {
        placemark.setView(
            ViewProvider(
                View(context).apply {
                    background = AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_map_placemark_default
                    )
                }
            )
        )
    }

    fun unSelectAll() {
        placemarks.forEach {
            unSelect(it)
        }

        clusters.forEach {
            unselect(it)
        }
    }

    /**
     * Empties the tracked lists along with the clustered collection, so later resets skip the
     * removed objects.
     */
    fun clearAll() {
        placemarks.clear()
        clusters.clear()
        clusterizedCollection.clear()
    }

    /**
     * A new ClusterView is built on each call, and storing it as the appearance userData keeps a
     * reference to the view now shown.
     */
    private fun select(cluster: Cluster) {
        val view = ClusterView(context, size = cluster.size, select = true)

        cluster.appearance.setView(ViewProvider(view))
        cluster.appearance.userData = view
    }

    private fun unselect(cluster: Cluster) {
        val view = ClusterView(context, size = cluster.size, select = false)

        cluster.appearance.setView(ViewProvider(view))
        cluster.appearance.userData = view
    }
}
