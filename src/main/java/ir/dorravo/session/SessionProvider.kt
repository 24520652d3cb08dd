package ir.dorravo.session

import android.content.Context

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.ServerConfig
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.utils.common.Time
import ir.dorravo.internal.utils.common.now
import ir.dorravo.internal.utils.common.rx.BehaviorRelay
import ir.dorravo.internal.utils.common.rx.justDo
import ir.dorravo.messaging.EventCourier

import java.util.concurrent.TimeUnit

class SessionProvider(
    private val eventCourier: EventCourier,
    private val serverConfig: ServerConfig,
    private val appLifecycleListener: MetrixAppLifecycleListener,
    private val sessionIdProvider: SessionIdProvider,
    private val context: Context,
    private val lastSessionHolder: LastSessionHolder,
    metrixStorage: MetrixStorage,
) {
    private val sessionFlow = metrixStorage.createStoredList("user_session_flow", SessionActivity::class.java)
    private var firstSession: Boolean by metrixStorage.storedBoolean("is_first_session", true)

    /**
     * A behavior relay that is used to check session start and end.
     */
    private val sessionStateDebounce = BehaviorRelay<Boolean>()

    private var activityPauseTime: Time by metrixStorage.storedObject(
        "activity_pause_time",
        Time(0, TimeUnit.MILLISECONDS),
        Time::class.java
    )
    private fun activityPaused() {
        // The pause time is stored, and the session-stop event and the last-session record later
        // use it as the end time.
        activityPauseTime = now()
        sessionStateDebounce.accept(false)
    }

    private fun activityResumed() {
        activityPauseTime = now()
        sessionStateDebounce.accept(true)
    }

    /**
     * [Called by]: [updateSessionFlow] when there's any new activity that the user enters.
     * [Calls]: none.
     */
    private fun addNewSessionActivity(name: String) {
        val sActivity = SessionActivity(name, now(), now(), 0L)
        sessionFlow.add(sActivity)
        Mlog.trace("Session", "Added a new activity to session", "Session" to sessionFlow)
    }

    /**
     * [Called by]: [updateSessionFlow], when there's any new session detected.
     * [Calls]: renewSessionInfo().
     */
    private fun onNewSession() {
        sessionIdProvider.renewSessionInfo()
        eventCourier.newSession(firstSession)
        // Set to false only after the event is sent, so the very first session event carries true
        // once across restarts.
        firstSession = false
    }

    /**
     * [Called by]: initializeSessionFlow().
     * [Calls]: scheduleSessionEndDetectionTask(), cancelUniqueWork().
     */
    private fun registerEndSessionListener() {
        // this will check every time that sessionStateDebounce state has changed
        // if the sessionIsActive is false, it means user has just gone to the background
        sessionStateDebounce.filter { !it }.justDo {
            scheduleSessionEndDetectionTask()
        }

        // this will check every time that sessionStateDebounce state has changed
        // if the sessionIsActive is true, it means user has just returned to the app
        sessionStateDebounce.filter { it }.justDo {
            // Resuming within the threshold cancels the pending check, so the session continues.
            WorkManager.getInstance(context).cancelUniqueWork("metrix_session_end_detector")
        }
    }

    /**
     * [Called by]: registerEndSessionListener() when the user goes to the background.
     * [Calls]: none.
     */
    private fun scheduleSessionEndDetectionTask() {
        // The end check runs only after the server's session-end threshold, so a short trip to the
        // background does not end the session.
        OneTimeWorkRequestBuilder<SessionEndDetectorTask>()
            .addTag("metrix_session_end_detector")
            .addTag("metrix")
            .addTag("SessionNumber: " + sessionIdProvider.sessionNumber)
            .setInitialDelay(serverConfig.config.sessionEndThreshold.toMillis(), TimeUnit.MILLISECONDS)
            .build().let {
                // REPLACE keeps a single pending check, and each pause restarts the delay from
                // that pause.
                WorkManager.getInstance(context).enqueueUniqueWork(
                    "metrix_session_end_detector",
                    ExistingWorkPolicy.REPLACE,
                    it
                )
            }
    }

    /**
     * [Called by]: endSession().
     * [Calls]: eventCourier.sessionStopped().
     */
    private fun sendSessionStopEvent() {
        eventCourier.sessionStopped(sessionFlow, activityPauseTime)
    }

    /**
     * [Called by]: initializeSessionFlow, when any activity is paused.
     * [Calls]: none.
     */
    private fun updateActivityDuration(activityName: String) {
        // since we have onResume, then the SessionFlow cannot be empty at this point!
        // if it is empty either it is because of a bug or because some ready work is
        // canceled after user's been absent
        if (sessionFlow.isEmpty()) {
            // Thrown errors reach the pause error handler, which logs the data attached to the
            // SessionException.
            throw SessionException("SessionFlow is empty", "Activity Name" to activityName)
        } else if (sessionFlow.last().name != activityName) {
            // this is the case where user paused activity A and resumed activity B in a fragmented app.
            throw SessionException(
                "Wrong value as last seen activity in sessionFlow",
                "Expected Last Seen Activity" to activityName,
                "Last Activity In Session" to sessionFlow.last().name
            )
        } else {
            // Adds the time since the last resume to the stored total, so repeated resume/pause
            // pairs of the same activity sum up. Example: duration 3000 ms, resumed at t=10000,
            // paused at t=12500 gives 5500 ms.
            sessionFlow.last().duration =
                sessionFlow.last().duration + now().minus(sessionFlow.last().startTime).toMillis()
            // The last element was changed in place, so the list is saved explicitly to persist
            // the new duration.
            sessionFlow.save()
        }
    }

    /**
     * [Called by]: initializeSessionFlow, whenever any activity is resumed.
     * [Calls]: addNewSessionActivity(), onNewSession().
     */
    private fun updateSessionFlow(activityName: String) {
        // An empty flow means no session is running, so the first resumed activity starts a new
        // session.
        if (sessionFlow.isEmpty()) {
            addNewSessionActivity(activityName)
            // The activity is added before the new-session event is sent, so the flow is never
            // empty when the event goes out.
            onNewSession()
        } else if (sessionFlow.last().name != activityName) {
            addNewSessionActivity(activityName)
        } else if (sessionFlow.last().name == activityName) {
            // It may happen that the user goes to the background and comes back
            // to another instance of the same last activity
            // So we update the startTime of the last session activity
            sessionFlow.last().startTime = now()
            // Only the start time is reset, so the earlier duration is kept and the next pause
            // adds just the new visible span.
            sessionFlow.save()
        }
    }

    /**
     * [Calls]: sendSessionStopEvent().
     */
    fun endSession() {
        Mlog.info("Session", "User session ended", "Id" to sessionIdProvider.sessionId, "Session Number" to sessionIdProvider.sessionNumber, "Flow" to sessionFlow)
        sendSessionStopEvent()
        // The flow is cleared after the stop event is sent, so the next resume sees an empty flow
        // and starts a new session.
        sessionFlow.clear()
        appLifecycleListener.activityFunnel.clear()
        // The session info is marked dirty here and renewed on the next new session.
        sessionIdProvider.setDirtySessionInfo(true)
        lastSessionHolder.setLastSession(activityPauseTime)
    }

    /**
     * [Calls]: registerEndSessionListener, updateSessionFlow, updateActivityDuration().
     */
    fun initializeSessionFlow() {
        // The listeners are set up before the lifecycle subscriptions, so the first pause or
        // resume signal is not missed.
        registerEndSessionListener()

        // The error handlers still call activityResumed and activityPaused, so end-of-session
        // scheduling keeps working when flow bookkeeping fails.
        appLifecycleListener.onActivityResumed().subscribe(onError = {
            Mlog.error("Session", "Error trying to update session flow on activity resume", it, "Session Id" to sessionIdProvider.sessionId, "Session Number" to sessionIdProvider.sessionNumber)
            activityResumed()
        }, onNext = {
            updateSessionFlow(it)
            Mlog.info("Session", "SessionFlow was updated due to activity resume", "Session Id" to sessionIdProvider.sessionId, "Session Number" to sessionIdProvider.sessionNumber, "Last Activity" to sessionFlow.last())
            activityResumed()
        })

        appLifecycleListener.onActivityPaused().subscribe(onError = {
            Mlog.error("Session", "Error trying to update activity duration in sessionFlow", it, "Session Id" to sessionIdProvider.sessionId, "Session Number" to sessionIdProvider.sessionNumber, *((it as? SessionException)?.data ?: emptyArray()))
            activityPaused()
        }, onNext = {
            updateActivityDuration(it)
            Mlog.trace("Session", "Activity duration was updated in the sessionFlow", "Session Id" to sessionIdProvider.sessionId, "Session Number" to sessionIdProvider.sessionNumber, "Activity" to sessionFlow.last().name, "Duration" to sessionFlow.last().duration)
            activityPaused()
        })
    }

}
