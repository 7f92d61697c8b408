package lib.shared.core.widget.popup;

import app.ui.popup.PopupLocator;

/**
 * Places a popup window next to the view it points at.
 */
public class PopupPositionHelper extends PopupLocator {

    public PopupPositionHelper(int popupWidthDp) {
        super(popupWidthDp);
    }
}
