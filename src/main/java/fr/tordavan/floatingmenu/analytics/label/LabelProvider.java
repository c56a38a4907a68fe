package fr.tordavan.floatingmenu.analytics.label;

import fr.tordavan.floatingmenu.Service.ServiceFloating;

/**
 * The label reported to analytics for the floating window; null for anything else, which turns
 * tracking off.
 */
public class LabelProvider {

    public static String getLabel(Object obj) {
        return obj instanceof ServiceFloating ? "PEKA cloud" : null;
    }
}
