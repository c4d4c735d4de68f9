/*
 * Shows a spinner's choices as a modal alert-dialog list instead of a drop-down anchored to the
 * view. show builds a fresh dialog from the current adapter, hint and selected position, and keeps
 * it in dialog; tapping a row goes to onClick, which updates the spinner and then dismisses.
 * Offsets are fixed at 0, the background is always null, and the offset, background, animation and
 * input-mode setters do nothing, since a dialog is not positioned against the anchor. Only
 * setAdapter and setHint change what the next show uses.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListAdapter;

public final class AnchoredPopupPresenter implements ListPopup, DialogInterface.OnClickListener {

    /**
     * Non-null only between show and dismiss; isShowing and dismiss both test it for null first.
     */
    public CompatAlertDialog dialog;

    /**
     * Set through setAdapter and read by show and onClick; onClick uses it to look up the clicked
     * row's id.
     */
    public PopupAdapter listAdapter;
    public final CompatSpinner anchorView;

    public CharSequence hint;

    public AnchoredPopupPresenter(CompatSpinner spinner) {
        this.anchorView = spinner;
    }

    @Override
    public final boolean isShowing() {
        Dialog dialog = this.dialog;
        return dialog != null && dialog.isShowing();
    }

    @Override
    public final int getHorizontalOffset() {
        return 0;
    }

    @Override
    public final void dismiss() {
        CompatAlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
            // Clearing the reference makes isShowing return false and lets a later dismiss do
            // nothing.
            dialog = null;
        }
    }

    @Override
    public final Drawable getBackground() {
        return null;
    }

    @Override
    public final CharSequence getHint() {
        return this.hint;
    }

    @Override
    public final void setAdapter(ListAdapter listAdapter) {
        // Any adapter that is not a PopupAdapter fails here with a ClassCastException.
        this.listAdapter = (PopupAdapter) listAdapter;
    }

    @Override
    public final void setBackground(Drawable drawable) {
    }

    @Override
    public final void setHint(CharSequence charSequence) {
        this.hint = charSequence;
    }

    @Override
    public final void setVerticalOffset(int offset) {
    }

    @Override
    public final void setAnimationStyle(int style) {
    }

    @Override
    public final void show(int textDirection, int textAlignment) {
        PopupAdapter listAdapter = this.listAdapter;
        // With no adapter there is nothing to list, so show returns without creating a dialog.
        if (listAdapter == null) {
            return;
        }
        CompatSpinner spinner = this.anchorView;
        DialogBuilder dialogBuilder = new DialogBuilder(spinner.getPopupContext(), 0);
        AlertParams alertParams = (AlertParams) dialogBuilder.params;
        CharSequence charSequence = this.hint;
        if (charSequence != null) {
            // A null hint leaves the dialog with no title.
            alertParams.title = charSequence;
        }
        int selectedItemPosition = spinner.getSelectedItemPosition();
        alertParams.adapter = listAdapter;
        alertParams.onClickListener = this;
        // Pre-checks the row that matches the spinner's current selection, so the dialog opens
        // with it marked.
        alertParams.checkedItem = selectedItemPosition;
        alertParams.checked = true;
        CompatAlertDialog createdDialog = dialogBuilder.create();
        this.dialog = createdDialog;
        // The list view is read from the created dialog's controller, so the text direction and
        // alignment can only be applied after create and before show.
        AlertController alertController = createdDialog.controller;
        View listView = alertController.listView;
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);
        this.dialog.show();
    }

    @Override
    public final int getVerticalOffset() {
        return 0;
    }

    @Override
    public final void setInputMethodMode(int inputMethodMode) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CompatSpinner spinner = this.anchorView;
        // The spinner's selection is updated before the item-click listener runs, so the listener
        // already sees the new position.
        spinner.setSelection(which);
        if (spinner.getOnItemClickListener() != null) {
            // The row view argument is null because the click came from the dialog's list and not
            // from a spinner child view.
            spinner.performItemClick(null, which, listAdapter.getItemId(which));
        }
        dismiss();
    }

}
