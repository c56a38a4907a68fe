package fr.tordavan.floatingmenu.Service;

import android.view.View;

import com.google.common.base.Function;

/**
 * Runs the close action with a null input. The service's actions ignore their input and always
 * return null.
 */
class CloseClickListener implements View.OnClickListener {

    CloseClickListener(
            DepartureView departureView,
            Function<Object, Object> parameter
    ) {
        this.departureView = departureView;
        this.action = parameter;
    }

    DepartureView  departureView;
    Function<Object, Object> action;

    @Override
    public void onClick(View paramView) {
        this.action.apply(null);
    }
}
