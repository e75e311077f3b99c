package call.color.flash.phone.callerscreen.flashlight.launcher.feature.language

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.settings.LocaleSettings
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import io.reactivex.subjects.BehaviorSubject
import language.HiltBaseActivity
import language.LanguageAdapter
import language.LanguageClickHandler
import language.LanguageSelectAction

/**
 * The language screen: a tap picks a language and enables continue, which stores it. Opened from
 * the main screen's menu ("fromMainScreen") it answers RESULT_OK; otherwise it ends the intro and
 * opens the main screen.
 */
class LanguageActivity : HiltBaseActivity() {

    lateinit var prefs: LocaleSettings
    lateinit var languageAdapter: LanguageAdapter

    /** True once a language has been tapped. */
    @JvmField
    val continueEnabled: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = languageAdapter
        languageAdapter.clickEvent
            .autoDispose(scope())
            .subscribe {
                LanguageSelectAction(this).invoke(it)
                continueEnabled.onNext(true)
            }
        continueEnabled
            .autoDispose(scope())
            .subscribe { findViewById<View>(R.id.textContinue).isEnabled = it }
        findViewById<View>(R.id.textContinue).setOnClickListener(LanguageClickHandler(this, 0))
        findViewById<View>(R.id.back).setOnClickListener { finish() }
    }
}
