package ru.elmenia

import android.content.Intent
import android.os.Bundle
import ru.elmenia.medcabinet.doctor.DoctorListActivity
import ru.elmenia.medcabinet.main_parents.CustomActivity

class Router(private val host:CustomActivity) {

  fun back() = host.finish()           // закрыть текущий  и перейти на предыдущий

  fun newRootScreen(to:CustomActivity, bundle: Bundle? = null) =  newRootScreen(getIntentValue(to),bundle)
  fun navigateTo(to:CustomActivity,    bundle: Bundle? = null) =  navigateTo(getIntentValue(to), bundle)

  // doctors of the branch and department chosen in the session
  fun openDoctorList() = navigateTo(Intent(host, DoctorListActivity::class.java))

  private fun getIntentValue(activity: CustomActivity) : Intent{
    // Only the runtime class of the passed activity is used; the system creates a new instance of
    // it.
    return Intent(host, activity::class.java)
  }


  private fun navigateTo(intent: Intent, bundle: Bundle? = null) = host.run {
    if (bundle != null) intent.putExtras(bundle)
    startActivity(intent)
  }

  // Starts the screen as the only one in a fresh task
  private fun newRootScreen(intent: Intent, bundle: Bundle? = null) {
    host.run {
      // CLEAR_TASK takes effect only together with NEW_TASK; without it the earlier screens would
      // stay in the task under the new root.
      intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

      if (bundle != null) intent.putExtras(bundle)
      startActivity(intent)
    }
  }

}
