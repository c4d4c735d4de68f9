/*
 * Looks up the three views of panel_account by id and holds them with the root for AccountPanel.
 * bind checks title, balance and content in that order and gives the binding only when all three
 * are found.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavel.player.R;

/** Views of panel_account: the title, the balance line and the content that the load fills. */
public final class AccountPanelBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView balance;
    public final LinearLayout content;

    public AccountPanelBinding(LinearLayout root, TextView title, TextView balance, LinearLayout content) {
        this.root = root;
        this.title = title;
        this.balance = balance;
        this.content = content;
    }

    /**
     * id always holds the last id looked up, so the message names the first view that was not
     * found.
     */
    public static AccountPanelBinding bind(View view) {
        int id = R.id.tvAccountTitle;
        TextView title = view.findViewById(id);
        if (title != null) {
            id = R.id.tvAccountBalance;
            TextView balance = view.findViewById(id);
            if (balance != null) {
                id = R.id.llAccountContent;
                LinearLayout content = view.findViewById(id);
                if (content != null) {
                    // The root is cast to LinearLayout, so the layout's root must be one or the
                    // cast throws.
                    return new AccountPanelBinding((LinearLayout) view, title, balance, content);
                }
            }
        }
        Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // Reached only after Errors.fail; callers such as AccountPanel.show stop when they get
        // null.
        return null;
    }
}
