// Stand-in for the app's share service: hands the share data to Android's own share sheet.
package com.lanlevia.youji.stub.share

import android.app.Activity
import android.content.Intent
import com.lanlevia.youji.mediator.share.IShareData
import com.lanlevia.youji.mediator.share.IShareService
import com.lanlevia.youji.mediator.util.Callback

class StubShareService : IShareService {
    override fun openShare(activity: Activity, data: IShareData, callback: Callback<Boolean>?) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, data.title)
            .putExtra(Intent.EXTRA_TEXT, "${data.title}\n${data.description}\n${data.shareUrl}")
        activity.startActivity(Intent.createChooser(send, data.title))
        callback?.call(true)
    }
}
