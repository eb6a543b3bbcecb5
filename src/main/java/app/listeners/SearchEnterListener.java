/*
 * Shared, stateless editor-action listener that reports an action as handled only when it is the
 * keyboard search action.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import bravetec.pro.mlskintools.Activity.SubSkinActivity;

public final class SearchEnterListener implements TextView.OnEditorActionListener {
    public static final SearchEnterListener instance = new SearchEnterListener();

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        final String query = SubSkinActivity.searchQuery;
        // Returning true consumes the search action; any other action returns false and gets the
        // default handling.
        return actionId == EditorInfo.IME_ACTION_SEARCH;
    }
}
