// Stand-in for the Div kit: a pager indicator that counts the updates it is asked for in calls.
package com.yandex.div.internal.widget.indicator

class PagerIndicatorView {
    @JvmField var calls = 0

    companion object {
        @JvmStatic fun a(view: PagerIndicatorView) { view.calls++ }
    }
}
