package app.pager

import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Passes null as the item view, so subclasses must go through this protected constructor.
 */
open class ItemViewHolder protected constructor() : BaseViewHolder(null) {

    /**
     * Can return RecyclerView.NO_POSITION (-1) while the holder is unbound.
     */
    fun currentPosition(): Int {
        return adapterPosition
    }
}
