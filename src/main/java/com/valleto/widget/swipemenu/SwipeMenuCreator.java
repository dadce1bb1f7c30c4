/*
 * Single-method callback that is handed a SwipeMenu to fill; create returns nothing.
 */
package com.valleto.widget.swipemenu;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
