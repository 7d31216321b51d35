// Stand-in for the Div kit: the pager view's items-updated callback.
package com.yandex.div.core.view2.divs.widgets

class DivPagerView {
    interface OnItemsUpdatedCallback {
        fun j()
    }
}
