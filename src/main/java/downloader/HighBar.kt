/*
 * Listens for clipboard changes. When the first clip item's text contains a fixed domain and is
 * not yet in copyService.clipBox, it opens Core with that text as the postID extra and then
 * records the text, so each copied text launches Core once.
 */
package downloader

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Intent
import android.util.Log

import services.CopyService

open class HighBar(internal var copyService: CopyService, internal var clipboardManager: ClipboardManager) : ClipboardManager.OnPrimaryClipChangedListener {

    @SuppressLint("WrongConstant")
    final override fun onPrimaryClipChanged() {
        if (clipboardManager.primaryClip!!.getItemAt(0) != null) {
            val str = clipboardManager.primaryClip!!.getItemAt(0).text.toString()
            Log.d("===== Clip Changed :- ", str)
            if (!copyService.clipBox.contains(str) && str.contains("funimate.com")) {
                val intent = Intent(copyService, Core::class.java)
                intent.putExtra("postID", str)
                // NEW_TASK is required because the start comes from a service rather than an
                // activity. NO_HISTORY keeps Core out of the back stack once it leaves.
                intent.flags += Intent.FLAG_ACTIVITY_NO_HISTORY
                intent.flags += Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.flags += Intent.FLAG_ACTIVITY_NEW_TASK
                copyService.startActivity(intent)
                copyService.clipBox.add(str)
            }
        }
    }
}
