package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** View holder of the app's list adapters (ChangeListener and its subclasses). */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Holds no views itself; subclasses keep the row's bindings.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
