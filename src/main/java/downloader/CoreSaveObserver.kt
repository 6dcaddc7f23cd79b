/*
 * Reacts only to the start of a subscription. It shows a long start toast and closes core, so that
 * screen leaves as soon as work begins. Emitted strings, errors and completion are all ignored.
 */
package downloader

import android.annotation.SuppressLint
import android.widget.Toast

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CoreSaveObserver internal constructor(internal var core: Core) : Observer<String> {

    override fun onError(th: Throwable) {

    }

    override fun onComplete() {

    }

    @SuppressLint("NewApi")
    override fun onSubscribe(disposable: Disposable) {
        Toast.makeText(core.applicationContext, core.getString(R.string.start), Toast.LENGTH_LONG).show()
        // On API 21 and up the task is also removed from recents; older versions only finish.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            core.finishAndRemoveTask()
        } else {
            core.finish()
        }
    }

    override fun onNext(str: String) {

    }

}
