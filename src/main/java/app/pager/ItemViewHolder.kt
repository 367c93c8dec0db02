/*
 * Exposes the holder's adapter position through a plain method call.
 */
package app.pager

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class ItemViewHolder(view: View) : BaseViewHolder(view) {

    fun currentPosition(): Int {
        return adapterPosition
    }
}
