package com.google.android.material.datepicker

import android.view.View
import com.gallabex.html.PayFragment
import com.gallabex.html.ServiceEndpoint
import okhttp3.OkHttpClient
import okhttp3.Request

/** The pay button: asks the pay service for an order; PayFragment.PayCallback hands it to the SDK. */
class PayButtonClickListener(val fragment: PayFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val request = Request.Builder()
            .url(ServiceEndpoint.url("http://www.pay-service.example/htmlpay1.php?app_id=com.gallabex.html"))
            .get()
            .build()
        OkHttpClient().newCall(request).enqueue(PayFragment.PayCallback(fragment))
    }
}
