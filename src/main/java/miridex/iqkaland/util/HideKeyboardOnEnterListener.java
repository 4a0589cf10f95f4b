package miridex.iqkaland.util;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Moves the focus to the next row's text field when enter is pressed.
 */
class HideKeyboardOnEnterListener implements View.OnKeyListener {

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_DOWN keeps one Enter press from moving focus twice.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            if (keyCode == KeyEvent.KEYCODE_ENTER) {

                if(v.getContext() == null) {
                    return true;
                }

                // find edit text container
                ViewGroup row = (ViewGroup) v.getParent();
                // Assumes each field sits in a row view whose parent holds all the rows.
                ViewGroup group = (ViewGroup) row.getParent();
                int currentRowIndex = group.indexOfChild(row);

                // if column is last one, just disable soft keyboard
                if(currentRowIndex == group.getChildCount() - 1) {
                    hideKeyboardFrom(v.getContext(), v);
                    return true;
                }

                // otherwise select next item and focus on that
                View newRow = group.getChildAt(currentRowIndex + 1);
                // Rows that are not groups are skipped, and Enter is still consumed.
                if(!(newRow instanceof ViewGroup)) return true;

                ViewGroup newRowGroup = (ViewGroup) newRow;
                for(int i = 0; i < newRowGroup.getChildCount(); i++) {
                    if(newRowGroup.getChildAt(i) instanceof EditText) {
                        newRowGroup.getChildAt(i).requestFocus();
                        break;
                    }
                }

                // Enter is consumed so the field does not insert a newline.
                return true;
            }
        }
        return false;
    }


    /**
     * Hides the softkeyboard from a particular context.
     * @param context - context to hide the keyboard from.
     * @param view - the view whose window the keyboard is hidden from.
     *               !!!!! WARNING: DANGER: without it, the keyboard will NOT hide !!!!
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null) {
            // The token of the given view picks the window whose keyboard is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
