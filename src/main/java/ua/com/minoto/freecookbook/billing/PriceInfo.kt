/*
 * Callback contract through which billing code reports SKU details and purchase information.
 */
package ua.com.minoto.freecookbook.billing

import com.android.billingclient.api.SkuDetails

interface PriceInfo {

    fun theSKUList(skulist: List<SkuDetails>?)

    fun ThePurchaseInfo(sku : String?, price : String?)
}
