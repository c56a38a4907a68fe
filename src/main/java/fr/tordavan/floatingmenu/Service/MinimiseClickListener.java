/*
 * Turns a view click into a call of the given Function. onClick ignores which view was clicked,
 * applies the action with a null input and discards its result.
 */
package fr.tordavan.floatingmenu.Service;

import android.view.View;

import com.google.common.base.Function;

class MinimiseClickListener implements View.OnClickListener {

    MinimiseClickListener(
        DepartureView departureView,
        Function<Object, Object> action
    ) {
        this.departureView = departureView;
        this.action = action;
    }

    DepartureView  departureView;
    Function<Object, Object> action;

    @Override
    public void onClick(View view) {
        this.action.apply(null);
    }
}
