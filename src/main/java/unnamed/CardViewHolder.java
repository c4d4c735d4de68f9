/*
 * Builds a card holder whose icon gets a rounded GradientDrawable background, kept in a field, and
 * whose root routes clicks to a ClickListener given this holder and the adapter.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class CardViewHolder extends BaseViewHolder {
   public final IconCellBinding holder;
   public final GradientDrawable background;

   public CardViewHolder(ContextAdapter adapter, IconCellBinding holder) {
      super(holder.root);
      FrameLayout root = holder.root;
      this.holder = holder;
      GradientDrawable drawable = new GradientDrawable();
      drawable.setCornerRadius(12.0F);
      this.background = drawable;
      holder.icon.setBackground(this.background);
      root.setOnClickListener(new ClickListener(this, adapter, 5));
   }
}
