/*
 * Holds one lazily built CommonFrameworkManager over a SchedControllerAppRepositoryImpl made with
 * two null arguments. getControllerRepository hands out that same repository. initialize sets
 * app_id and secretKey from resources, which getInstance alone never does.
 */
package ru.elmenia.medframework

import android.content.Context
import kotlin.jvm.JvmStatic
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.data.repository.SchedControllerAppRepositoryImpl
import ru.elmenia.medcabinet.R

object LocalCommonFrameworkManager {

    private val localControllerRepository by lazy { SchedControllerAppRepositoryImpl(null, null) }

    private val _instance : CommonFrameworkManager by lazy {
        CommonFrameworkManager(localControllerRepository)
    }

    @JvmStatic
    fun getInstance() = _instance

    @JvmStatic
    fun getControllerRepository() : SchedControllerAppRepository
        = localControllerRepository

    @JvmStatic
    fun initialize(context : Context) {
        _instance.initApplicationParams(
            context.getString(R.string.app_id),
            context.getString(R.string.secretKey))
    }

}
